/*
 * Models a paged list of channels on top of BaseEntity: content carries a next-page flag, a total
 * and a list of channel records. Each record holds ids, name, image, title, popularity, earnings,
 * status, type, times and several user counts, almost all as text. String getters turn null into
 * "" and the list getter turns null into an empty list, while content, total, channel_status and
 * channel_type come back as stored and may be null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取创建的频道形式
 */

public class CreateChannelHistoryEntity extends BaseEntity {

    private ContentBean content;

    /**
     * Not null-guarded: read getContent() into a local and check it for null before calling
     * getData or isNext_page.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Primitive boolean, so an absent value reads false, the same as a reported last page.
         */
        private boolean next_page;
        /**
         * Boxed Integer, so a missing total is null rather than 0; unboxing it, e.g. int n =
         * getTotal(), throws NullPointerException.
         */
        private Integer total;
        private List<DataBean> data;

        public List<DataBean> getData() {
            // A null list is replaced by a new, unstored ArrayList, so loops over the result see
            // an empty page but additions to it are not kept.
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
         * Each record also extends BaseEntity, so it carries whatever that base type defines in
         * addition to the channel fields.
         */
        public static class DataBean extends BaseEntity{
            /**
             * 渠道旗下赚到的钱
             */
            private String channel_earnings;
            private String channel_id;
            /**
             * 频道图片的oss地址
             */
            private String channel_img;
            /**
             * 频道名
             */
            private String channel_name;
            /**
             * 频道的热度
             */
            private String channel_popularity;
            /**
             * Boxed Integer; getChannel_status returns null when unset, so check for null before
             * using it in a switch, which would throw NullPointerException on null.
             */
            private Integer channel_status;
            /**
             * 渠道类型字段，即可以返回类型实体类
             */
            private String channel_type;
            /**
             * create_time and dismiss_time are plain text, so comparing them as moments needs
             * parsing first; a missing one reads "" and must be skipped before parsing.
             */
            private String create_time;
            /**
             * 当前的参与人数
             */
            private String current_join_user_count;
            /**
             * 判断解约使用的时间
             */
            private String dismiss_time;
            /**
             * 参与人数
             */
            private String participate_count;
            /**
             * 频道时长
             */
            private String play_length;
            /**
             * 频道标题
             */
            private String title;
            /**
             * The join counts, like participate_count and current_join_user_count, are text; for
             * example Integer.parseInt(getTotal_join_user_count()) works on "12" but throws
             * NumberFormatException on the "" returned for a missing count.
             */
            private String top_join_user_count;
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
             * Returns the field as stored, without the null-to-empty mapping the neighbouring
             * getters use, so it is null when no type was set.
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

            /**
             * play_length is text here, unlike the Integer play_length in the cloud disk history
             * entries, so parse it before any arithmetic.
             */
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

            /**
             * Setters store the given reference unchanged, including null, which the matching
             * getter then reports as "" wherever it maps nulls.
             */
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
