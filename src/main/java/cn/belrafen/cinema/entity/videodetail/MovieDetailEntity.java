/*
 * Holds the detail record for one movie as snake_case fields, some public and some private behind
 * accessors, plus nested types for seasons, episodes, download resolutions, trailer, opinion,
 * expand counters and share settings. Callers fill it through direct field writes or setters and
 * read it back the same way; several getters turn null into "" so callers can use the result
 * without a null check. The outer class overrides superclass methods for id, type, duration and
 * name, and two checks classify small-video data from seed_movie_status_int and
 * exchange_status_int. Each nested type implements Serializable.
 */
package cn.belrafen.cinema.entity.videodetail;

import cn.welrafen.entity.BasePumpkinData;

import java.io.Serializable;
import java.util.List;

public class MovieDetailEntity extends BasePumpkinData implements Serializable{

    public int collect_status;
    public boolean due_user_status;
    public boolean prevue_status;
    public String goods_key;
    public String movie_category;
    public String trailler_id;
    public String movie_cover_image_url;
    public String movie_image_url;
    public String movie_dark;
    public String movie_actor;
    public String movie_awards;
    public String movie_degree;
    public String movie_deluxe_tag;
    public String movie_country;
    public String movie_desc;
    /**
     * Kept as a long and returned unchanged by getMovieDuration; no unit conversion happens in
     * this class.
     */
    public long movie_duration;
    /**
     * Returned unchanged by getMovieId.
     */
    public int movie_id;
    public String movie_name;
    public String movie_name_english;
    public String movie_score;
    public int movie_type;
    public String movie_year;
    public String movie_title;
    public String movie_director;
    public String movie_logo_image_url;
    public String movie_download_image_url;

    public String movie_vertical_pic;//大图  竖图
    public String movie_horizontal_pic;//海报 横图
    public String movie_reservation_date;
    public String movie_reservation_desc;//预约短语
    public String movie_reservation_num;//预约人数
    public String icon_color;
    public int movie_reservation_status;
    public String movie_horizontal_pic_str;
    public String movie_category_type;
    public String movie_season_number;
    public String movie_season_number_str;
    /**
     * Private, so the only read path is getMovie_release_time, which maps null to "".
     */
    private String movie_release_time;
    public String play_desc;
    public String comment_show_type;
    public String chat_group_id;
    public String top_show_type;
    public String need_seed_desc;
    public String need_seed_number_str;
    public String need_seed_desc_str;
    /**
     * A separate field from seed_movie_status_int; isSmallVideoData and
     * isSmallVideoDataAndHasMovie read only the int field, so setting this one changes neither
     * result.
     */
    public int seed_movie_status;
    /**
     * The value 1 is what splits the two small-video checks: with a non-zero
     * seed_movie_status_int, 1 makes isSmallVideoDataAndHasMovie true, anything else makes
     * isSmallVideoData true.
     */
    public int exchange_status_int;
    public int is_user_favorite;
    public String effect_time_desc;
    public boolean drm_status;// 是否支持drm
    /**
     * Its type is a non-static inner class, so creating one outside this class needs an enclosing
     * MovieDetailEntity instance.
     */
    public MovieSlideShowEntity movie_slide_show;

    public MovieExpandValueBean movie_expand_value;

    /**
     * Starts false and has no link to movie_expand_value; nothing in this class derives it from
     * the bean's show flags.
     */
    public boolean show_expand_value = false;

    /**
     * Three counters stored as strings, each paired with its own show flag; the accessors store
     * and return values as given, with no formatting or null handling.
     */
    public static class MovieExpandValueBean implements Serializable{
        public String number_of_heat;
        public String number_of_watchs;
        public String number_of_likes;
        public boolean heat_show_status;
        public boolean watchs_show_status;
        public boolean likes_show_status;

        public String getNumber_of_heat() {
            return number_of_heat;
        }

        public String getNumber_of_likes() {
            return number_of_likes;
        }

        public String getNumber_of_watchs() {
            return number_of_watchs;
        }

        public boolean isHeat_show_status() {
            return heat_show_status;
        }

        public boolean isLikes_show_status() {
            return likes_show_status;
        }

        public boolean isWatchs_show_status() {
            return watchs_show_status;
        }

