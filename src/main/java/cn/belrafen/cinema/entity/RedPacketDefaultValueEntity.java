/*
 * Carries, on top of BaseEntity, a content block with a usable count, a user level and two option
 * lists: time choices and type choices. The list getters return a new empty list in place of null.
 * The String getters in all three nested types return "" in place of null. The Integer fields, a
 * status and a time value, have no such default, so their getters may return null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDefaultValueEntity extends BaseEntity {

    /**
     * Returned as stored, so getContent may give null when no content was set.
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
         * The count is held as text, so its getter gives "" rather than 0 when it is missing.
         */
        private String could_use_count;
        /**
         * A primitive int, so it reads 0 until it is set.
         */
        private int user_level;
        private List<ShowRedPacketTimeTypeListBean> show_red_packet_time_type_list;
        private List<ShowRedPacketTypeListBean> show_red_packet_type_list;

        public String getCould_use_count() {
            return could_use_count == null ? "" : could_use_count;
        }

        /**
         * Builds a new empty list when the field is null and does not store it, so additions to
         * that list are not kept.
         */
        public List<ShowRedPacketTimeTypeListBean> getShow_red_packet_time_type_list() {
            return show_red_packet_time_type_list == null ? new ArrayList<ShowRedPacketTimeTypeListBean>() : show_red_packet_time_type_list;
        }

        public List<ShowRedPacketTypeListBean> getShow_red_packet_type_list() {
            return show_red_packet_type_list == null ? new ArrayList<ShowRedPacketTypeListBean>() : show_red_packet_type_list;
        }

        public int getUser_level() {
            return user_level;
        }

        public void setCould_use_count(String could_use_count) {
            this.could_use_count = could_use_count;
        }

        public void setShow_red_packet_time_type_list(List<ShowRedPacketTimeTypeListBean> show_red_packet_time_type_list) {
            this.show_red_packet_time_type_list = show_red_packet_time_type_list;
        }

        public void setShow_red_packet_type_list(List<ShowRedPacketTypeListBean> show_red_packet_type_list) {
            this.show_red_packet_type_list = show_red_packet_type_list;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }

        /**
         * One entry in the time option list; its two String getters give "" for null and its two
         * Integer getters may give null.
         */
        public static class ShowRedPacketTimeTypeListBean {

            /**
             * Boxed Integer, so an unset status comes back as null; compare it with equals or
             * check for null before unboxing.
             */
            private Integer default_status;
            private String time_desc;
            /**
             * Also a boxed Integer, so it can be null, and it holds only values up to 2147483647.
             */
            private Integer time_millions;
            private String time_type;

            public Integer getDefault_status() {
                return default_status;
            }

            public String getTime_desc() {
                return time_desc == null ? "" : time_desc;
            }

            public Integer getTime_millions() {
                return time_millions;
            }

            public String getTime_type() {
                return time_type == null ? "" : time_type;
            }

            public void setDefault_status(Integer default_status) {
                this.default_status = default_status;
            }

            public void setTime_desc(String time_desc) {
                this.time_desc = time_desc;
            }

            public void setTime_millions(Integer time_millions) {
                this.time_millions = time_millions;
            }

            public void setTime_type(String time_type) {
                this.time_type = time_type;
            }
        }

        /**
         * One entry in the type option list, with the same null handling: "" for the three String
         * getters and possible null for default_status.
         */
        public static class ShowRedPacketTypeListBean {

            private Integer default_status;
            private String red_packet_detail_desc;
            private String red_packet_detail_title;
            private String red_packet_detail_type;

            public Integer getDefault_status() {
                return default_status;
            }

            public String getRed_packet_detail_desc() {
                return red_packet_detail_desc == null ? "" : red_packet_detail_desc;
            }

            public String getRed_packet_detail_title() {
                return red_packet_detail_title == null ? "" : red_packet_detail_title;
            }

            public String getRed_packet_detail_type() {
                return red_packet_detail_type == null ? "" : red_packet_detail_type;
            }

            public void setDefault_status(Integer default_status) {
                this.default_status = default_status;
            }

            public void setRed_packet_detail_desc(String red_packet_detail_desc) {
                this.red_packet_detail_desc = red_packet_detail_desc;
            }

            public void setRed_packet_detail_title(String red_packet_detail_title) {
                this.red_packet_detail_title = red_packet_detail_title;
            }

            public void setRed_packet_detail_type(String red_packet_detail_type) {
                this.red_packet_detail_type = red_packet_detail_type;
            }
        }
    }
}
