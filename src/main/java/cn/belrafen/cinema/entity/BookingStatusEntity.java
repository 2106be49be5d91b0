/*
 * Pairs a movie id with an int booking status in a serializable object.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

public class BookingStatusEntity implements Serializable {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int booking_status;
    private String movie_id;

    public int getBooking_status() {
        return booking_status;
    }

    /**
     * Returns the raw field, so it can be null, unlike the entities in this package that turn null
     * into "".
     */
    public String getMovie_id() {
        return movie_id;
    }

    public void setBooking_status(int booking_status) {
        this.booking_status = booking_status;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }
}