        public void setHeat_show_status(boolean heat_show_status) {
            this.heat_show_status = heat_show_status;
        }

        public void setLikes_show_status(boolean likes_show_status) {
            this.likes_show_status = likes_show_status;
        }

        public void setNumber_of_heat(String number_of_heat) {
            this.number_of_heat = number_of_heat;
        }

        public void setNumber_of_likes(String number_of_likes) {
            this.number_of_likes = number_of_likes;
        }

        public void setNumber_of_watchs(String number_of_watchs) {
            this.number_of_watchs = number_of_watchs;
        }

        public void setWatchs_show_status(boolean watchs_show_status) {
            this.watchs_show_status = watchs_show_status;
        }
    }

    /**
     * Inner (non-static) class; count starts at 10 on every new instance because the field
     * initializer runs at construction.
     */
    public class MovieSlideShowEntity implements Serializable{
        public String file_name;
        public int count = 10;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public String getComment_show_type() {
        return comment_show_type;
    }

    public void setComment_show_type(String comment_show_type) {
        this.comment_show_type = comment_show_type;
    }

    public void setChat_group_id(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }

    /**
     * Kept as an int; this class applies no meaning to its values.
     */
    public int movie_season_is_show;

    /*是否显示播放图标*/
    public boolean isShowPlayIcon = false;

    /**
     * Holds the season list as given; getMovieSeasonEntity does not read or add to it.
     */
    public List<MovieSeasonEntity> movie_season_list;

    public List<DemandMovieType> demand_movie_type_list;

    public List<MovieDownloadEntity> movie_download_url_list;
    public List<MovieUrlResult.MovieDotEntity> movie_url_dot; // 打点信息
    public String movie_thumbnail; // 缩略图
    public String movie_icon;

    public int movie_number;//当前播放的影片处于获取到的list的第几集
    /**
     * Separate from the movie_download_state field inside each MovieSeriesEntity; nothing here
     * keeps the two in step.
     */
    public int movie_download_state;

    /**
     * is_trailer is a private int, so it reads as 0 until setIs_trailer is called.
     */
    public void setIs_trailer(int is_trailer) {
        this.is_trailer = is_trailer;
    }

    public int getIs_trailer() {
        return is_trailer;
    }

    private int is_trailer;
    /**
     * getTrailer returns this reference as stored and may return null, unlike TrailerBean's own
     * string getters.
     */
    private TrailerBean trailer;

    public TrailerBean getTrailer() {
        return trailer;
    }

    public void setTrailer(TrailerBean trailer) {
        this.trailer = trailer;
    }

    /**
     * These share flags are separate from the same-named fields inside movie_share_info; the outer
     * getters read only these, so the two sets can disagree.
     */
    private String share_activity_desc;
    private boolean share_activity_status;
    private boolean share_circle_of_friends_status;
    private boolean share_collection_status;
    private boolean share_wechat_status;
    private boolean share_weibo_status;
    private boolean show_opinion_status;
    private boolean show_criticism_status;


    public String getShare_activity_desc() {
        return share_activity_desc;
    }
    public boolean isShare_activity_status() {
        return share_activity_status;
    }
    public boolean isShare_circle_of_friends_status() {
        return share_circle_of_friends_status;
    }
    public boolean isShare_collection_status() {
        return share_collection_status;
    }
    public boolean isShare_wechat_status() {
        return share_wechat_status;
    }
    public boolean isShare_weibo_status() {
        return share_weibo_status;
    }


    public void setShare_activity_desc(String share_activity_desc) {
        this.share_activity_desc = share_activity_desc;
    }

    public void setShare_activity_status(boolean share_activity_status) {
        this.share_activity_status = share_activity_status;
    }

    public void setShare_circle_of_friends_status(boolean share_circle_of_friends_status) {
        this.share_circle_of_friends_status = share_circle_of_friends_status;
    }

    public void setShare_collection_status(boolean share_collection_status) {
        this.share_collection_status = share_collection_status;
    }

    public void setShare_wechat_status(boolean share_wechat_status) {
        this.share_wechat_status = share_wechat_status;
    }

    public void setShare_weibo_status(boolean share_weibo_status) {
        this.share_weibo_status = share_weibo_status;
    }

    /**
     * Public and may be null; no getter here wraps it.
     */
    public MovieOpinionInfoBean movie_opinion_info;

