/*
 * Request body for following a user; channel_id starts as an empty string, not null.
 */
package cn.belrafen.cinema.entity.attention;

import java.io.Serializable;

public class GetAttentionBody implements Serializable {

    public int follow_user_id;
    public String be_followed_user_id;
    public String channel_id ="";
    public int type;
}
