/*
 * Holds one home-screen category row: a name, a list of item entries and two flags, with the
 * nested item type carrying movie, topic and ad data for each entry. Both classes are Serializable
 * holders filled through setters, and only a few item getters do more than return a field. Some
 * turn null into an empty string, some parse stored strings into ints, and the image-URL and
 * icon-colour getters rewrite their own stored field when it needs changing. Play progress is
 * derived from two of those parsed values, and item equality rests on id, name and two user status
 * flags.
 */
package cn.belrafen.cinema.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class HomeCategoryItemEntity implements Serializable {

    /**
     * getCatg_item_list hands back this same list reference, so changes made through it show up in
     * this row. It is null until setCatg_item_list is called.
     */
    private List<CatgItemListEntity> catg_item_list;
    private String catg_name;
    private String movie_id;
    private boolean show_more_status;
    private boolean must_refresh_status;

    public List<CatgItemListEntity> getCatg_item_list() {
        return catg_item_list;
    }

    public void setCatg_item_list(List<CatgItemListEntity> catg_item_list) {
        this.catg_item_list = catg_item_list;
    }

    public String getCatg_name() {
        return catg_name;
    }

    public void setCatg_name(String catg_name) {
        this.catg_name = catg_name;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public boolean isShow_more_status() {
        return show_more_status;
    }

    public void setShow_more_status(boolean show_more_status) {
        this.show_more_status = show_more_status;
    }

    public boolean isMust_refresh_status() {
        return must_refresh_status;
    }

    public void setMust_refresh_status(boolean must_refresh_status) {
        this.must_refresh_status = must_refresh_status;
    }

    /**
     * Declared static, so an item holds no reference to its enclosing row and can be serialized or
     * passed around on its own.
     */
    public static class CatgItemListEntity implements Serializable{

        private String ad_desc;//广告描述
        private String ad_id;//广告id
        private String ad_img;//广告图片地址
        private String ad_name;//广告名称
        private String ad_url;//广告跳转地址
        private int booking_status;//用户预约状态，1预约了，0未预约
        private int collect_status;//用户收藏状态，1收藏了，0未收藏
        private String column_id;//专题id
        private String column_img;//专题封面图片
        private String column_name;//专题名称
        private String country;//影片国家，多个以空格区分
        private String horizontal_img;//影片封面横图
        private String icon_color;//垂图标色彩
        private String img;//影片封面竖图，有可能为空
        private String index;//索引
        private long last_view_time;//最后浏览时间戳
        private String movie_category;//影片分类，多个以空格区分
        private String movie_category_type;//影片对应的分类类型
        private String movie_degree;//影片评级
        private String movie_desc;//影片描述或者专题描述
        private String movie_duration;//影片时长（分）
        private String movie_icon;//icon地址
        private String movie_id;//影片id,如果为专题id则为0，movie_type=4时为专题
        private String movie_image_webp_url;//影片竖图webp地址
        private String movie_name;//影片名称，movie_type=4时为专题名称
        private String movie_name_img;//影片名称成图
        private String movie_release_time;//影片发布日期时间戳
        private int movie_season_id;//影片季id
        private int movie_season_index;//影片为第几季
        private String movie_season_index_str;//影片为第几季电影
        private int movie_season_is_show;//电影季是否平台展示，0不展示，1展示，不展示用movie_id点击播放，展示用movie_season_id点击播放
        private int movie_season_series_id;//影片系列id
        private int movie_season_series_index;//影片所属系列相同季的第n部
        private String movie_season_series_index_str;//电影系列说明
        private String movie_type;//影片类型，1普通点播，2电影季目录，3电影季单集，4专题
        private int praise_status;//用户点赞状态，1点赞了，0未点赞
        private int recommend_status; //（为1时展示推荐标识） 推荐标签，1展示，0不展示
        private String recommend_desc; //推荐标签文字描述
        private String recommend_suffix; //推荐标签图片后缀名
        private boolean prevue_status;
        private String score;//影片评分
        private String seed_movie_desc;//标识文字，目前展示的有“新片”，“电影季”
        private int seed_movie_status;//标识类型，2热门，3新片，5正在热播,11会员专区影片,31电影季
        private String terminal_code;//影片跳转类型，0.默认影片详情，1.影片播放页，2.外部链接，3.播放列表(跳播放页用第一条)，4头条新闻  5.广告模板页面
        private String terminal_extend_value; //影片跳转链接，针对各个跳转类型传对应的数据，跳转类型为详情和播放页时，传影片id
        private String trailer_media_url;//（对预告片部分有用）预告片播放链接
        private String update_desc;//影片更新信息描述
        private int user_movie_like_status;//用户喜欢影片收藏,1是收藏，0是未收藏
        private String year;//影片发布年份


        /**
         * Null becomes "", so the description can be shown or measured without a null check. The
         * other ad getters return their raw field and may yield null.
         */
        public String getAd_desc() {
            return ad_desc == null ? "" : ad_desc;
        }

        public void setAd_desc(String ad_desc) {
            this.ad_desc = ad_desc;
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getAd_name() {
            return ad_name;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public int getBooking_status() {
            return booking_status;
        }

        public void setBooking_status(int booking_status) {
            this.booking_status = booking_status;
        }

        public int getCollect_status() {
            return collect_status;
        }

        public void setCollect_status(int collect_status) {
            this.collect_status = collect_status;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getColumn_img() {
            return column_img;
        }

        public void setColumn_img(String column_img) {
            this.column_img = column_img;
        }

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getHorizontal_img() {
            return horizontal_img;
        }

        public void setHorizontal_img(String horizontal_img) {
            this.horizontal_img = horizontal_img;
        }

        /**
         * Normalises the stored colour to start with "#". For example, "FF8800" becomes "#FF8800",
         * while a value already starting with "#" is returned as is.
         */
        public String getIcon_color() {
            // The prefixed value is written back into the field, so later calls find the "#" and
            // skip this step. An empty string also gets the prefix and comes back as "#". Only
            // null falls through to the "" return.
            if (icon_color != null && !icon_color.startsWith("#")) {
                icon_color = "#" + icon_color;
            }
            return icon_color == null ? "" : icon_color;
        }

        public void setIcon_color(String icon_color) {
            this.icon_color = icon_color;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Null becomes "", so callers can compare or concatenate the index directly.
         */
        public String getIndex() {
            return index == null ? "" : index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public long getLast_view_time() {
            return last_view_time;
        }

        public void setLast_view_time(long last_view_time) {
            this.last_view_time = last_view_time;
        }

        public String getMovie_category() {
            return movie_category;
        }

        public void setMovie_category(String movie_category) {
            this.movie_category = movie_category;
        }

        public String getMovie_category_type() {
            return movie_category_type;
        }

        public void setMovie_category_type(String movie_category_type) {
            this.movie_category_type = movie_category_type;
        }

        public String getMovie_degree() {
            return movie_degree;
        }

        public void setMovie_degree(String movie_degree) {
            this.movie_degree = movie_degree;
        }

        public String getMovie_desc() {
            return movie_desc;
        }

        public void setMovie_desc(String movie_desc) {
            this.movie_desc = movie_desc;
        }

        /**
         * Parses the stored string on every call rather than caching it. Null or "" gives 0. Text
         * that is not a plain decimal integer, such as "90.5" or " 90", makes Integer.parseInt
         * throw NumberFormatException. getPlayLengthProgress builds on this value.
         */
        public int getMovie_duration() {
            if (!TextUtils.isEmpty(movie_duration)) {
                return Integer.parseInt(movie_duration);
            }
            return 0;
        }

        public void setMovie_duration(String movie_duration) {
            this.movie_duration = movie_duration;
        }

        public String getMovie_icon() {
            return movie_icon;
        }

        public void setMovie_icon(String movie_icon) {
            this.movie_icon = movie_icon;
        }

        public String getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        /**
         * Null or "" returns "" before any replacement, so the contains checks below never run on
         * null.
         */
        public String getMovie_image_webp_url() {
            if (TextUtils.isEmpty(movie_image_webp_url)) {
                return "";
            }
            // Fills the size placeholders with a fixed 300 by 435 and stores the result back in
            // the field. For example, "img_<width>x<height>.webp" becomes "img_300x435.webp". A
            // second call finds no placeholders and returns the stored string unchanged. Each
            // placeholder is checked separately, so a URL carrying only one of them still gets
            // that one filled.
            if (movie_image_webp_url.contains("<width>")) {
                movie_image_webp_url = movie_image_webp_url.replace("<width>", "300");
            }
            if (movie_image_webp_url.contains("<height>")) {
                movie_image_webp_url = movie_image_webp_url.replace("<height>", "435");
            }
            return movie_image_webp_url;
        }

        public void setMovie_image_webp_url(String movie_image_webp_url) {
            this.movie_image_webp_url = movie_image_webp_url;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public String getMovie_name_img() {
            return movie_name_img;
        }

        public void setMovie_name_img(String movie_name_img) {
            this.movie_name_img = movie_name_img;
        }

        public String getMovie_release_time() {
            return movie_release_time;
        }

        public void setMovie_release_time(String movie_release_time) {
            this.movie_release_time = movie_release_time;
        }

        public int getMovie_season_id() {
            return movie_season_id;
        }

        public void setMovie_season_id(int movie_season_id) {
            this.movie_season_id = movie_season_id;
        }

        public int getMovie_season_index() {
            return movie_season_index;
        }

        public void setMovie_season_index(int movie_season_index) {
            this.movie_season_index = movie_season_index;
        }

        public String getMovie_season_index_str() {
            return movie_season_index_str;
        }

        public void setMovie_season_index_str(String movie_season_index_str) {
            this.movie_season_index_str = movie_season_index_str;
        }

        public int getMovie_season_is_show() {
            return movie_season_is_show;
        }

        public void setMovie_season_is_show(int movie_season_is_show) {
            this.movie_season_is_show = movie_season_is_show;
        }

        public int getMovie_season_series_id() {
            return movie_season_series_id;
        }

        public void setMovie_season_series_id(int movie_season_series_id) {
            this.movie_season_series_id = movie_season_series_id;
        }

        public int getMovie_season_series_index() {
            return movie_season_series_index;
        }

        public void setMovie_season_series_index(int movie_season_series_index) {
            this.movie_season_series_index = movie_season_series_index;
        }

        public String getMovie_season_series_index_str() {
            return movie_season_series_index_str;
        }

        public void setMovie_season_series_index_str(String movie_season_series_index_str) {
            this.movie_season_series_index_str = movie_season_series_index_str;
        }

        public String getMovie_type() {
            return movie_type;
        }

        public void setMovie_type(String movie_type) {
            this.movie_type = movie_type;
        }

        public int getPraise_status() {
            return praise_status;
        }

        public void setPraise_status(int praise_status) {
            this.praise_status = praise_status;
        }

        public boolean isPrevue_status() {
            return prevue_status;
        }

        public void setPrevue_status(boolean prevue_status) {
            this.prevue_status = prevue_status;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSeed_movie_desc() {
            return seed_movie_desc;
        }

        public void setSeed_movie_desc(String seed_movie_desc) {
            this.seed_movie_desc = seed_movie_desc;
        }

        public int getSeed_movie_status() {
            return seed_movie_status;
        }

        public void setSeed_movie_status(int seed_movie_status) {
            this.seed_movie_status = seed_movie_status;
        }

        /**
         * Null becomes "", so the result can be compared with a code such as "1" without a null
         * check.
         */
        public String getTerminal_code() {
            return terminal_code == null ? "" : terminal_code;
        }

        public void setTerminal_code(String terminal_code) {
            this.terminal_code = terminal_code;
        }

        /**
         * Null becomes "" for the same reason as getTerminal_code, since the two are read together
         * to decide where an item leads.
         */
        public String getTerminal_extend_value() {
            return terminal_extend_value == null ? "" : terminal_extend_value;
        }

        public void setTerminal_extend_value(String terminal_extend_value) {
            this.terminal_extend_value = terminal_extend_value;
        }

        public String getTrailer_media_url() {
            return trailer_media_url;
        }

        public void setTrailer_media_url(String trailer_media_url) {
            this.trailer_media_url = trailer_media_url;
        }

        public String getUpdate_desc() {
            return update_desc;
        }

        public void setUpdate_desc(String update_desc) {
            this.update_desc = update_desc;
        }

        public int getUser_movie_like_status() {
            return user_movie_like_status;
        }

        public void setUser_movie_like_status(int user_movie_like_status) {
            this.user_movie_like_status = user_movie_like_status;
        }

        /**
         * Reads a field declared near the end of the class, after the methods, alongside
         * play_length and play_time_desc.
         */
        public String getPic_backgroud_color() {
            return pic_backgroud_color;
        }

        public void setPic_backgroud_color(String pic_backgroud_color) {
            this.pic_backgroud_color = pic_backgroud_color;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Works like getMovie_duration: null or "" gives 0, and text that is not a plain integer
         * throws NumberFormatException on each call.
         */
        public int getPlay_length() {
            return TextUtils.isEmpty(play_length) ? 0 : Integer.parseInt(play_length);
        }

        public void setPlay_length(String play_length) {
            this.play_length = play_length;
        }

        /**
         * Null becomes "" so the label text can be set without a null check. recommend_suffix, in
         * contrast, is returned raw.
         */
        public String getRecommend_desc() {
            return recommend_desc == null ? "" : recommend_desc;
        }

        public void setRecommend_desc(String recommend_desc) {
            this.recommend_desc = recommend_desc;
        }

        public int getRecommend_status() {
            return recommend_status;
        }

        public void setRecommend_status(int recommend_status) {
            this.recommend_status = recommend_status;
        }

        public String getRecommend_suffix() {
            return recommend_suffix;
        }

        public void setRecommend_suffix(String recommend_suffix) {
            this.recommend_suffix = recommend_suffix;
        }

        /**
         * Returns play length as a fraction of duration scaled by 1000. For example, play_length
         * "45000" with movie_duration "90" gives 45000 / 90000 = 0.5. Both values go through the
         * parsing getters, so a malformed string throws here too.
         */
        public float getPlayLengthProgress() {
            float playLength = getPlay_length();
            // The product is computed in int and then widened to float. Both operands are
            // converted to float before dividing, so the result keeps its fraction instead of
            // truncating to 0.
            float movieDuration = getMovie_duration() * 1000;
            // An empty or zero duration returns 0 here; without this check, float division would
            // give Infinity or NaN rather than throw.
            if (movieDuration == 0F) {
                return 0f;
            }
            return playLength / movieDuration;
        }

        /**
         * Two items are equal when movie_id and movie_name match, either both null or equal
         * strings, and collect_status and booking_status are the same. An item whose collect
         * status flips therefore no longer equals its earlier copy.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CatgItemListEntity)) {
                return false;
            }
            CatgItemListEntity listEntity = (CatgItemListEntity) obj;
            return Objects.equals(this.getMovie_id(), listEntity.getMovie_id())
                    && Objects.equals(this.getMovie_name(), listEntity.getMovie_name())
                    && this.getCollect_status() == listEntity.getCollect_status()
                    && this.getBooking_status() == listEntity.getBooking_status();
        }

        /**
         * Hashes only movie_id and movie_name, a subset of the fields equals compares, so equal
         * items always share a hash. Items differing only in collect or booking status land in the
         * same bucket but still compare unequal.
         */
        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{getMovie_id(), getMovie_name()});
        }

        /**
         * Null becomes "", so the resume-time text can be shown directly.
         */
        public String getPlay_time_desc() {
            return play_time_desc == null ? "" : play_time_desc;
        }

        public void setPlay_time_desc(String play_time_desc) {
            this.play_time_desc = play_time_desc;
        }

        /**
         * 续播显示时间
         */
        private String play_time_desc;


        /**
         * 背景颜色
         */
        private String pic_backgroud_color;
        /**
         * 播放长度
         */
        private String play_length;


    }
}
