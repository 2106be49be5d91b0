/*
 * Holds a movie id and two sound-format display flags, both false by default.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

public class DeviceSupportEntity implements Serializable{
    public String movie_id;
    public boolean show_dolby_status;
    public boolean show_srs_status;
}
