/*
 * Models a wish-list response: a content object with paging fields and a list of movie entries.
 * ContentBean's getData and most entry getters replace null with an empty list or empty string, so
 * callers can iterate and display without null checks. next_page, total and movie_type are boxed,
 * though, and their getters can still return null. Each entry implements MultiItemEntity and picks
 * its row type from cur_status.
 */
package cn.belrafen.cinema.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class WishMovieListEntity extends BaseEntity {

    /**
     * Null until set, and getContent has no fallback, so callers must check it before they call
     * getData.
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
         * Boxed types, so unset values come back as null, and unboxing one into a boolean or int
         * throws NullPointerException.
         */
        private Boolean next_page;
        private Integer total;
        private List<DataBean> data;

        /**
         * When data is null, each call returns a new empty list that is never stored, so items
         * added to it are lost. Once data is set, the stored list itself comes back.
         */
        public List<DataBean> getData() {
            return null == data ? new ArrayList<>() : data;
        }

        public Boolean getNext_page() {
            return next_page;
        }

        public Integer getTotal() {
            return total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setNext_page(Boolean next_page) {
            this.next_page = next_page;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public static class DataBean implements MultiItemEntity {

            private String movie_image_url;
            private String movie_name;
            private String movie_id;
            /**
             * Compared as exact text in getItemType, so a status such as "01" or " 1" does not
             * match "1".
             */
            private String cur_status;
            private String wish_movie_time;
            private String cur_status_str;
            /**
             * Boxed like the paging fields; getMovie_type has no null fallback.
             */
            private Integer movie_type;

            public String getCur_status() {
                return null == cur_status ? "" : cur_status;
            }

            public String getCur_status_str() {
                return null == cur_status_str ? "" : cur_status_str;
            }

            /**
             * 状态 "1" 或 "3" 时为 1，其余为 0
             */
            @Override
            public int getItemType() {
                // A status of "1" gives 1 and "2" gives 0. The constant-first equals keeps a null
                // status at 0 instead of throwing, and the check reads the raw field rather than
                // the getter.
                if ("1".equals(cur_status) || "3".equals(cur_status)) {
                    return 1;
                } else {
                    return 0;
                }
            }

            public String getMovie_id() {
                return null == movie_id ? "" : movie_id;
            }

            public String getMovie_image_url() {
                return null == movie_image_url ? "" : movie_image_url;
            }

            public String getMovie_name() {
                return null == movie_name ? "" : movie_name;
            }

            public Integer getMovie_type() {
                return movie_type;
            }

            public String getWish_movie_time() {
                return null == wish_movie_time ? "" : wish_movie_time;
            }

            public void setCur_status(String cur_status) {
                this.cur_status = cur_status;
            }

            public void setCur_status_str(String cur_status_str) {
                this.cur_status_str = cur_status_str;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setMovie_type(Integer movie_type) {
                this.movie_type = movie_type;
            }

            public void setWish_movie_time(String wish_movie_time) {
                this.wish_movie_time = wish_movie_time;
            }
        }
    }
}
