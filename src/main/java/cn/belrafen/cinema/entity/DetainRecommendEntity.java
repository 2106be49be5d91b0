/*
 * Models a paged recommendation list on top of BaseEntity: content holds a next-page flag, a total
 * and a list of movie records. Each record mixes boxed Boolean flags, primitive int codes and
 * counts, and text fields for names, urls, score, year and index. String getters map null to "",
 * except getMovie_icon, and the list getter maps null to an empty list; content, next_page and the
 * Boolean flags come back as stored and may be null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DetainRecommendEntity extends BaseEntity {

    private ContentBean content;

    /**
     * Returns content as stored, so callers must check it for null before reading the data or
     * paging fields.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Boxed here, so an absent value is null; a check like if (getNext_page()) throws
         * NullPointerException, whereas Boolean.TRUE.equals(getNext_page()) treats null as no next
         * page.
         */
        private Boolean next_page;
        /**
         * Primitive int, so an absent total reads 0, the same as an empty result.
         */
        private int total;
        private List<DataBean> data;

        public List<DataBean> getData() {
            // Substitutes a new ArrayList that is not stored when data is null, so iterating
            // always works but changes to the returned empty list are discarded.
            return data == null ? new ArrayList<>() : data;
        }

        public Boolean getNext_page() {
            return next_page;
        }

        public int getTotal() {
            return total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setNext_page(Boolean next_page) {
            this.next_page = next_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class DataBean {

            /**
             * These three Boolean fields and the two further down keep three states; each getter
             * returns null when the value is absent, so test them with Boolean.TRUE.equals rather
             * than unboxing.
             */
            private Boolean deluxe_ready;
            private Boolean drm_status;
            private Boolean due_user_status;
            private String effect_time_desc;
            /**
             * Int codes such as exchange_status_int, movie_status_int and seed_movie_status_int
             * default to 0 when unset, so 0 cannot be told apart from a missing code.
             */
            private int exchange_status_int;
            private String icon_color;
            private String movie_country;
            private String movie_cover_image_url;
            private String movie_icon;
            /**
             * movie_id is a primitive int, so an absent id reads 0 and a 0 here means either no id
             * or an id of zero.
             */
            private int movie_id;
            private String movie_image_url;
            private String movie_index;
            private String movie_name;
            /**
             * Score, year and index are text; for example Float.parseFloat(getMovie_score())
             * throws NumberFormatException on the "" returned for a missing score.
             */
            private String movie_score;
            private int movie_status_int;
            private int movie_type;
            private int movie_watch_count;
            private String movie_year;
            /**
             * need_seed_desc_str and need_seed_number_str are both stored and returned as text, so
             * any arithmetic on need_seed_number_str needs a parse of a non-empty value first.
             */
            private String need_seed_desc_str;
            private String need_seed_number_str;
            private Boolean playback_speed_status;
            private Boolean prevue_status;
            private int seed_movie_status_int;
            private String trailler_id;

            public Boolean getDeluxe_ready() {
                return deluxe_ready;
            }

            public Boolean getDrm_status() {
                return drm_status;
            }

            public Boolean getDue_user_status() {
                return due_user_status;
            }

            public String getEffect_time_desc() {
                return effect_time_desc == null ? "" : effect_time_desc;
            }

            public int getExchange_status_int() {
                return exchange_status_int;
            }

            public String getIcon_color() {
                return icon_color == null ? "" : icon_color;
            }

            public String getMovie_country() {
                return movie_country == null ? "" : movie_country;
            }

            public String getMovie_cover_image_url() {
                return movie_cover_image_url == null ? "" : movie_cover_image_url;
            }

            /**
             * Returns movie_icon as stored, without the null-to-empty mapping used for the other
             * text fields, so it can be null.
             */
            public String getMovie_icon() {
                return movie_icon;
            }

            public int getMovie_id() {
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

            public int getMovie_status_int() {
                return movie_status_int;
            }

            public int getMovie_type() {
                return movie_type;
            }

            /**
             * A primitive count, so an unset value reads 0.
             */
            public int getMovie_watch_count() {
                return movie_watch_count;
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

            public Boolean getPlayback_speed_status() {
                return playback_speed_status;
            }

            public Boolean getPrevue_status() {
                return prevue_status;
            }

            public int getSeed_movie_status_int() {
                return seed_movie_status_int;
            }

            public String getTrailler_id() {
                return trailler_id == null ? "" : trailler_id;
            }

            /**
             * Each setter stores the given value unchanged; passing null to a Boolean setter makes
             * its getter return null again.
             */
            public void setDeluxe_ready(Boolean deluxe_ready) {
                this.deluxe_ready = deluxe_ready;
            }

            public void setDrm_status(Boolean drm_status) {
                this.drm_status = drm_status;
            }

            public void setDue_user_status(Boolean due_user_status) {
                this.due_user_status = due_user_status;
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

            public void setMovie_country(String movie_country) {
                this.movie_country = movie_country;
            }

            public void setMovie_cover_image_url(String movie_cover_image_url) {
                this.movie_cover_image_url = movie_cover_image_url;
            }

            public void setMovie_icon(String movie_icon) {
                this.movie_icon = movie_icon;
            }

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

            public void setPlayback_speed_status(Boolean playback_speed_status) {
                this.playback_speed_status = playback_speed_status;
            }

            public void setPrevue_status(Boolean prevue_status) {
                this.prevue_status = prevue_status;
            }

            public void setSeed_movie_status_int(int seed_movie_status_int) {
                this.seed_movie_status_int = seed_movie_status_int;
            }

            /**
             * trailler_id is text and its getter returns "" when unset, so test isEmpty() rather
             * than null to see whether one is present.
             */
            public void setTrailler_id(String trailler_id) {
                this.trailler_id = trailler_id;
            }
        }
    }
}
