/*
 * Paged list response for trailer recommendations. content holds one ContentBean per movie, and
 * extended_content holds the paging figures. getContent() never returns null and gives an empty
 * list when the field is unset, while getExtended_content() may return null. Movie string getters
 * map null to an empty string. movie_id and every paging value are boxed types that stay null when
 * absent, so unboxing them needs a null check first.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/*
 *    精彩预告片
 */
public class SplendidPrevueListEntity extends BaseEntity {


    /**
     * extended_content : {"first_page":true,"last_page":true,"page_number":0,"page_size":0,"total_page":0,"total_size":0}
     * opt_code : 0
     * opt_message :
     */

    private List<ContentBean> content;
    private ExtendedContentBean extended_content;

    public List<ContentBean> getContent() {
        // When content is null, a fresh empty list is built on each call and is not stored. Items
        // added to that returned list are lost, so use setContent to keep them.
        return content == null ? new ArrayList<>() : content;
    }

    public ExtendedContentBean getExtended_content() {
        return extended_content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setExtended_content(ExtendedContentBean extended_content) {
        this.extended_content = extended_content;
    }

    /**
     * One movie entry. All six string getters default to an empty string, while getMovie_id keeps
     * null as a distinct state.
     */
    public static class ContentBean {
        /**
         * movie_country :
         * movie_director :
         * movie_id : 0
         * movie_image_url :
         * movie_name :
         * opt_code : 0
         * opt_message :
         * movie_year :
         * recommend_desc :
         */

        private String movie_country;
        private String movie_director;
        private Integer movie_id;
        private String movie_image_url;
        private String movie_name;
        private String movie_year;
        private String recommend_desc;

        public String getMovie_country() {
            return movie_country == null ? "" : movie_country;
        }

        public String getMovie_director() {
            return movie_director == null ? "" : movie_director;
        }

        /**
         * Boxed Integer: auto-unboxing it to int throws NullPointerException when the id was
         * absent.
         */
        public Integer getMovie_id() {
            return movie_id;
        }

        public String getMovie_image_url() {
            return movie_image_url == null ? "" : movie_image_url;
        }

        public String getMovie_name() {
            return movie_name == null ? "" : movie_name;
        }



        public String getMovie_year() {
            return movie_year == null ? "" : movie_year;
        }

        public String getRecommend_desc() {
            return recommend_desc == null ? "" : recommend_desc;
        }

        public void setMovie_country(String movie_country) {
            this.movie_country = movie_country;
        }

        public void setMovie_director(String movie_director) {
            this.movie_director = movie_director;
        }

        public void setMovie_id(Integer movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_image_url(String movie_image_url) {
            this.movie_image_url = movie_image_url;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_year(String movie_year) {
            this.movie_year = movie_year;
        }

        public void setRecommend_desc(String recommend_desc) {
            this.recommend_desc = recommend_desc;
        }
    }

    /**
     * Paging data. first_page and last_page are Boolean objects, so using them directly in an if
     * test throws NullPointerException when unset. No value here is derived from another;
     * total_page is stored as given, not computed from total_size and page_size.
     */
    public static class ExtendedContentBean {
        /**
         * first_page : true
         * last_page : true
         * page_number : 0
         * page_size : 0
         * total_page : 0
         * total_size : 0
         */

        private Boolean first_page;
        private Boolean last_page;
        private Integer page_number;
        private Integer page_size;
        private Integer total_page;
        private Integer total_size;

        public Boolean getFirst_page() {
            return first_page;
        }

        public Boolean getLast_page() {
            return last_page;
        }

        public Integer getPage_number() {
            return page_number;
        }

        public Integer getPage_size() {
            return page_size;
        }

        public Integer getTotal_page() {
            return total_page;
        }

        public Integer getTotal_size() {
            return total_size;
        }

        public void setFirst_page(Boolean first_page) {
            this.first_page = first_page;
        }

        public void setLast_page(Boolean last_page) {
            this.last_page = last_page;
        }

        public void setPage_number(Integer page_number) {
            this.page_number = page_number;
        }

        public void setPage_size(Integer page_size) {
            this.page_size = page_size;
        }

        public void setTotal_page(Integer total_page) {
            this.total_page = total_page;
        }

        public void setTotal_size(Integer total_size) {
            this.total_size = total_size;
        }
    }
}
