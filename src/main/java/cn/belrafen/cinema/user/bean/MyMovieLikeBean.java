/*
 * Holds a movie list and paging data for the 猜你喜欢 section under 我的. The outer bean wraps a
 * ContentBean, which holds a list of DataBean movie entries, a next-page flag and a total count.
 * Most String getters in DataBean return "" in place of null, so callers can show the text
 * directly. Integer and Boolean getters, and getMovie_icon, return the stored value as it is,
 * which may be null. Two DataBean entries count as equal when their movie ids match, whatever
 * their other fields hold.
 */
package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 我的-猜你喜欢中的内容
 */
public class MyMovieLikeBean extends BaseEntity {

    /**
     * Stays null until setContent is called, and getContent returns it without a fallback, so
     * check it for null before reading the page.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * One page of results: the entries, whether another page follows, and a total count.
     */
    public static class ContentBean {

        /**
         * Null until setData is called; getData hides the null from callers.
         */
        private List<DataBean> data;
        /**
         * Primitive flag, so it reads false until it is set.
         */
        private boolean next_page;
        /**
         * A wrapper type that may be null; assigning getTotal() to an int throws
         * NullPointerException in that case.
         */
        private Integer total;

        public List<DataBean> getData() {
            // When data is null, each call returns a new empty ArrayList that is not stored, so
            // items added to it are lost and setData must be used instead. Once data is set, the
            // stored list itself is returned, and changes to it show up in the bean.
            return data == null ? new ArrayList<>() : data;
        }

        public Integer getTotal() {
            return total;
        }

