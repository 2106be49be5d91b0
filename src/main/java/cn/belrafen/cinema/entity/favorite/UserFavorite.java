/*
 * Links a user id to a movie id with an integer state.
 */
package cn.belrafen.cinema.entity.favorite;

import java.io.Serializable;

/**
 * 实体类
 */

public class UserFavorite implements Serializable{

    public int user_id;
    public int movie_id;
    public int state;
}