    public boolean isShow_opinion_status() {
        return show_opinion_status;
    }

    public void setShow_opinion_status(boolean show_opinion_status) {
        this.show_opinion_status = show_opinion_status;
    }

    public boolean isShow_criticism_status() {
        return show_criticism_status;
    }

    public void setShow_criticism_status(boolean show_criticism_status) {
        this.show_criticism_status = show_criticism_status;
    }

    public static class MovieOpinionInfoBean implements Serializable{
        /**
         * Boxed Boolean, so getShow_percent_status can return null and unboxing it straight into a
         * boolean would throw NullPointerException.
         */
        private Boolean show_percent_status;
        private String movie_score;
        private String dislike_percent;
        private String like_percent;
        /**
         * The setter stores the given list reference and the getter returns it, so changes made
         * through either side are visible to both.
         */
        private List<String> type_rank_list;

        public Boolean getShow_percent_status() {
            return show_percent_status;
        }

        public void setShow_percent_status(Boolean show_percent_status) {
            this.show_percent_status = show_percent_status;
        }

        public String getMovie_score() {
            return movie_score;
        }

        public void setMovie_score(String movie_score) {
            this.movie_score = movie_score;
        }

        public String getDislike_percent() {
            return dislike_percent;
        }

        public void setDislike_percent(String dislike_percent) {
            this.dislike_percent = dislike_percent;
        }

        public String getLike_percent() {
            return like_percent;
        }

        public void setLike_percent(String like_percent) {
            this.like_percent = like_percent;
        }

        public List<String> getType_rank_list() {
            return type_rank_list;
        }

        public void setType_rank_list(List<String> type_rank_list) {
            this.type_rank_list = type_rank_list;
        }
    }

    /**
     * Every String getter here returns "" in place of null, while getTrailer_duration returns the
     * Integer as stored, which may be null.
     */
    public static class TrailerBean implements Serializable{
        private String video_id;
        private String icon_color;
        private String trailer_img;
        private String trailer_media_url;
        private String trailer_media_size;
        private String trailer_introduction;
        private Integer trailer_duration;

        public String getIcon_color() {
            // Adds a missing "#" and writes the result back to the field, so later calls return
            // the same value: "FF8800" becomes "#FF8800", "#FF8800" is left alone, and null gives
            // "" without changing the field. The outer icon_color field gets none of this
            // handling.
            if (icon_color != null && !icon_color.startsWith("#")){
                icon_color = "#"+icon_color;
            }
            return icon_color == null ? "" : icon_color;
        }

        public Integer getTrailer_duration() {
            return trailer_duration;
        }

        public String getTrailer_img() {
            return trailer_img == null ? "" : trailer_img;
        }

        public String getTrailer_introduction() {
            return trailer_introduction == null ? "" : trailer_introduction;
        }

        public String getTrailer_media_size() {
            return trailer_media_size == null ? "" : trailer_media_size;
        }

        public String getTrailer_media_url() {
            return trailer_media_url == null ? "" : trailer_media_url;
        }

        public String getVideo_id() {
            return video_id == null ? "" : video_id;
        }

        public void setIcon_color(String icon_color) {
            this.icon_color = icon_color;
        }

        public void setTrailer_duration(Integer trailer_duration) {
            this.trailer_duration = trailer_duration;
        }

        public void setTrailer_img(String trailer_img) {
            this.trailer_img = trailer_img;
        }

        public void setTrailer_introduction(String trailer_introduction) {
            this.trailer_introduction = trailer_introduction;
        }

        public void setTrailer_media_size(String trailer_media_size) {
            this.trailer_media_size = trailer_media_size;
        }

        public void setTrailer_media_url(String trailer_media_url) {
            this.trailer_media_url = trailer_media_url;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
    }

    /**
     * Kept as an int; no method here reads it.
     */
    public int user_movie_like;//用来标记该影片用户是否标记过喜欢

    /**
     * Exposed only through getStatus and setStatus, whose names differ from the field; getStatus
     * maps null to "".
     */
    private String subscribe_status;
    /**
     * Private and may be null; getMovie_share_info returns it as stored.
     */
    private MovieShareInfoEntity movie_share_info;//影片分享信息

