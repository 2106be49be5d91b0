/*
 * Models a response whose content is a list of downloadable movies. Each ContentBean carries the
 * movie's ids, names, pictures, type and two expiry-related values, plus a list of
 * MovieDownloadUrlBean entries that each describe one media file by URL, name, resolution, size
 * and a set of Boolean feature flags. The list getters replace null with a fresh empty ArrayList
 * and the String getters replace null with "". Boxed number and flag getters return the raw field,
 * which can be null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AiDownloadEntity extends BaseEntity {

    private List<ContentBean> content;

    /**
     * A null list yields a new empty ArrayList that is not stored, so items added to the returned
     * list are lost; call setContent to attach a list.
     */
    public List<ContentBean> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One downloadable movie with its media variants.
     */
    public static class ContentBean {

        /**
         * Boxed Long, so it can be null. The next field is a primitive long and reads 0 when
         * unset.
         */
        private Long effective_time;
        private long local_save_expire_date;
        private List<MovieDownloadUrlBean> movie_download_url;
        private String movie_horizontal_pic_str;
        private String movie_id;
        private String movie_name;
        private Integer movie_type;
        private String movie_vertical_pic;
        private String type;

        public Long getEffective_time() {
            return effective_time;
        }

        public long getLocal_save_expire_date() {
            return local_save_expire_date;
        }

        /**
         * Same rule as getContent: a null list gives a fresh, unstored empty list.
         */
        public List<MovieDownloadUrlBean> getMovie_download_url() {
            return movie_download_url == null ? new ArrayList<>() : movie_download_url;
        }

        public String getMovie_horizontal_pic_str() {
            return movie_horizontal_pic_str == null ? "" : movie_horizontal_pic_str;
        }

        /**
         * Here the movie id is a String; the nested MovieDownloadUrlBean stores its movie_id as an
         * Integer.
         */
        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        public String getMovie_name() {
            return movie_name == null ? "" : movie_name;
        }

        /**
         * Boxed and may be null; unboxing a null throws.
         */
        public Integer getMovie_type() {
            return movie_type;
        }

        public String getMovie_vertical_pic() {
            return movie_vertical_pic == null ? "" : movie_vertical_pic;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setEffective_time(Long effective_time) {
            this.effective_time = effective_time;
        }

        public void setLocal_save_expire_date(long local_save_expire_date) {
            this.local_save_expire_date = local_save_expire_date;
        }

        public void setMovie_download_url(List<MovieDownloadUrlBean> movie_download_url) {
            this.movie_download_url = movie_download_url;
        }

        public void setMovie_horizontal_pic_str(String movie_horizontal_pic_str) {
            this.movie_horizontal_pic_str = movie_horizontal_pic_str;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_type(Integer movie_type) {
            this.movie_type = movie_type;
        }

        public void setMovie_vertical_pic(String movie_vertical_pic) {
            this.movie_vertical_pic = movie_vertical_pic;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One media file of a movie: URL, name, resolution and size as Strings, an Integer movie
         * id and nine Boolean flags.
         */
        public static class MovieDownloadUrlBean {

            /**
             * Every flag in this group is a boxed Boolean that stays null when unset, so `if
             * (getDrm_status())` throws on null; Boolean.TRUE.equals(...) does not.
             */
            private Boolean dolby_status;
            private Boolean drm_status;
            private String media_name;
            private String media_resolution;
            /**
             * Size is kept as text and is not parsed here; for example "" comes back when it was
             * never set.
             */
            private String media_size;
            private String media_url;
            private Integer movie_id;
            private Boolean multi_bit_status;
            private Boolean screen_status;
            private Boolean small_window_status;
            private Boolean srs_status;
            private Boolean three_d_status;

            public Boolean getDolby_status() {
                return dolby_status;
            }

            public Boolean getDrm_status() {
                return drm_status;
            }

            public String getMedia_name() {
                return media_name == null ? "" : media_name;
            }

            public String getMedia_resolution() {
                return media_resolution == null ? "" : media_resolution;
            }

            public String getMedia_size() {
                return media_size == null ? "" : media_size;
            }

            public String getMedia_url() {
                return media_url == null ? "" : media_url;
            }

            /**
             * Boxed Integer and may be null, unlike the String getters in this class.
             */
            public Integer getMovie_id() {
                return movie_id;
            }

            public Boolean getMulti_bit_status() {
                return multi_bit_status;
            }

            public Boolean getScreen_status() {
                return screen_status;
            }

            public Boolean getSmall_window_status() {
                return small_window_status;
            }

            public Boolean getSrs_status() {
                return srs_status;
            }

            public Boolean getThree_d_status() {
                return three_d_status;
            }

            public void setDolby_status(Boolean dolby_status) {
                this.dolby_status = dolby_status;
            }

            public void setDrm_status(Boolean drm_status) {
                this.drm_status = drm_status;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }

            public void setMedia_size(String media_size) {
                this.media_size = media_size;
            }

            public void setMedia_url(String media_url) {
                this.media_url = media_url;
            }

            public void setMovie_id(Integer movie_id) {
                this.movie_id = movie_id;
            }

            public void setMulti_bit_status(Boolean multi_bit_status) {
                this.multi_bit_status = multi_bit_status;
            }

            public void setScreen_status(Boolean screen_status) {
                this.screen_status = screen_status;
            }

            public void setSmall_window_status(Boolean small_window_status) {
                this.small_window_status = small_window_status;
            }

            public void setSrs_status(Boolean srs_status) {
                this.srs_status = srs_status;
            }

            public void setThree_d_status(Boolean three_d_status) {
                this.three_d_status = three_d_status;
            }
        }
    }
}