        public boolean isNext_page() {
            return next_page;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setNext_page(boolean next_page) {
            this.next_page = next_page;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * A single movie entry; equals and hashCode look only at movie_id.
         */
        public static class DataBean {
            /**
             * The only field that takes part in equals and hashCode.
             */
            private Integer movie_id;
            private String movie_name;
            private String movie_image_url;
            private String movie_year;
            private String movie_score;
            private Integer movie_type;
            private String movie_country;
            /**
             * Unlike the other String fields, its getter does not turn null into "".
             */
            private String movie_icon;
            private String icon_color;
            private Integer movie_watch_count;
            private Boolean drm_status;
            private Boolean prevue_status;
            private Boolean deluxe_ready;
            private Boolean playback_speed_status;
            private Boolean due_user_status;
            private Integer exchange_status_int;
            private Integer seed_movie_status_int;
            private Integer movie_vip_state;
            private String movie_index;
            /**
             * The only primitive flag in the entry, so it defaults to false; the other flags are
             * Boolean wrappers that stay null until set.
             */
            private boolean show_criticism_status;
            private String trailler_id;
            private String effect_time_desc;
            private String need_seed_desc_str;
            private String need_seed_number_str;
            public Integer getMovie_id() {
                return movie_id;
            }

            public String getMovie_score() {
                // Returns "" when the field is null but leaves the field itself null; the other
                // null-to-"" String getters below work the same way.
                return movie_score == null ? "" : movie_score;
            }

            public String getMovie_index() {
                return movie_index == null ? "" : movie_index;
            }

            public String getIcon_color() {
                return icon_color == null ? "" : icon_color;
            }

            public Integer getMovie_vip_state() {
                return movie_vip_state;
            }

            public boolean isShow_criticism_status() {
                return show_criticism_status;
            }

            public Integer getSeed_movie_status_int() {
                return seed_movie_status_int;
            }

            public String getTrailler_id() {
                return trailler_id == null ? "" : trailler_id;
            }

            public String getEffect_time_desc() {
                return effect_time_desc == null ? "" : effect_time_desc;
            }

            public String getNeed_seed_desc_str() {
                return need_seed_desc_str == null ? "" : need_seed_desc_str;
            }

            public String getNeed_seed_number_str() {
                return need_seed_number_str == null ? "" : need_seed_number_str;
            }

            public String getMovie_country() {
                return movie_country == null ? "" : movie_country;
            }

            public Integer getExchange_status_int() {
                return exchange_status_int;
            }

            public void setExchange_status_int(Integer exchange_status_int) {
                this.exchange_status_int = exchange_status_int;
            }

            public Boolean getPlayback_speed_status() {
                // The Boolean getters return the wrapper as stored; a test such as if
                // (bean.getPlayback_speed_status()) throws NullPointerException when the flag was
                // never set.
                return playback_speed_status;
            }

            public Boolean getDue_user_status() {
                return due_user_status;
            }

            public Boolean getPrevue_status() {
                return prevue_status;
            }

            public Boolean getDeluxe_ready() {
                return deluxe_ready;
            }

            public Boolean getDrm_status() {
                return drm_status;
            }

            public void setDeluxe_ready(Boolean deluxe_ready) {
                this.deluxe_ready = deluxe_ready;
            }

            public void setPlayback_speed_status(Boolean playback_speed_status) {
                this.playback_speed_status = playback_speed_status;
            }

            public void setDue_user_status(Boolean due_user_status) {
                this.due_user_status = due_user_status;
            }

            public void setPrevue_status(Boolean prevue_status) {
                this.prevue_status = prevue_status;
            }

            public void setMovie_id(Integer movie_id) {
                this.movie_id = movie_id;
            }

            public void setDrm_status(Boolean drm_status) {
                this.drm_status = drm_status;
            }

            public void setMovie_index(String movie_index) {
                this.movie_index = movie_index;
            }

            public void setSeed_movie_status_int(Integer seed_movie_status_int) {
                this.seed_movie_status_int = seed_movie_status_int;
            }

            public void setMovie_score(String movie_score) {
                this.movie_score = movie_score;
            }

            public void setMovie_vip_state(Integer movie_vip_state) {
                this.movie_vip_state = movie_vip_state;
            }

            public void setTrailler_id(String trailler_id) {
                this.trailler_id = trailler_id;
            }

            public void setNeed_seed_number_str(String need_seed_number_str) {
                this.need_seed_number_str = need_seed_number_str;
            }

            public void setNeed_seed_desc_str(String need_seed_desc_str) {
                this.need_seed_desc_str = need_seed_desc_str;
            }

            public void setEffect_time_desc(String effect_time_desc) {
                this.effect_time_desc = effect_time_desc;
            }

            public void setShow_criticism_status(boolean show_criticism_status) {
                this.show_criticism_status = show_criticism_status;
            }

            public String getMovie_name() {
                return movie_name == null ? "" : movie_name;
            }

            public String getMovie_image_url() {
                return movie_image_url == null ? "" : movie_image_url;
            }

            public String getMovie_year() {
                return movie_year == null ? "" : movie_year;
            }

            public Integer getMovie_type() {
                return movie_type;
            }

            public String getMovie_icon() {
                // May return null, unlike getMovie_name or getMovie_year.
                return movie_icon;
            }

            public Integer getMovie_watch_count() {
                return movie_watch_count;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }

            public void setMovie_year(String movie_year) {
                this.movie_year = movie_year;
            }

            public void setMovie_type(Integer movie_type) {
                this.movie_type = movie_type;
            }

            public void setMovie_icon(String movie_icon) {
                this.movie_icon = movie_icon;
            }

            public void setMovie_watch_count(Integer movie_watch_count) {
                this.movie_watch_count = movie_watch_count;
            }

            public void setMovie_country(String movie_country) {
                this.movie_country = movie_country;
            }

            public void setIcon_color(String icon_color) {
                this.icon_color = icon_color;
            }

            @Override
            public boolean equals(Object o) {
                // Same reference: equal without comparing ids.
                if (this == o)
                    return true;
                // Uses instanceof, so a subclass instance with the same id also compares equal,
                // and null gives false.
                if (!(o instanceof DataBean))
                    return false;
                DataBean dataBean = (DataBean) o;
                // Objects.equals treats two null ids as equal, so entries without an id all match
                // one another; ids 5 and 5 match, and 5 and 6 do not.
                return Objects.equals(getMovie_id(), dataBean.getMovie_id());
            }

            @Override
            public int hashCode() {
                // Hashes only the id, in line with equals: Arrays.hashCode starts at 1 and
                // computes 31*1 + id.hashCode(), so id 5 gives 36 and a null id gives 31.
                return Arrays.hashCode(new Object[]{getMovie_id()});
            }
        }
    }
}