    /**
     * Plain accessors for the public movie_name_img field declared just below, so direct field
     * access gives the same value.
     */
    public String getMovie_name_img() {
        return movie_name_img;
    }

    public void setMovie_name_img(String movie_name_img) {
        this.movie_name_img = movie_name_img;
    }

    public String movie_name_img;

    public MovieShareInfoEntity getMovie_share_info() {
        return movie_share_info;
    }

    public void setMovie_share_info(MovieShareInfoEntity movie_share_info) {
        this.movie_share_info = movie_share_info;
    }

    public String getTop_show_type() {
        return top_show_type;
    }

    public void setTop_show_type(String top_show_type) {
        this.top_show_type = top_show_type;
    }

    /**
     * 下载信息分辨率列表
     */
    public static class MovieDownloadRate implements Serializable{
        /**
         * media_resolution is the value MovieSeriesEntity.isSupportResolution compares against,
         * and MovieDownloadEntity inherits every field here unchanged.
         */
        public String media_name;//影片名称
        public String media_resolution;//码率名称
        public String media_size;//码率大小
        public int movie_id;//电影id
        public String media_cid;//码率的id
        public String media_ckey;//清晰度key
        public String media_url;//url地址
        public int local_download_status;//下载状态

        @Override
        public String toString() {
            // Prints all eight fields with the string values quoted; a null field prints as null
            // inside the quotes.
            return "MovieDownloadRate{" +
                    "media_name='" + media_name + '\'' +
                    ", media_resolution='" + media_resolution + '\'' +
                    ", media_size='" + media_size + '\'' +
                    ", movie_id=" + movie_id +
                    ", media_cid='" + media_cid + '\'' +
                    ", media_ckey='" + media_ckey + '\'' +
                    ", media_url='" + media_url + '\'' +
                    ", local_download_status=" + local_download_status +
                    '}';
        }
    }

    /**
     * 下载信息
     */
    public static class MovieDownloadEntity extends MovieDownloadRate{

    }

    /**
     * Holds the same six share fields as the outer class, but as an independent object; setting a
     * flag here leaves the outer flags untouched.
     */
    public static class MovieShareInfoEntity implements  Serializable{
        private String share_activity_desc;
        private boolean share_activity_status;
        private boolean share_circle_of_friends_status;
        private boolean share_collection_status;
        private boolean share_wechat_status;
        private boolean share_weibo_status;

        public String getShare_activity_desc() {
            return share_activity_desc;
        }

        public boolean isShare_activity_status() {
            return share_activity_status;
        }

        public boolean isShare_circle_of_friends_status() {
            return share_circle_of_friends_status;
        }

        public boolean isShare_collection_status() {
            return share_collection_status;
        }

        public boolean isShare_wechat_status() {
            return share_wechat_status;
        }

        public boolean isShare_weibo_status() {
            return share_weibo_status;
        }


        public void setShare_activity_desc(String share_activity_desc) {
            this.share_activity_desc = share_activity_desc;
        }

        public void setShare_activity_status(boolean share_activity_status) {
            this.share_activity_status = share_activity_status;
        }
        public void setShare_circle_of_friends_status(boolean share_circle_of_friends_status) {
            this.share_circle_of_friends_status = share_circle_of_friends_status;
        }
        public void setShare_collection_status(boolean share_collection_status) {
            this.share_collection_status = share_collection_status;
        }
        public void setShare_wechat_status(boolean share_wechat_status) {
            this.share_wechat_status = share_wechat_status;
        }
        public void setShare_weibo_status(boolean share_weibo_status) {
            this.share_weibo_status = share_weibo_status;
        }
    }
    /**
     * Keeps episode counts in both int and string forms, and nothing here keeps the pairs
     * consistent.
     */
    public static class MovieSeasonEntity implements Serializable {
        public List<MovieSeriesEntity> movie_series_list;
        public String movie_name;
        public int movie_season_now_number;
        public String movie_season_now_number_str;
        public String movie_update_number_str;
        public String movie_total_number_str;
        public int movie_total_number;
        public int movie_update_number;
        public int movie_id;//影片ID
        public List<MovieDownloadRate> movie_download_resolution_list;//分辨率列表
        public String play_desc;

