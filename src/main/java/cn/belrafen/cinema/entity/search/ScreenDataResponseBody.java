/*
 * Holds one page of screened movie results: the outer object wraps a ContentBean with paging
 * values and a list of DataBean rows, and each row is a flat set of movie fields with getters and
 * setters. Reads are made forgiving rather than writes: the list getter turns a null list into a
 * fresh empty one, and every String getter on a row except getMovie_icon turns null into the empty
 * string, so a partly filled object can be displayed without null checks. Numeric and flag fields
 * are primitives and read as 0 or false when absent.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ScreenDataResponseBody extends BaseEntity {

    /**
     * Null until setContent runs; getContent returns it unguarded, so callers must check for null
     * before reaching getData.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Paging block of the response; only its data list is guarded on read, while total, total_page
     * and next_page return Java defaults (0 and false) when they were never set.
     */
    public static class ContentBean {

        private int total_page;
        private boolean next_page;
        private int total;
        private List<DataBean> data;

        public List<DataBean> getData() {
            // A null field yields a new empty ArrayList on each call rather than the stored field,
            // so items added to that returned list are lost; once data is set, the same list
            // instance is returned and changes to it show in this bean.
            return null == data ? new ArrayList<>(): data;
        }

        /**
         * Primitive int, so an absent total reads as 0, which cannot be told apart from a real
         * total of zero.
         */
        public int getTotal() {
            return total;

        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setNext_page(boolean next_page) {
            this.next_page = next_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        /**
         * Reads false when the response carried no value, the same as an explicit false.
         */
        public boolean isNext_page() {
            return next_page;
        }

        /**
         * One movie row; unlike ContentBean it extends BaseEntity. Ints start at 0, booleans at
         * false and Strings at null, except itemSpan, so the getters below decide what a caller
         * sees for a missing value.
         */
        public static class DataBean extends BaseEntity{

            private String movie_country;
            private boolean due_user_status;
            private String movie_year;
            private String movie_category;
            private String movie_horizontal_pic_str;
            private String movie_name;
            private int movie_watch_count;
            private String movie_image_url;
            private int movie_status_int;
            private String movie_index;
            private int seed_movie_status_int;
            private boolean drm_status;
            private boolean playback_speed_status;
            private String search_icon;
            private boolean live_helper_selected_status;
            private int exchange_status_int;
            private String need_seed_desc_str;
            private boolean live_helper_playing_status;
            private boolean deluxe_ready;
            private boolean prevue_status;
            /**
             * An int, not a boolean; unset reads as 0.
             */
            private int is_user_favorite;
            private String need_seed_number_str;
            private String movie_score;
            private String movie_director;
            private String movie_icon;

            private String movie_actor;
            private String icon_color;
            private String effect_time_desc;
            private int movie_type;
            private int movie_id;

            /**
             * Starts at 1, not 0, so a row never given a span still reports one unit; only
             * setItemSpan changes it, and nothing resets it.
             */
            private int itemSpan = 1;

            /**
             * Example of the guarded pattern used by most String getters here: a row whose
             * effect_time_desc is null returns "" from this getter, never null.
             */
            public String getEffect_time_desc() {
                return effect_time_desc == null?"":effect_time_desc;
            }

            /**
             * Int status code; unset reads as 0, like the other int status fields in this row.
             */
            public int getExchange_status_int() {
                return exchange_status_int;
            }

            public String getIcon_color() {
                return icon_color == null?"":icon_color;
            }

            public int getIs_user_favorite() {
                return is_user_favorite;
            }

            /**
             * Returns the span as stored, which is 1 unless setItemSpan was called.
             */
            public int getItemSpan() {
                return itemSpan;
            }

            public String getMovie_actor() {
                return movie_actor == null?"":movie_actor;
            }

            public String getMovie_category() {
                return movie_category == null?"":movie_category;
            }

            public String getMovie_country() {
                return movie_country == null?"":movie_country;
            }

            public String getMovie_director() {
                return movie_director == null?"":movie_director;
            }

            public String getMovie_horizontal_pic_str() {
                return movie_horizontal_pic_str == null?"":movie_horizontal_pic_str;
            }

            /**
             * No null guard here, unlike the other String getters in this row: if movie_icon was
             * never set the caller receives null.
             */
            public String getMovie_icon() {
                return movie_icon;
            }

            public int getMovie_id() {
                return movie_id;
            }

            public String getMovie_image_url() {
                return movie_image_url == null?"":movie_image_url;
            }

            /**
             * Guarded like movie_name: a null index reads as "", so string comparisons on the
             * result never throw.
             */
            public String getMovie_index() {
                return movie_index == null?"":movie_index;
            }

            public String getMovie_name() {
                return movie_name == null?"":movie_name;
            }

            public String getMovie_score() {
                return movie_score == null?"":movie_score;
            }

            public int getMovie_status_int() {
                return movie_status_int;
            }

            public int getMovie_type() {
                return movie_type;
            }

            /**
             * Primitive int, so a missing watch count reads as 0.
             */
            public int getMovie_watch_count() {
                return movie_watch_count;
            }

            public String getMovie_year() {
                return movie_year == null?"":movie_year;
            }

            public String getNeed_seed_desc_str() {
                return need_seed_desc_str == null?"":need_seed_desc_str;
            }

            public String getNeed_seed_number_str() {
                return need_seed_number_str == null?"":need_seed_number_str;
            }

            /**
             * Reads the same prevue_status field as isPrevue_status further down, so both return
             * the same value.
             */
            public boolean getPrevue_status() {
                return prevue_status;
            }

            public String getSearch_icon() {
                return search_icon == null?"": search_icon;
            }

            public int getSeed_movie_status_int() {
                return seed_movie_status_int;
            }

            public boolean isDeluxe_ready() {
                return deluxe_ready;
            }

            /**
             * Primitive flags such as this one read false when absent, so absent and explicitly
             * false cannot be told apart.
             */
            public boolean isDrm_status() {
                return drm_status;
            }

            public boolean isDue_user_status() {
                return due_user_status;
            }

            public boolean isLive_helper_playing_status() {
                return live_helper_playing_status;
            }

            public boolean isLive_helper_selected_status() {
                return live_helper_selected_status;
            }

            public boolean isPlayback_speed_status() {
                return playback_speed_status;
            }

            public boolean isPrevue_status() {
                return prevue_status;
            }

            public void setDeluxe_ready(boolean deluxe_ready) {
                this.deluxe_ready = deluxe_ready;
            }

            public void setDrm_status(boolean drm_status) {
                this.drm_status = drm_status;
            }

            public void setDue_user_status(boolean due_user_status) {
                this.due_user_status = due_user_status;
            }

            /**
             * Setters store the value exactly as passed, null included, with no validation; the
             * null-to-empty mapping happens only in the getters, so a stored null stays null in
             * the field.
             */
            public void setEffect_time_desc(String effect_time_desc) {
                this.effect_time_desc = effect_time_desc;
            }

            public void setExchange_status_int(int exchange_status_int) {
                this.exchange_status_int = exchange_status_int;
            }

            public void setIcon_color(String icon_color) {
                this.icon_color = icon_color;
            }

            public void setIs_user_favorite(int is_user_favorite) {
                this.is_user_favorite = is_user_favorite;
            }

            /**
             * Accepts any int, including 0 or a negative number; the default of 1 is not restored
             * afterwards.
             */
            public void setItemSpan(int itemSpan) {
                this.itemSpan = itemSpan;
            }

            public void setLive_helper_playing_status(boolean live_helper_playing_status) {
                this.live_helper_playing_status = live_helper_playing_status;
            }

            public void setLive_helper_selected_status(boolean live_helper_selected_status) {
                this.live_helper_selected_status = live_helper_selected_status;
            }

            public void setMovie_actor(String movie_actor) {
                this.movie_actor = movie_actor;
            }

            public void setMovie_category(String movie_category) {
                this.movie_category = movie_category;
            }

            public void setMovie_country(String movie_country) {
                this.movie_country = movie_country;
            }

            public void setMovie_director(String movie_director) {
                this.movie_director = movie_director;
            }

            public void setMovie_horizontal_pic_str(String movie_horizontal_pic_str) {
                this.movie_horizontal_pic_str = movie_horizontal_pic_str;
            }

            /**
             * A null stored here comes back as null, because getMovie_icon has no fallback.
             */
            public void setMovie_icon(String movie_icon) {
                this.movie_icon = movie_icon;
            }

            /**
             * Plain int id; a row never given one reports 0.
             */
            public void setMovie_id(int movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }

            public void setMovie_index(String movie_index) {
                this.movie_index = movie_index;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setMovie_score(String movie_score) {
                this.movie_score = movie_score;
            }

            public void setMovie_status_int(int movie_status_int) {
                this.movie_status_int = movie_status_int;
            }

            public void setMovie_type(int movie_type) {
                this.movie_type = movie_type;
            }

            public void setMovie_watch_count(int movie_watch_count) {
                this.movie_watch_count = movie_watch_count;
            }

            public void setMovie_year(String movie_year) {
                this.movie_year = movie_year;
            }

            public void setNeed_seed_desc_str(String need_seed_desc_str) {
                this.need_seed_desc_str = need_seed_desc_str;
            }

            public void setNeed_seed_number_str(String need_seed_number_str) {
                this.need_seed_number_str = need_seed_number_str;
            }

            public void setPlayback_speed_status(boolean playback_speed_status) {
                this.playback_speed_status = playback_speed_status;
            }

            public void setPrevue_status(boolean prevue_status) {
                this.prevue_status = prevue_status;
            }

            public void setSearch_icon(String search_icon) {
                this.search_icon = search_icon;
            }

            public void setSeed_movie_status_int(int seed_movie_status_int) {
                this.seed_movie_status_int = seed_movie_status_int;
            }
        }
    }
}
