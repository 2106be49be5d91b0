/*
 * Request body for spending seeds to obtain a film. It records the seed cost, the exchange start
 * and end times, the film id and name, season and series ids, the film type and the user id, each
 * behind a plain getter and setter.
 */
package cn.belrafen.cinema.entity.renew;

/**
 * 实体类
 */

public class PumpkinSeedGetMovieRequestBody {

    /**
     * The numeric fields are primitive ints, so an unset value reads back as 0 rather than null.
     */
    private int cost_seed_num; //消耗的种子数

    /**
     * Both exchange times are free-form strings; nothing here checks their format or that the end
     * comes after the start.
     */
    private String exchange_end_time; //兑换结束时间

    private String exchange_start_time; //兑换时间

    private int movie_id; //影片ID

    private String movie_name; //影片名称 或者短视频名称

    private int movie_season_id;

    private int movie_serious_id;

    /**
     * movie_type is an int code, and this class defines no named values for it.
     */
    private int movie_type;

    private int user_id; //用户的ID


    public int getCost_seed_num() {
        return cost_seed_num;
    }

    public String getExchange_end_time() {
        return exchange_end_time;
    }

    public String getExchange_start_time() {
        return exchange_start_time;
    }

    public int getMovie_id() {
        return movie_id;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public int getMovie_season_id() {
        return movie_season_id;
    }

    public int getMovie_serious_id() {
        return movie_serious_id;
    }

    public int getMovie_type() {
        return movie_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCost_seed_num(int cost_seed_num) {
        this.cost_seed_num = cost_seed_num;
    }

    public void setExchange_end_time(String exchange_end_time) {
        this.exchange_end_time = exchange_end_time;
    }

    public void setExchange_start_time(String exchange_start_time) {
        this.exchange_start_time = exchange_start_time;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public void setMovie_season_id(int movie_season_id) {
        this.movie_season_id = movie_season_id;
    }

    public void setMovie_serious_id(int movie_serious_id) {
        this.movie_serious_id = movie_serious_id;
    }

    public void setMovie_type(int movie_type) {
        this.movie_type = movie_type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
