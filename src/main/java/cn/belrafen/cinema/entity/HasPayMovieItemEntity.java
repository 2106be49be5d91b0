/*
 * One row in the purchased-movies list. Most string getters turn null into "", so views can bind
 * them directly. movie_vertical_pic is the exception and can return null. movie_type and
 * show_criticism_status pass through unchanged.
 */
package cn.belrafen.cinema.entity;

/**
 * 已经支付的电影列表实体类
 */
public class HasPayMovieItemEntity {

    private String movie_country;
    private String movie_horizontal_pic_str;
    private String movie_id;
    private String movie_name;
    private String movie_score;
    /**
     * Values outside the three listed codes are stored and returned without any check. An unset
     * type reads as 0.
     */
    private int movie_type; //1:院线，2：微电影，3：极昼
    private String movie_vertical_pic;
    private String movie_year;
    /**
     * The remaining validity is kept as ready-made text. This class does no date arithmetic on it.
     */
    private String remaining_expiration_date;

    /**
     * Reads as false unless it is set explicitly.
     */
    private boolean show_criticism_status;

    /**
     * Returns "" in place of null. The same pattern is used for id, name, score, year and
     * expiration, so an empty result can mean either missing or truly empty.
     */
    public String getMovie_country() {
        return movie_country == null ? "" : movie_country;
    }

    public void setMovie_country(String movie_country) {
        this.movie_country = movie_country;
    }

    public String getMovie_horizontal_pic_str() {
        return movie_horizontal_pic_str == null ? "" : movie_horizontal_pic_str;
    }

    public void setMovie_horizontal_pic_str(String movie_horizontal_pic_str) {
        this.movie_horizontal_pic_str = movie_horizontal_pic_str;
    }

    public String getMovie_id() {
        return movie_id == null ? "" : movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getMovie_name() {
        return movie_name == null ? "" : movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getMovie_score() {
        return movie_score == null ? "" : movie_score;
    }

    public void setMovie_score(String movie_score) {
        this.movie_score = movie_score;
    }

    public int getMovie_type() {
        return movie_type;
    }

    public void setMovie_type(int movie_type) {
        this.movie_type = movie_type;
    }

    /**
     * Unlike the neighbouring string getters, this returns null when unset, so image loaders
     * calling it must handle null.
     */
    public String getMovie_vertical_pic() {
        return movie_vertical_pic;
    }

    public void setMovie_vertical_pic(String movie_vertical_pic) {
        this.movie_vertical_pic = movie_vertical_pic;
    }

    public String getMovie_year() {
        return movie_year == null ? "" : movie_year;
    }

    public void setMovie_year(String movie_year) {
        this.movie_year = movie_year;
    }

    public String getRemaining_expiration_date() {
        return remaining_expiration_date == null ? "" : remaining_expiration_date;
    }

    public void setRemaining_expiration_date(String remaining_expiration_date) {
        this.remaining_expiration_date = remaining_expiration_date;
    }

    /**
     * Plain boolean with no null mapping. A missing value reads as false.
     */
    public boolean isShow_criticism_status() {
        return show_criticism_status;
    }

    public void setShow_criticism_status(boolean show_criticism_status) {
        this.show_criticism_status = show_criticism_status;
    }
}
