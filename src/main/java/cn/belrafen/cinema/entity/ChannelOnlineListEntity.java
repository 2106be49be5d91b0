/*
 * Models a paged channel list response. content holds one page of ContentBean channel entries, and
 * extended_content holds the paging data: first and last page flags, page number, page size, total
 * pages and total items. Neither getter at the top level replaces null, so either part can be
 * absent. Paging fields are primitives that read 0 or false when unset.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ChannelOnlineListEntity extends BaseEntity {

    /**
     * Paging data for the page in content; null when the response carried none.
     */
    private ExtendedContentBean extended_content;
    private List<ContentBean> content;

    public ExtendedContentBean getExtended_content() {
        return extended_content;
    }

    public void setExtended_content(ExtendedContentBean extended_content) {
        this.extended_content = extended_content;
    }

    /**
     * Returned unchanged, so it is null when there is no list, unlike getters elsewhere in this
     * package that return an empty list.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Paging state. A missing value reads 0 or false, so total_page 0 and last_page false can show
     * up together when data is missing.
     */
    public static class ExtendedContentBean {

        private boolean first_page;
        private boolean last_page;
        private int page_number;
        private int page_size;
        private int total_page;
        private int total_size;

        public boolean isFirst_page() {
            return first_page;
        }

        public void setFirst_page(boolean first_page) {
            this.first_page = first_page;
        }

        public boolean isLast_page() {
            return last_page;
        }

        public void setLast_page(boolean last_page) {
            this.last_page = last_page;
        }

        public int getPage_number() {
            return page_number;
        }

        public void setPage_number(int page_number) {
            this.page_number = page_number;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getTotal_size() {
            return total_size;
        }

        public void setTotal_size(int total_size) {
            this.total_size = total_size;
        }
    }

    /**
     * One channel: an id, a name, two image URLs and a default flag. It implements Serializable on
     * its own, separate from the outer class.
     */
    public static class ContentBean implements Serializable {

        private String channel_id;
        private String channel_img;
        private String channel_name;
        private boolean default_status;
        private String search_channel_img;

        /**
         * All String getters here return the raw field and can return null.
         */
        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getChannel_img() {
            return channel_img;
        }

        public void setChannel_img(String channel_img) {
            this.channel_img = channel_img;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        /**
         * Primitive boolean, so a missing value reads false.
         */
        public boolean isDefault_status() {
            return default_status;
        }

        public void setDefault_status(boolean default_status) {
            this.default_status = default_status;
        }

        public String getSearch_channel_img() {
            return search_channel_img;
        }

        public void setSearch_channel_img(String search_channel_img) {
            this.search_channel_img = search_channel_img;
        }
    }
}
