/*
 * Holds a snapshot of a video player's state as plain fields. It covers playback and network
 * states, per-control visibility flags, display strings such as times, speed, clarity and
 * subtitle, and four nested beans for seed spot, season and series, screen sharing and speed data.
 * Values go in through setters and come out through getters that return the stored field with no
 * fallback. Non-null defaults come from field initializers instead: every String starts as "" and
 * every List as an empty ArrayList, while nested beans start null, ints at 0 and booleans false.
 * No call order is required.
 */
package cn.belrafen.cinema.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Passing null to any String or List setter replaces the initial "" or empty list, after which the
 * matching getter returns null, because no getter re-applies a default.
 */
public class MoviePlayerActionEntity extends UserActionLogBaseEntity {
    /**
     * is_cache starts false, and the int state and visibility fields start at 0 until set. The
     * class attaches no meaning to those numbers.
     */
    private boolean is_cache;
    private int net_state;
    private int play_state;
    /**
     * These four nested beans start null and have no getter fallback, so a new entity returns null
     * from getSeed_spot_data, getSeries_list, getShare_screen_data and getSpeed_data until each is
     * set.
     */
    private SeedSpotDataBean seed_spot_data;
    private SeriesListBean series_list;
    private ShareScreenDataBean share_screen_data;
    private SpeedListBean speed_data;
    private int ui_type;
    private int video_state;
    private int visibility_clarity;
    private int visibility_next_series;
    private int visibility_pip;
    private int visibility_screenshot;
    private int visibility_series;
    private int visibility_share_screen;
    private int visibility_speed;
    private int visibility_subtitle;
    private int visibility_vip;
    /**
     * Initialized to "" so a fresh entity reports empty text rather than null; this holds only
     * until a setter stores another value.
     */
    private String licence_info = "";
    private String movie_id = "";
    private String movie_title = "";
    private String battery_power = "";
    private String time_sys = "";
    private String time_play_curr = "";
    private String time_play_total = "";
    private String paly_speed = "";
    private String clarity = "";
    private String video_size = "";
    private String subtitle = "";
    private String screenshot_count = "";
    /**
     * Each entity starts with its own empty lists. getSubtitle_list and getClarity_list hand back
     * that same instance, so adding to the result changes the entity.
     */
    private List<String> subtitle_list = new ArrayList<>();
    private List<String> clarity_list = new ArrayList<>();

    public String getBattery_power() {
        return battery_power;
    }

    public String getClarity() {
        return clarity;
    }

    public List<String> getClarity_list() {
        return clarity_list;
    }

