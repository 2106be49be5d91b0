/*
 * Holds one movie or series entry for a recommendation list: public fields mirror its data, and
 * nested classes hold its streams, seasons, episodes, trailer, slide show and counters. Four
 * overrides of the base class return name, id, duration and content type straight from fields of
 * this class. Two predicates classify the entry from seed_movie_status_int and
 * exchange_status_int. Seasons nest episodes and episodes nest stream entries and time markers,
 * giving the tree movie_season_list, then movie_series_list, then movie_download_url_list. The
 * getters of status and movie_release_time return an empty string in place of null, as do all
 * TrailerBean getters except getTrailer_duration.
 */
package cn.belrafen.cinema.entity.videodetail;

import cn.welrafen.entity.BasePumpkinData;

import java.io.Serializable;
import java.util.List;

/**
 * Because this class is Serializable, Java serialization also writes every object reachable
 * through its non-transient fields, and each must be Serializable or writing fails with
 * NotSerializableException; the nested types defined in this file all implement it.
 */
public class MovieDetailEntityForRecommend extends BasePumpkinData implements Serializable {

    public int movie_id;//电影ID
    public String movie_name;//电影名称（主要用于显示）
    public String movie_year;//电影发行年份
    public int movie_download_state;//当前云端的缓存状态（1为已下载，0为未下载,2为正在下载）
    public String movie_category_type;//电影分类，类型为字符串（喜剧、动作、科幻、动画、恐怖）
    public String movie_image_url;//电影海报图片
    public String movie_cover_image_url;
    public String movie_download_image_url;
    public int movie_number;
    public long movie_duration;
    public String movie_icon;
    public String movie_degree;//电影级别 （电影的级别，G是全年龄，PG13是未成年人应该由父母指导，R是受限级别，未成年需要有成人陪护，NC-17一般是成年人级别，X是成人级别）
    public String movie_deluxe_tag;//电影的特色视效标识（IMAX , IMAX 3D / 3D / HDR）

    /**
     * The next four overrides read fields of this class directly, with no null or range handling,
     * so getMovieName may return null.
     */
    @Override
    public String getMovieName() {
        return movie_name;
    };
    @Override
    public int getMovieId() {
        return movie_id;
    };
    @Override
    public long getMovieDuration() {
        return movie_duration;
    };
    @Override
    public int getMovieType() {
        // movie_type is declared further down in this class and is 0 when never set, which matches
        // none of the listed content codes.
        return movie_type; //内容类型： 1 电影；2 电视剧；3 动漫；4游戏等；
    };

    /**
     * Builds a new MovieSeasonEntity with every field at its default (null lists, zero counts) on
     * each call. It does not read movie_season_list, and changes made to the result are not stored
     * on this object.
     */
    public MovieSeasonEntity getMovieSeasonEntity() {
        return new MovieSeasonEntity();
    }

    /**
     * True when seed_movie_status_int is any non-zero value and exchange_status_int is anything
     * but 1. For example, seed 1 with exchange 0 gives true, while seed 0 gives false whatever the
     * exchange value.
     */
    @Override
    public boolean isSmallVideoData() {
        return this.seed_movie_status_int != 0 && this.exchange_status_int != 1;
    }

