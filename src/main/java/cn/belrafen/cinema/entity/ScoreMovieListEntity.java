/*
 * A paged list of scored movies: content holds a ContentBean whose data items are DataBean rows,
 * along with next_page and total. String getters in DataBean turn null into an empty string, while
 * Integer and Boolean getters pass null through, so callers that unbox those values must check
 * them first.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ScoreMovieListEntity extends BaseEntity {

    /**
     * Null until set or filled in; getContent returns it unchanged.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Boxed, so a missing value stays null, and using it directly in an if test throws
         * NullPointerException.
         */
        private Boolean next_page;
        /**
         * May be null when missing; it is kept apart from data and never compared with the list's
         * size.
         */
        private Integer total;
        private List<DataBean> data;

        /**
         * While data is null, each call returns a new empty list, so items added to it are not
         * kept; call setData to attach a list first.
         */
        public List<DataBean> getData() {
            return data == null ? new ArrayList<>() : data;
        }

        public Boolean getNext_page() {
            return next_page;
        }

        public Integer getTotal() {
            return total;
        }

        /**
         * The list is stored by reference, so later changes to it show through getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setNext_page(Boolean next_page) {
            this.next_page = next_page;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * One movie row: every String field is read through a getter that returns "" for null, and
         * every Integer or Boolean field through a getter that returns the raw value, which may be
         * null.
         */
        public static class DataBean {

            /**
             * Boxed id: getMovie_id may return null, and assigning that to an int throws
             * NullPointerException.
             */
            private Integer movie_id;
            private String movie_name;
            private String movie_image_url;
            private String icon_color;
            private String search_icon;
            private String effect_time_desc;
            private String movie_category;
            private String movie_icon;
            /**
             * Status held as a boxed Integer; no range is checked here.
             */
            private Integer seed_movie_status_int;
            private String movie_horizontal_pic_str;
            private String movie_country;
            /**
             * The score is kept as text, not a number, and getMovie_score gives "" when it is
             * missing, so any parsing needs a guard for the empty case.
             */
            private String movie_score;
            private Integer is_user_favorite;
            private String movie_year;
            private String movie_actor;
            private Integer movie_type;
            private String movie_director;
            /**
             * Three states: TRUE, FALSE, or null when the field was missing.
             */
            private Boolean prevue_status;
            private String need_seed_desc_str;
            private String need_seed_number_str;
            private String movie_index;
            /**
             * Boxed like seed_movie_status_int; null means no value was supplied.
             */
            private Integer exchange_status_int;

            /**
             * Example: with effect_time_desc null this returns "", so string concatenation adds
             * nothing instead of the text null.
             */
            public String getEffect_time_desc() {
                return effect_time_desc == null ? "" : effect_time_desc;
            }

            public Integer getExchange_status_int() {
                return exchange_status_int;
            }

            public String getIcon_color() {
                return icon_color == null ? "" : icon_color;
            }

            /**
             * Returns the stored Integer unchanged; when the value may be missing, compare with
             * equals or check for null rather than unboxing.
             */
            public Integer getIs_user_favorite() {
                return is_user_favorite;
            }

            public String getMovie_actor() {
                return movie_actor == null ? "" : movie_actor;
            }

            public String getMovie_category() {
                return movie_category == null ? "" : movie_category;
            }

            public String getMovie_country() {
                return movie_country == null ? "" : movie_country;
            }

            public String getMovie_director() {
                return movie_director == null ? "" : movie_director;
            }

            public String getMovie_horizontal_pic_str() {
                return movie_horizontal_pic_str == null ? "" : movie_horizontal_pic_str;
            }

            public String getMovie_icon() {
                return movie_icon == null ? "" : movie_icon;
            }

            public Integer getMovie_id() {
                return movie_id;
            }

            public String getMovie_image_url() {
                return movie_image_url == null ? "" : movie_image_url;
            }

            public String getMovie_index() {
                return movie_index == null ? "" : movie_index;
            }

            public String getMovie_name() {
                return movie_name == null ? "" : movie_name;
            }

            public String getMovie_score() {
                return movie_score == null ? "" : movie_score;
            }

            /**
             * A numeric type code passed through unchanged; this class maps it to nothing.
             */
            public Integer getMovie_type() {
                return movie_type;
            }

            public String getMovie_year() {
                return movie_year == null ? "" : movie_year;
            }

            public String getNeed_seed_desc_str() {
                return need_seed_desc_str == null ? "" : need_seed_desc_str;
            }

            public String getNeed_seed_number_str() {
                return need_seed_number_str == null ? "" : need_seed_number_str;
            }

            /**
             * May return null; Boolean.TRUE.equals(getPrevue_status()) treats null as false
             * without throwing.
             */
            public Boolean getPrevue_status() {
                return prevue_status;
            }

            public String getSearch_icon() {
                return search_icon == null ? "" : search_icon;
            }

            public Integer getSeed_movie_status_int() {
                return seed_movie_status_int;
            }

            /**
             * Setters store exactly what they are given, null included; the null-to-"" replacement
             * happens only on read, so the field itself can still hold null.
             */
            public void setEffect_time_desc(String effect_time_desc) {
                this.effect_time_desc = effect_time_desc;
            }

            public void setExchange_status_int(Integer exchange_status_int) {
                this.exchange_status_int = exchange_status_int;
            }

            public void setIcon_color(String icon_color) {
                this.icon_color = icon_color;
            }

            public void setIs_user_favorite(Integer is_user_favorite) {
                this.is_user_favorite = is_user_favorite;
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

            public void setMovie_icon(String movie_icon) {
                this.movie_icon = movie_icon;
            }

            /**
             * Setting null here makes getMovie_id return null later.
             */
            public void setMovie_id(Integer movie_id) {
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

            public void setMovie_type(Integer movie_type) {
                this.movie_type = movie_type;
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

            /**
             * Passing null puts prevue_status back into the unknown state, which getPrevue_status
             * reports as null.
             */
            public void setPrevue_status(Boolean prevue_status) {
                this.prevue_status = prevue_status;
            }

            public void setSearch_icon(String search_icon) {
                this.search_icon = search_icon;
            }

            public void setSeed_movie_status_int(Integer seed_movie_status_int) {
                this.seed_movie_status_int = seed_movie_status_int;
            }
        }
    }
}
