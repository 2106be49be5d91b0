/*
 * Serializable record of one user's appraisal state for one movie, keyed by ids.
 */
package cn.belrafen.cinema.entity.appraise;

import java.io.Serializable;

public class UserAppraise implements Serializable{

    public int state;
    public int user_id;
    public int movie_id;
}
