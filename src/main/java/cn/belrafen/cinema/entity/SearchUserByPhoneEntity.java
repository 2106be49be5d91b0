/*
 * Result of a user search by phone: a page of DataBean users with total and next_page. Each
 * DataBean also implements CloudUser, so the same object can go to code that works through that
 * interface. Two sets of accessors read the same fields: the getX methods turn null into "", while
 * the interface methods return the raw value, and the two yes/no fields are stored as text and
 * converted when read.
 */
package cn.belrafen.cinema.entity;

import cn.belrafen.cinema.entity.clouddisk.CloudUser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchUserByPhoneEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private Integer total;
        private Boolean next_page;

        private List<DataBean> data;

        /**
         * While data is null, each call returns a new empty list, so anything added to it is lost.
         */
        public List<DataBean> getData() {
            return data == null ? new ArrayList<>() : data;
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

        /**
         * Every field is a String, including owner_user_id and both flags.
         */
        public static class DataBean implements CloudUser{

            private String head_portrait;
            private String gender;
            private String has_payed;
            private String is_follower;
            private String nick_name;
            private String owner_user_id;
            private String widget_url;

            public String getGender() {
                return gender == null ? "" : gender;
            }

            public String getHas_payed() {
                return has_payed == null ? "" : has_payed;
            }

            public String getHead_portrait() {
                return head_portrait == null ? "" : head_portrait;
            }

            /**
             * Returns the raw text, for example "true" or "false" after setFollowStaus, or "" when
             * unset.
             */
            public String getIs_follower() {
                return is_follower == null ? "" : is_follower;
            }

            public String getNick_name() {
                return nick_name == null ? "" : nick_name;
            }

            public String getOwner_user_id() {
                return owner_user_id == null ? "" : owner_user_id;
            }

            public String getWidget_url() {
                return widget_url == null ? "" : widget_url;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setHas_payed(String has_payed) {
                this.has_payed = has_payed;
            }

            public void setHead_portrait(String head_portrait) {
                this.head_portrait = head_portrait;
            }

            public void setIs_follower(String is_follower) {
                this.is_follower = is_follower;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setOwner_user_id(String owner_user_id) {
                this.owner_user_id = owner_user_id;
            }

            public void setWidget_url(String widget_url) {
                this.widget_url = widget_url;
            }

            // 实现 CloudUser 接口的方法

            @Override
            public String gender() {
                // Returns the field without the null-to-"" step that getGender applies.
                return gender;
            }

            @Override
            public Boolean hasPayed() {
                // Never null despite the Boolean type: only the exact text "true" gives true, so
                // "TRUE", "1" or a missing value all give false.
                return "true".equals(has_payed);
            }

            @Override
            public String headPortrait() {
                return head_portrait;
            }

            @Override
            public boolean isFollower() {
                // Same rule as hasPayed: an exact, case-sensitive match on "true".
                return "true".equals(is_follower);
            }

            @Override
            public String nickName() {
                return nick_name;
            }

            @Override
            public String ownerUserId() {
                return owner_user_id;
            }

            @Override
            public String widgetUrl() {
                return widget_url;
            }

            @Override
            public void setFollowStaus(boolean followStatus) {
                // Writes the flag back as text so that isFollower and getIs_follower both reflect
                // the new state; for example, false stores "false", and isFollower then returns
                // false.
                this.is_follower = followStatus ? "true" : "false";
            }
        }
    }
}