        //构造一个新的MovieSeriesEntity
        public MovieSeriesEntity getMovieSeriesEntity(){
            // Returns a fresh empty episode on every call; it is not added to movie_series_list
            // and copies nothing from this season.
            return new MovieSeriesEntity();
        }
    }
    public static class MovieSeriesEntity implements Serializable {
        public int movie_id;
        public String movie_image_url;
        public int movie_number;
        public int movie_download_state;
        public long movie_duration;
        public String movie_number_str;//标记第几集
        /**
         * Starts as "" rather than null.
         */
        public String download_status = "";
        public List<MovieDownloadEntity> movie_download_url_list;
        public List<MovieUrlResult.MovieDotEntity> movie_url_dot; // 打点信息
        public int movie_season_id;
        public boolean isPlay; //用来标记是否在播放
        public MovieSeriesEntity(){

        }

        /**
         * 当前传入的码率在不在列表中
         * 在就返回true  不在就是false
         */
        public boolean isSupportResolution(String resolution){
            // Requires a non-null resolution and a non-null movie_download_url_list, since both
            // are dereferenced. It scans every entry and returns true if any media_resolution
            // equals the argument exactly; an empty list gives false. Example: with entries "720P"
            // and "1080P", "1080P" gives true and "1080p" gives false because equals is
            // case-sensitive. Entries whose media_resolution is null never match.
            boolean isSupport = false;
            for (int i = 0; i < movie_download_url_list.size(); i++) {
                if (resolution.equals(movie_download_url_list.get(i).media_resolution)){
                    isSupport = true;
                }
            }
            return isSupport;
        }

        @Override
        public String toString() {
            // Leaves out download_status and movie_season_id; the two lists print through their
            // elements' own toString.
            return "MovieSeriesEntity{" +
                    "movie_id=" + movie_id +
                    ", movie_image_url='" + movie_image_url + '\'' +
                    ", movie_number=" + movie_number +
                    ", movie_download_state=" + movie_download_state +
                    ", movie_duration=" + movie_duration +
                    ", movie_number_str='" + movie_number_str + '\'' +
                    ", movie_download_url_list=" + movie_download_url_list +
                    ", movie_url_dot=" + movie_url_dot +
                    ", isPlay=" + isPlay +
                    '}';
        }
    }

    @Override
    public int getMovieId() {
        // This override and the three below return the raw fields with no conversion or null
        // handling.
        return movie_id;
    }

    @Override
    public int getMovieType() {
        return movie_type;
    }

    @Override
    public long getMovieDuration() {
        return movie_duration;
    }

    @Override
    public String getMovieName() {
        return movie_name;
    }

    public MovieSeasonEntity getMovieSeasonEntity() {
        // Returns a new empty season on every call, unrelated to movie_season_list or to this
        // movie's fields.
        return new MovieSeasonEntity();
    }

    /**
     * 是否是小视频数据，就是看seed_movie_status_int是不是为0，但是兑换状态为1不算数
     */
    @Override
    public boolean isSmallVideoData() {
        // True only when seed_movie_status_int is non-zero and exchange_status_int is not 1.
        // Example: seed 2 with exchange 0 gives true; seed 2 with exchange 1 gives false; seed 0
        // always gives false.
        return (seed_movie_status_int != 0) && exchange_status_int != 1;
    }

    /**
     * 是否是小视频能够看正片，就是看seed_movie_status_int是不是为0且exchange_status_int是否为1，若是小视频没有兑换则不能看正片
     */
    @Override
    public boolean isSmallVideoDataAndHasMovie() {
        // True only when seed_movie_status_int is non-zero and exchange_status_int is 1, so for
        // any given values at most one of this and isSmallVideoData is true. Example: seed 2 with
        // exchange 1 gives true, and seed 0 with exchange 1 gives false.
        return (seed_movie_status_int != 0) && (exchange_status_int == 1);
    }

    public String getMovie_release_time() {
        return movie_release_time == null ? "" : movie_release_time;
    }

    public void setMovie_release_time(String movie_release_time) {
        this.movie_release_time = movie_release_time;
    }

    /**
     * Defaults to 0, which makes both small-video checks return false until it is set.
     */
    public int seed_movie_status_int;
    public String getStatus() {
        return subscribe_status == null ? "" : subscribe_status;
    }

    public void setStatus(String subscribe_status) {
        this.subscribe_status = subscribe_status;
    }

}
