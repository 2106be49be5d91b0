/*
 * Plain bean describing whether a video can be exchanged for seeds and at what cost, plus display
 * values such as icon colour, score, effect-time text and a trailer id. Every field is private and
 * is reached only through its getter and setter, which store and return values unchanged.
 */
package cn.belrafen.cinema.entity.renew;

/**
 * 兑换
 * 实体类
 */


public class AbsPumpkinSeedVideoSourceEntity {

    /**
     * Both status values are raw ints, and this class defines no named values for them. Any
     * comparison therefore depends on codes agreed outside this bean.
     */
    private int exchange_status_int; //视频是否可以兑换
    private int seed_movie_status_int; //是否是种子视频
    /**
     * The required seed count is held as a string rather than a number, so any arithmetic on it
     * needs parsing first.
     */
    private String need_seed_number_str; //需要的种子数
    private String need_seed_desc_str;
    private String icon_color;
    private String movie_score;
    private String effect_time_desc;
    private String trailler_id;
    public String getEffect_time_desc() {
        return effect_time_desc;
    }

    public int getExchange_status_int() {
        return exchange_status_int;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public String getMovie_score() {
        return movie_score;
    }

    public String getNeed_seed_desc_str() {
        return need_seed_desc_str;
    }

    public String getNeed_seed_number_str() {
        return need_seed_number_str;
    }

    public int getSeed_movie_status_int() {
        return seed_movie_status_int;
    }

    public String getTrailler_id() {
        return trailler_id;
    }

    public void setEffect_time_desc(String effect_time_desc) {
        this.effect_time_desc = effect_time_desc;
    }

    public void setExchange_status_int(int exchange_status_int) {
        this.exchange_status_int = exchange_status_int;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public void setMovie_score(String movie_score) {
        this.movie_score = movie_score;
    }

    public void setNeed_seed_desc_str(String need_seed_desc_str) {
        this.need_seed_desc_str = need_seed_desc_str;
    }

    public void setNeed_seed_number_str(String need_seed_number_str) {
        this.need_seed_number_str = need_seed_number_str;
    }

    public void setSeed_movie_status_int(int seed_movie_status_int) {
        this.seed_movie_status_int = seed_movie_status_int;
    }

    public void setTrailler_id(String trailler_id) {
        this.trailler_id = trailler_id;
    }
}