    public String getLicence_info() {
        return licence_info;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getMovie_title() {
        return movie_title;
    }

    public int getNet_state() {
        return net_state;
    }

    /**
     * The accessors keep the field's spelling, so callers use getPaly_speed and setPaly_speed.
     */
    public String getPaly_speed() {
        return paly_speed;
    }

    public int getPlay_state() {
        return play_state;
    }

    public String getScreenshot_count() {
        return screenshot_count;
    }

    public SeedSpotDataBean getSeed_spot_data() {
        return seed_spot_data;
    }

    public SeriesListBean getSeries_list() {
        return series_list;
    }

    public ShareScreenDataBean getShare_screen_data() {
        return share_screen_data;
    }

    public SpeedListBean getSpeed_data() {
        return speed_data;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getSubtitle_list() {
        return subtitle_list;
    }

    public String getTime_play_curr() {
        return time_play_curr;
    }

    public String getTime_play_total() {
        return time_play_total;
    }

    public String getTime_sys() {
        return time_sys;
    }

    public int getUi_type() {
        return ui_type;
    }

    public String getVideo_size() {
        return video_size;
    }

    public int getVideo_state() {
        return video_state;
    }

    public int getVisibility_clarity() {
        return visibility_clarity;
    }

    public int getVisibility_next_series() {
        return visibility_next_series;
    }

    public int getVisibility_pip() {
        return visibility_pip;
    }

    public int getVisibility_screenshot() {
        return visibility_screenshot;
    }

    public int getVisibility_series() {
        return visibility_series;
    }

    public int getVisibility_share_screen() {
        return visibility_share_screen;
    }

    public int getVisibility_speed() {
        return visibility_speed;
    }

    public int getVisibility_subtitle() {
        return visibility_subtitle;
    }

    public int getVisibility_vip() {
        return visibility_vip;
    }

    /**
     * A boolean field named is_cache produces the accessor name isIs_cache.
     */
    public boolean isIs_cache() {
        return is_cache;
    }

    public void setBattery_power(String battery_power) {
        this.battery_power = battery_power;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getClarity_list.
     */
    public void setClarity_list(List<String> clarity_list) {
        this.clarity_list = clarity_list;
    }

    public void setIs_cache(boolean is_cache) {
        this.is_cache = is_cache;
    }

    public void setLicence_info(String licence_info) {
        this.licence_info = licence_info;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setMovie_title(String movie_title) {
        this.movie_title = movie_title;
    }

    public void setNet_state(int net_state) {
        this.net_state = net_state;
    }

    public void setPaly_speed(String paly_speed) {
        this.paly_speed = paly_speed;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }

    public void setScreenshot_count(String screenshot_count) {
        this.screenshot_count = screenshot_count;
    }

    public void setSeed_spot_data(SeedSpotDataBean seed_spot_data) {
        this.seed_spot_data = seed_spot_data;
    }

    public void setSeries_list(SeriesListBean series_list) {
        this.series_list = series_list;
    }

    public void setShare_screen_data(ShareScreenDataBean share_screen_data) {
        this.share_screen_data = share_screen_data;
    }

    public void setSpeed_data(SpeedListBean speed_data) {
        this.speed_data = speed_data;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitle_list(List<String> subtitle_list) {
        // Replaces the initial list wholesale; the previously returned list is no longer the one
        // held by the entity.
        this.subtitle_list = subtitle_list;
    }

    public void setTime_play_curr(String time_play_curr) {
        this.time_play_curr = time_play_curr;
    }

    public void setTime_play_total(String time_play_total) {
        this.time_play_total = time_play_total;
    }

    public void setTime_sys(String time_sys) {
        this.time_sys = time_sys;
    }

    public void setUi_type(int ui_type) {
        this.ui_type = ui_type;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public void setVideo_state(int video_state) {
        this.video_state = video_state;
    }

    public void setVisibility_clarity(int visibility_clarity) {
        this.visibility_clarity = visibility_clarity;
    }

    public void setVisibility_next_series(int visibility_next_series) {
        this.visibility_next_series = visibility_next_series;
    }

    public void setVisibility_pip(int visibility_pip) {
        this.visibility_pip = visibility_pip;
    }

    public void setVisibility_screenshot(int visibility_screenshot) {
        this.visibility_screenshot = visibility_screenshot;
    }

    public void setVisibility_series(int visibility_series) {
        this.visibility_series = visibility_series;
    }

    public void setVisibility_share_screen(int visibility_share_screen) {
        this.visibility_share_screen = visibility_share_screen;
    }

    public void setVisibility_speed(int visibility_speed) {
        this.visibility_speed = visibility_speed;
    }

    public void setVisibility_subtitle(int visibility_subtitle) {
        this.visibility_subtitle = visibility_subtitle;
    }

    public void setVisibility_vip(int visibility_vip) {
        this.visibility_vip = visibility_vip;
    }

    /**
     * All four values are strings that start as ""; no numeric parsing or formatting happens here,
     * so callers converting them must handle "".
     */
    public static class SeedSpotDataBean {
        private String effective_time = "";
        private String surplus = "";
        private String consume = "";
        private String pay_cash = "";

        public String getConsume() {
            return consume;
        }

        public String getEffective_time() {
            return effective_time;
        }

        public String getPay_cash() {
            return pay_cash;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public void setEffective_time(String effective_time) {
            this.effective_time = effective_time;
        }

        public void setPay_cash(String pay_cash) {
            this.pay_cash = pay_cash;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }

    /**
     * type starts at 0 and data as an empty list; getData returns the stored list itself, so
     * changes to it stay on the bean.
     */
    public static class ShareScreenDataBean {
        private int type;
        private List<String> data = new ArrayList<>();

        public List<String> getData() {
            return data;
        }

        public int getType() {
            return type;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Carries the current season's id and name, a series count kept as a string, and the season
     * list, all starting as "" or empty. Nothing here ties curr_season_id to an id inside
     * season_list.
     */
    public static class SeriesListBean {
        private String curr_season_id = "";
        private String curr_season_name = "";
        private String series_count = "";
        private List<SeasonListBean> season_list = new ArrayList<>();

        public String getCurr_season_id() {
            return curr_season_id;
        }

        public String getCurr_season_name() {
            return curr_season_name;
        }

        public List<SeasonListBean> getSeason_list() {
            return season_list;
        }

        public String getSeries_count() {
            return series_count;
        }

        public void setCurr_season_id(String curr_season_id) {
            this.curr_season_id = curr_season_id;
        }

        public void setCurr_season_name(String curr_season_name) {
            this.curr_season_name = curr_season_name;
        }

        public void setSeason_list(List<SeasonListBean> season_list) {
            // Replaces the list wholesale; a null argument makes getSeason_list return null from
            // then on.
            this.season_list = season_list;
        }

        public void setSeries_count(String series_count) {
            this.series_count = series_count;
        }

        /**
         * Both season fields start as "", so an entry built without setters reads as empty rather
         * than null.
         */
        public static class SeasonListBean {
            private String season_id = "";
            private String season_name = "";

            public String getSeason_id() {
                return season_id;
            }

            public String getSeason_name() {
                return season_name;
            }

            public void setSeason_id(String season_id) {
                this.season_id = season_id;
            }

            public void setSeason_name(String season_name) {
                this.season_name = season_name;
            }
        }
    }

    /**
     * is_open starts false, oepn_mode at 0 and speed_list as an empty list. The accessors keep the
     * spelling oepn_mode.
     */
    public static class SpeedListBean {
        private boolean is_open;
        private int oepn_mode;
        private List<String> speed_list = new ArrayList<>();

        public int getOepn_mode() {
            return oepn_mode;
        }

        public List<String> getSpeed_list() {
            return speed_list;
        }

        public boolean isIs_open() {
            return is_open;
        }

        public void setIs_open(boolean is_open) {
            this.is_open = is_open;
        }

        public void setOepn_mode(int oepn_mode) {
            this.oepn_mode = oepn_mode;
        }

        public void setSpeed_list(List<String> speed_list) {
            // Stores the given list reference, so a null argument replaces the initial empty list
            // and getSpeed_list then returns null.
            this.speed_list = speed_list;
        }
    }
}
