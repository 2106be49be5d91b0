/*
 * Holds a lucky-ranking response: BaseEntity fields plus a content object with a ranked user list
 * and the current user's own entry. UserListBean and SelfBean have the same fields and accessors,
 * so code that shows a row can read either one field by field. String getters turn null into "",
 * while the Integer getters pass null through.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运列表
 */
public class LuckListEntity extends BaseEntity {

    /**
     * Null until set; getContent does not guard it, so callers check it before calling
     * getUser_list or getSelf.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private List<UserListBean> user_list;
        private SelfBean self_info;

        public List<UserListBean> getUser_list() {
            // When user_list is null, a new empty ArrayList is made on each call, so items a
            // caller adds to that list are lost and two calls return different objects; once set,
            // the stored list is returned.
            return user_list == null ? new ArrayList<>() : user_list;
        }

        /**
         * getSelf and setSelf read and write the self_info field despite the shorter name; the
         * result is null when never set.
         */
        public SelfBean getSelf() {
            return self_info;
        }

        public void setSelf(SelfBean self) {
            self_info = self;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        /**
         * One row of the user list; lucky is a string, so any ranking or numeric use needs parsing
         * by the caller.
         */
        public static class UserListBean {
            private String id;
            private String lucky;
            private String user_id;
            private String user_img;
            private String user_name;
            private String widget_url;
            /**
             * Boxed Integer fields stay null when never set, and unboxing such a value into an int
             * throws NullPointerException, so callers test for null first.
             */
            private Integer follow_status;
            private Integer pumpkin_seed;
            private Integer member_day;

            public Integer getFollow_status() {
                return follow_status;
            }

            /**
             * id, lucky, user_id, user_img, user_name and widget_url all return "" for null, so an
             * empty string means either unset or empty.
             */
            public String getId() {
                return id == null ? "" : id;
            }

            public String getLucky() {
                return lucky == null ? "" : lucky;
            }

            public Integer getMember_day() {
                return member_day;
            }

            public Integer getPumpkin_seed() {
                return pumpkin_seed;
            }

            public String getUser_id() {
                return user_id == null ? "" : user_id;
            }

            public String getUser_img() {
                return user_img == null ? "" : user_img;
            }

            public String getUser_name() {
                return user_name == null ? "" : user_name;
            }

            public String getWidget_url() {
                return widget_url == null ? "" : widget_url;
            }

            public void setFollow_status(Integer follow_status) {
                this.follow_status = follow_status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLucky(String lucky) {
                this.lucky = lucky;
            }

            public void setMember_day(Integer member_day) {
                this.member_day = member_day;
            }

            public void setPumpkin_seed(Integer pumpkin_seed) {
                this.pumpkin_seed = pumpkin_seed;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setWidget_url(String widget_url) {
                this.widget_url = widget_url;
            }
        }

        /**
         * The current user's entry, kept apart from user_list; field for field it matches
         * UserListBean, but the two are separate types, so one cannot be passed where the other is
         * expected.
         */
        public static class SelfBean {
            private String id;
            private String lucky;
            private String user_id;
            private String user_img;
            private String user_name;
            private String widget_url;
            /**
             * The same null rule as in UserListBean applies: these three Integer getters may
             * return null.
             */
            private Integer follow_status;
            private Integer pumpkin_seed;
            private Integer member_day;

            public Integer getFollow_status() {
                return follow_status;
            }

            public String getId() {
                return id == null ? "" : id;
            }

            public String getLucky() {
                return lucky == null ? "" : lucky;
            }

            public Integer getMember_day() {
                return member_day;
            }

            public Integer getPumpkin_seed() {
                return pumpkin_seed;
            }

            public String getUser_id() {
                return user_id == null ? "" : user_id;
            }

            public String getUser_img() {
                return user_img == null ? "" : user_img;
            }

            public String getUser_name() {
                return user_name == null ? "" : user_name;
            }

            public String getWidget_url() {
                return widget_url == null ? "" : widget_url;
            }

            public void setFollow_status(Integer follow_status) {
                this.follow_status = follow_status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLucky(String lucky) {
                this.lucky = lucky;
            }

            public void setMember_day(Integer member_day) {
                this.member_day = member_day;
            }

            public void setPumpkin_seed(Integer pumpkin_seed) {
                this.pumpkin_seed = pumpkin_seed;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_img(String user_img) {
                this.user_img = user_img;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setWidget_url(String widget_url) {
                this.widget_url = widget_url;
            }
        }
    }
}
