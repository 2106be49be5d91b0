/*
 * Models a paged response on top of BaseEntity: content holds a next-page flag, a total and a list
 * of channel records. The data getter returns a new empty list in place of null. Nearly every
 * String getter in a record also turns null into "". The channel status and channel type getters
 * do not, so they may return null. Counts and times are kept as strings, so numeric use needs
 * parsing.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RecentChannelEntity extends BaseEntity {

    private ContentBean content;

    /**
     * May return null when no content was set, so check it before calling the getters below.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Reads false until set, so an unset flag says there is no next page.
         */
        private boolean next_page;
        /**
         * Set separately from data, so its value can differ from getData().size().
         */
        private int total;
        private List<DataBean> data;

        /**
         * A new empty list is returned each time the field is null, and it is not stored, so
         * adding to it has no effect on this object.
         */
        public List<DataBean> getData() {
            return data == null ? new ArrayList<DataBean>() : data;
        }

        public int getTotal() {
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

        public void setTotal(int total) {
            this.total = total;
        }


        /**
         * Every String getter here except getChannel_type turns null into "", so callers can use
         * the results as text right away.
         */
        public static class DataBean {

            private String channel_earnings;
            private String channel_id;
            // 频道图
            private String channel_img;
            private String channel_name;
            private String channel_popularity;
            /**
             * Boxed Integer with no null default in its getter, so unboxing an unset status throws
             * NullPointerException.
             */
            private Integer channel_status;
            private String channel_type;
            // 创建时间 yyyy-MM-dd
            private String create_time;
            // 当前参与人数
            private String current_join_user_count;
            private String dismiss_time;
            // 参与次数
            private String participate_count;
            // 播放时长
            private String play_length;
            // 标题
            private String title;
            // 总人数最高限
            private String top_join_user_count;
            // 总人数
            private String total_join_user_count;


            public String getChannel_earnings() {
                return channel_earnings == null ? "" : channel_earnings;
            }

            public String getChannel_id() {
                return channel_id == null ? "" : channel_id;
            }

            public String getChannel_img() {
                return channel_img == null ? "" : channel_img;
            }

            public String getChannel_name() {
                return channel_name == null ? "" : channel_name;
            }

            public String getChannel_popularity() {
                return channel_popularity == null ? "" : channel_popularity;
            }

            public Integer getChannel_status() {
                return channel_status;
            }

            /**
             * Returns the raw value, so unlike the other String getters in this record it can be
             * null.
             */
            public String getChannel_type() {
                return channel_type;
            }

            public String getCreate_time() {
                return create_time == null ? "" : create_time;
            }

            public String getCurrent_join_user_count() {
                return current_join_user_count == null ? "" : current_join_user_count;
            }

            public String getDismiss_time() {
                return dismiss_time == null ? "" : dismiss_time;
            }

            public String getParticipate_count() {
                return participate_count == null ? "" : participate_count;
            }

            public String getPlay_length() {
                return play_length == null ? "" : play_length;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public String getTop_join_user_count() {
                return top_join_user_count == null ? "" : top_join_user_count;
            }

            public String getTotal_join_user_count() {
                return total_join_user_count == null ? "" : total_join_user_count;
            }

            public void setChannel_earnings(String channel_earnings) {
                this.channel_earnings = channel_earnings;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            public void setChannel_img(String channel_img) {
                this.channel_img = channel_img;
            }

            public void setChannel_name(String channel_name) {
                this.channel_name = channel_name;
            }

            public void setChannel_popularity(String channel_popularity) {
                this.channel_popularity = channel_popularity;
            }

            public void setChannel_status(Integer channel_status) {
                this.channel_status = channel_status;
            }

            public void setChannel_type(String channel_type) {
                this.channel_type = channel_type;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setCurrent_join_user_count(String current_join_user_count) {
                this.current_join_user_count = current_join_user_count;
            }

            public void setDismiss_time(String dismiss_time) {
                this.dismiss_time = dismiss_time;
            }

            public void setParticipate_count(String participate_count) {
                this.participate_count = participate_count;
            }

            public void setPlay_length(String play_length) {
                this.play_length = play_length;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTop_join_user_count(String top_join_user_count) {
                this.top_join_user_count = top_join_user_count;
            }

            public void setTotal_join_user_count(String total_join_user_count) {
                this.total_join_user_count = total_join_user_count;
            }
        }
    }
}
