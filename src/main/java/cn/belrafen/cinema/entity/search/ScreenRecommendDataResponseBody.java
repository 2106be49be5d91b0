/*
 * Holds a list of recommended movies: the outer object wraps a ContentBean with a total and a list
 * of DataBean rows. Unlike the paged screening response, every count, status and flag here is a
 * boxed Integer or Boolean, so an absent value reads as null instead of 0 or false. Each String
 * getter maps null to the empty string, and the list getter substitutes a fresh empty list, so
 * only the boxed values need null checks by callers.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ScreenRecommendDataResponseBody extends BaseEntity {

    /**
     * Null until setContent runs; getContent does not guard it.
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
         * Boxed, so getTotal returns null when absent; assigning it straight to an int unboxes it
         * and throws NullPointerException.
         */
        private Integer total;
        private List<DataBean> data;

        public List<DataBean> getData() {
            // A null field gives a new empty list per call, so items added to it are not kept; a
            // list that was set is returned as the same instance.
            return null == data?new ArrayList<>():data;
        }

        public Integer getTotal() {
            return total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Recommended row; unlike the screening row type it does not extend BaseEntity and has no
         * itemSpan.
         */
        public static class DataBean {

            private String movie_horizontal_pic_str;
            private String movie_name;
            /**
             * Boxed counts and status codes like this one are null when absent; check before
             * unboxing or doing arithmetic.
             */
            private Integer movie_watch_count;
            private String movie_image_url;
            private Integer seed_movie_status_int;
            /**
             * Boolean flags such as this throw NullPointerException if tested directly in a
             * condition while null; Boolean.TRUE.equals(value) treats null as false.
             */
            private Boolean drm_status;
            private Boolean due_user_status;
            private Integer movie_status_int;
            private String movie_index;
            private Boolean playback_speed_status;
            private Integer exchange_status_int;
            private String need_seed_desc_str;
            private String need_seed_number_str;
            private Integer is_user_favorite;
            private String movie_score;

            private String effect_time_desc;
            /**
             * Boxed id: compare two ids with equals, since == on Integer only matches reliably
             * inside the cached range of -128 to 127.
             */
            private Integer movie_id;

            /**
             * Every String getter in this row follows this pattern; for example a null
             * effect_time_desc reads as "".
             */
            public String getEffect_time_desc() {
                return effect_time_desc == null?"":effect_time_desc;
            }

            public Integer getExchange_status_int() {
                return exchange_status_int;
            }

            public Integer getIs_user_favorite() {
                return is_user_favorite;
            }

            public Integer getMovie_watch_count() {
                return movie_watch_count;
            }

            public Integer getMovie_status_int() {
                return movie_status_int;
            }

            public Integer getMovie_id() {
                return movie_id;
            }

            public Integer getSeed_movie_status_int() {
                return seed_movie_status_int;
            }

            /**
             * Reads deluxe_ready, which is declared further down among the methods; Java lets a
             * method use a field declared later in the class body.
             */
            public Boolean getDeluxe_ready() {
                return deluxe_ready;
            }

            public Boolean getDrm_status() {
                return drm_status;
            }

            public Boolean getDue_user_status() {
                return due_user_status;
            }

            public void setEffect_time_desc(String effect_time_desc) {
                this.effect_time_desc = effect_time_desc;
            }

            public void setExchange_status_int(Integer exchange_status_int) {
                this.exchange_status_int = exchange_status_int;
            }

            public void setIs_user_favorite(Integer is_user_favorite) {
                this.is_user_favorite = is_user_favorite;
            }

            public Boolean getPlayback_speed_status() {
                return playback_speed_status;
            }

            public void setMovie_watch_count(Integer movie_watch_count) {
                this.movie_watch_count = movie_watch_count;
            }

            public void setMovie_status_int(Integer movie_status_int) {
                this.movie_status_int = movie_status_int;
            }

            public void setMovie_id(Integer movie_id) {
                this.movie_id = movie_id;
            }

            /**
             * Stores the Boolean as given, null included, so a later getDeluxe_ready may return
             * null.
             */
            public void setDeluxe_ready(Boolean deluxe_ready) {
                this.deluxe_ready = deluxe_ready;
            }

            public void setPlayback_speed_status(Boolean playback_speed_status) {
                this.playback_speed_status = playback_speed_status;
            }

            public void setSeed_movie_status_int(Integer seed_movie_status_int) {
                this.seed_movie_status_int = seed_movie_status_int;
            }

            public String getNeed_seed_desc_str() {
                return need_seed_desc_str == null?"":need_seed_desc_str;
            }

            public String getNeed_seed_number_str() {
                return need_seed_number_str == null?"":need_seed_number_str;
            }

            public void setNeed_seed_desc_str(String need_seed_desc_str) {
                this.need_seed_desc_str = need_seed_desc_str;
            }

            public String getMovie_index() {
                return movie_index == null?"":movie_index;
            }

            public void setNeed_seed_number_str(String need_seed_number_str) {
                this.need_seed_number_str = need_seed_number_str;
            }

            /**
             * Same null rule as the other Boolean flags; it is written by setDeluxe_ready and read
             * by getDeluxe_ready.
             */
            private Boolean deluxe_ready;

            public String getMovie_horizontal_pic_str() {
                return movie_horizontal_pic_str == null?"":movie_horizontal_pic_str;
            }

            public String getMovie_name() {
                return movie_name == null?"":movie_name;
            }


            public String getMovie_image_url() {
                return movie_image_url == null?"":movie_image_url;
            }

            public void setMovie_horizontal_pic_str(String movie_horizontal_pic_str) {
                this.movie_horizontal_pic_str = movie_horizontal_pic_str;
            }

            public void setMovie_index(String movie_index) {
                this.movie_index = movie_index;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }


            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }


            public void setDrm_status(Boolean drm_status) {
                this.drm_status = drm_status;
            }

            public void setDue_user_status(Boolean due_user_status) {
                this.due_user_status = due_user_status;
            }


            public String getMovie_score() {
                return movie_score == null?"":movie_score;
            }

            public void setMovie_score(String movie_score) {
                this.movie_score = movie_score;
            }
        }
    }
}