    /**
     * Differs from isSmallVideoData only in requiring exchange_status_int to equal exactly 1. So
     * for one object at most one of the two is true, and both are false when seed_movie_status_int
     * is 0. Seed 1 with exchange 1 gives true here and false there.
     */
    @Override
    public boolean isSmallVideoDataAndHasMovie() {
        return this.seed_movie_status_int != 0 && this.exchange_status_int == 1;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing
     * MovieDetailEntityForRecommend. Each instance keeps a hidden reference to that object, which
     * Java serialization writes along with the entry. It is used by movie_download_url_list here
     * and in MovieSeriesEntity.
     */
    public class MovieDownloadEntity implements Serializable {
        public int movie_id;//电影ID
        public int media_type;//电影下载类型（0：HLS，1：HLS_4K，2：HLS_5000，3.HLS_3500,4.HLS_3500_160，2000，5.HLS_2000_160，1000，6.HLS_1000_160，300，7.HLS_300_160，8.DASH，9.DASH_4K，10.DASH_5000，11.DASH_3500，12.DASH_2000，13.DASH_1000，14.DASH_300，15.MP4_HIGH，16.MP4_MEDIUM，17.BLU_RAY_1080P，18.ULTRA_HD_4K）
        public String media_title;//电影标题（hls/dash 流的说明，或者是分辨率，或者是码率）
        public String media_resolution;//电影分辨率(1920*1080)
        public String media_name;//视频的名称（主要使用在显示上）
        public String media_url;//电影视频的播放url
        public String media_ckey;//播放视频的 ckey，会有失效时间，具体由服务器提供，定时获取最新的 ckey
        public String media_size;//该资源的视频文件大小（单位是：兆）
        public String media_cid;//媒体的类型，主要用于 hls 判断是否是 4K 码率
        public int default_rate;//0::非默认1：默认
        public String cdn_key;//CDN厂商标识(可根据此TAG对应不同的清晰度播放)
        public String media_rate;
    }

    /**
     * Also an inner class tied to an enclosing instance; the field movie_slide_show holds the one
     * in use.
     */
    public class MovieSlideShowEntity implements Serializable {
        public String file_name;
        /**
         * The initializer runs in the constructor, so count stays 10 until something assigns
         * another value.
         */
        public int count = 10; // 默认给10
    }

    /**
     * Static, so it can be created without an outer object, as getMovieSeasonEntity does. Its
     * counts exist both as ints and as the _str strings, and movie_series_list holds its episodes.
     */
    public static class MovieSeasonEntity implements Serializable{
        public int movie_id;//	int 电影id
        public String movie_name;//	string 电影名字
        public int movie_total_number;//	int	总集数
        public int movie_update_number;//	int	更新集数
        public String movie_season_now_number;//	string	当前第几季
        public String play_desc;//	string	剧集描述
        /**
         * Nothing in this class converts between the _str strings and the int counts above, so
         * each pair must be filled separately.
         */
        public String movie_total_number_str;
        public String movie_update_number_str;
        public String movie_season_now_number_str;
        public List<MovieSeriesEntity> movie_series_list;//	array	两级列表数据
        /**
         * Holds MovieDownloadRate, an inner class, so each element carries a reference to an outer
         * MovieDetailEntityForRecommend even though this season class is static.
         */
        public List<MovieDownloadRate> movie_download_resolution_list;//下载清晰度

        /**
         * Like getMovieSeasonEntity, this builds a new empty episode on every call and ignores
         * movie_series_list.
         */
        public MovieSeriesEntity getMovieSeriesEntity() {
            return new MovieSeriesEntity();
        }
    }

    public class MovieDownloadRate implements Serializable {
        public String media_resolution;
        public String media_name;
    }

    /**
     * One episode within a season. Its types differ from the outer movie fields: movie_id and
     * movie_duration are Strings here but int and long on MovieDetailEntityForRecommend, so values
     * need conversion when copied across.
     */
    public static class MovieSeriesEntity implements Serializable{
        //        ● 集数：
//        ○ 当前集：movie_number
//        ○ 总集数：movie_total_number
//        ■ movie_total_number == movie_update_number： movie_total_number
//        ■ movie_total_number != movie_update_number： 第movie_update_number 集
//        ○ movie_numer_desc,movie_update_number_str,是服务器返回的拼接结果。 以及movie_total_number,	movie_update_number这两个属性给出原始值
        public String movie_id;//	String	子电影id
        public String movie_image_url;//	string	电影封面url
        public int movie_number;//	int	子电影编号
        public int movie_download_state; //当前云端的缓存状态（1为已下载，0为未下载,2为正在下载）
        public String movie_duration;
        public String movie_number_str;
        public List<MovieDownloadEntity> movie_download_url_list;
        /**
         * Uses MovieUrlResult.MovieDotEntity, the same marker type as the playback response, so
         * markers from either source can be handled alike.
         */
        public List<MovieUrlResult.MovieDotEntity> movie_url_dot;
        public int movie_season_id;
        public int movie_serious_index;//剧集	int	子电影编号
        public String movie_numer_desc;//剧集描述	string	子电影编号描述
        public boolean isPlay;//是否是当前播放的

        /**
         * Prints movie_id, image url, number, download state, duration, number string, both lists
         * and isPlay, with the lists printed through their own toString. movie_season_id,
         * movie_serious_index and movie_numer_desc are not included.
         */
        @Override
        public String toString() {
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

    public int movie_reservation_status;
    public String movie_horizontal_pic;
    public String movie_horizontal_pic_str;
    public String movie_title;
    public String effect_time_desc;
    public String movie_name_english;
    public String movie_reservation_desc;
    public String movie_category;
    public String movie_reservation_num;
    public String movie_country;
    public String movie_dark;
    public String movie_actor;
    public String movie_score;
    public String movie_desc;
    public String movie_director;
    public int collect_status;
    public int is_user_favorite;//	int	0 表示未收藏 1表示已收藏
    public String need_seed_desc;//拥有这个电影需要播种的数目的描述
    public String need_seed_desc_str;//	String	拥有这个电影需要播种的数目的描述-新
    public String need_seed_number_str;//	String	拥有这个电影需要播种的数目-新（电影详情可以不显示，但是显示子电影时，这一条需要显示，如果是0，按下边展示）
    public String top_show_type;//	String	标志置顶，底部是否显示播种右括号(5)
    public String comment_show_type;//	String	动态是否可以评论 0 是不能评论 1 可以评论
    public String play_desc;
    public String movie_logo_image_url;//影片 Logo(电影未更新，或者是子电影)
    public String trailler_id;//	String	预告片 ID
    public String movie_thumbnail;
    public String stage_photo;//子电影有:从哪个剧集更新来的
    /**
     * Returned as stored. Unlike TrailerBean.getIcon_color, nothing here adds a missing leading #.
     */
    public String icon_color;//	String	背景颜色显示 #6C42F6
    public List<MovieDownloadEntity> movie_download_url_list;
    /**
     * Private and reached through getIs_trailer and setIs_trailer. Nothing links it to trailer, so
     * the flag and the bean must be set together.
     */
    private int is_trailer;//是否含预告(0:无 1:有)
    private TrailerBean trailer;//预告信息
    public List<MovieSeasonEntity> movie_season_list;
    public List<DemandMovieType> demand_movie_type_list;
    /**
     * Read by isSmallVideoData and isSmallVideoDataAndHasMovie, where only the value 1 is treated
     * specially.
     */
    public int exchange_status_int;
    public String goods_key;//	string	兑换内容key
    public int seed_movie_status;
    /**
     * The two predicates above treat any non-zero value as owned, not just 1.
     */
    public int seed_movie_status_int;//	int	用户是否拥有内容（1：拥有，0：不拥有）
    public boolean drm_status;
    public boolean prevue_status;//检查视频是否存在
    public int movie_season_is_show;//	int	是否展示子电影列表，0：不展示 。 1：展示
    public String movie_reservation_date;
    public int movie_type;
    public List<MovieUrlResult.MovieDotEntity> movie_url_dot;
    public boolean due_user_status;
    public String movie_season_number_str;//	剧名跟集数拼接 , (搜索结果使用)
    public String movie_season_number;//	剧集
    public int user_movie_like;//	0：未点赞，1：已点赞，-1：点踩
    public MovieSlideShowEntity movie_slide_show;
    public MovieExpandValueBean movie_expand_value;
    public boolean isShowPlayIcon = false;
    public boolean show_expand_value = false;
    private String movie_release_time;
    private boolean share_collection_status;
    private boolean share_wechat_status;
    private boolean share_weibo_status;
    private boolean share_circle_of_friends_status;


    /** 标志变更图标(1) */
    private String status;

    /**
     * Returns an empty string in place of null so callers can display or compare it without a null
     * check; the field itself stays null.
     */
    public String getStatus() {
        if (status == null) {
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Same null-to-empty rule as getStatus.
     */
    public String getMovie_release_time() {
        if (movie_release_time == null) {
            return "";
        }
        return movie_release_time;
    }

    public void setMovie_release_time(String movie_release_time) {
        this.movie_release_time = movie_release_time;
    }

    public boolean isShare_collection_status() {
        return share_collection_status;
    }

    public void setShare_collection_status(boolean share_collection_status) {
        this.share_collection_status = share_collection_status;
    }

    public boolean isShare_wechat_status() {
        return share_wechat_status;
    }

    public void setShare_wechat_status(boolean share_wechat_status) {
        this.share_wechat_status = share_wechat_status;
    }

    public boolean isShare_weibo_status() {
        return share_weibo_status;
    }

    public void setShare_weibo_status(boolean share_weibo_status) {
        this.share_weibo_status = share_weibo_status;
    }

    public boolean isShare_circle_of_friends_status() {
        return share_circle_of_friends_status;
    }

    public void setShare_circle_of_friends_status(boolean share_circle_of_friends_status) {
        this.share_circle_of_friends_status = share_circle_of_friends_status;
    }


    /**
     * Returns top_show_type as stored, null included, unlike getStatus.
     */
    public String getTop_show_type() {
        return top_show_type;
    }

    public void setTop_show_type(String top_show_type) {
        this.top_show_type = top_show_type;
    }

    public int getIs_trailer() {
        return is_trailer;
    }

    public void setIs_trailer(int is_trailer) {
        this.is_trailer = is_trailer;
    }

    /**
     * May return null; is_trailer is not consulted.
     */
    public TrailerBean getTrailer() {
        return trailer;
    }

    public void setTrailer(TrailerBean trailer) {
        this.trailer = trailer;
    }

    public String getComment_show_type() {
        return comment_show_type;
    }

    public void setComment_show_type(String comment_show_type) {
        this.comment_show_type = comment_show_type;
    }

    /**
     * Static, so it needs no outer object. Its getters fall back to an empty string for null,
     * except getTrailer_duration.
     */
    public static class TrailerBean implements Serializable {
        /** 预告片地址 */
        private String trailer_media_url;
        /** 预告片时长(s) */
        private Integer trailer_duration;
        /** 预告片封面（图片地址） */
        private String trailer_img;
        /** 预告片描述 */
        private String trailer_introduction;
        /** 预告片大小（B） */
        private String trailer_media_size;
        /** 预告视频 ID(string) */
        private String video_id;

        private String icon_color;

        /**
         * Normalizes lazily: a non-null value without a leading # gets one prepended and written
         * back to the field. For example, 6C42F6 becomes #6C42F6 on the first call and stays that
         * way on later calls. A null field yields an empty string and stays null.
         */
        public String getIcon_color() {
            if (icon_color != null && !icon_color.startsWith("#")) {
                icon_color = "#" + icon_color;
            }
            return icon_color == null ? "" : icon_color;
        }

        public void setIcon_color(String icon_color) {
            this.icon_color = icon_color;
        }

        public String getTrailer_media_url() {
            return trailer_media_url == null ? "" : trailer_media_url;
        }

        public void setTrailer_media_url(String trailer_media_url) {
            this.trailer_media_url = trailer_media_url;
        }

        /**
         * Returns the boxed Integer, which can be null; unboxing it into an int then throws
         * NullPointerException.
         */
        public Integer getTrailer_duration() {
            return trailer_duration;
        }

        public void setTrailer_duration(Integer trailer_duration) {
            this.trailer_duration = trailer_duration;
        }

        public String getTrailer_img() {
            return trailer_img == null ? "" : trailer_img;
        }

        public void setTrailer_img(String trailer_img) {
            this.trailer_img = trailer_img;
        }

        public String getTrailer_introduction() {
            return trailer_introduction == null ? "" : trailer_introduction;
        }

        public void setTrailer_introduction(String trailer_introduction) {
            this.trailer_introduction = trailer_introduction;
        }

        public String getTrailer_media_size() {
            return trailer_media_size == null ? "" : trailer_media_size;
        }

        public void setTrailer_media_size(String trailer_media_size) {
            this.trailer_media_size = trailer_media_size;
        }

        public String getVideo_id() {
            return video_id == null ? "" : video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
    }


    /**
     * Each counter is a String paired with a boolean show flag that is false unless set. The
     * getters return fields as stored, null included.
     */
    public static class MovieExpandValueBean implements Serializable{
        public String number_of_heat;
        public boolean heat_show_status;
        public String number_of_likes;
        public boolean likes_show_status;
        public String number_of_watchs;
        public boolean watchs_show_status;

        public String getNumber_of_heat() {
            return number_of_heat;
        }

        public void setNumber_of_heat(String number_of_heat) {
            this.number_of_heat = number_of_heat;
        }

        public boolean isHeat_show_status() {
            return heat_show_status;
        }

        public void setHeat_show_status(boolean heat_show_status) {
            this.heat_show_status = heat_show_status;
        }

        public String getNumber_of_likes() {
            return number_of_likes;
        }

        public void setNumber_of_likes(String number_of_likes) {
            this.number_of_likes = number_of_likes;
        }

        public boolean isLikes_show_status() {
            return likes_show_status;
        }

        public void setLikes_show_status(boolean likes_show_status) {
            this.likes_show_status = likes_show_status;
        }

        public String getNumber_of_watchs() {
            return number_of_watchs;
        }

        public void setNumber_of_watchs(String number_of_watchs) {
            this.number_of_watchs = number_of_watchs;
        }

        public boolean isWatchs_show_status() {
            return watchs_show_status;
        }

        public void setWatchs_show_status(boolean watchs_show_status) {
            this.watchs_show_status = watchs_show_status;
        }
    }
}
