/*
 * Describes one upcoming title: id, type, image, name, a reservation date text and a reservation
 * status.
 */
package cn.belrafen.cinema.entity.upcoming;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UpComing extends BaseEntity {

    public int movie_id;
    public int movie_type;
    public String movie_image_url;
    public String movie_name;
    public String movie_reservation_date_desc;
    public int movie_reservation_status;

}
