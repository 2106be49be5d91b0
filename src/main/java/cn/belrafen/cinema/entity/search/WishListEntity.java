/*
 * Bundles a movie name with user, channel, version and platform fields into one Serializable
 * object.
 */
package cn.belrafen.cinema.entity.search;

import java.io.Serializable;

public class WishListEntity implements Serializable {

    public String channel;
    public int user_id;
    public String app_version;
    public int platform;
    public String movie_name;
    public String user_phone;
}
