/*
 * Models a blacklist response whose content list holds one ContentBean per blocked entry. Each
 * entry carries an id, a time string, a status and the blocked user's profile fields, all read and
 * written through plain accessors except the two public widget fields.
 */
package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class BlackListBean extends BaseEntity{

    /**
     * content : [{"blacklistId":"28","blacklistTime":"22-09:57","status":1,"userGender":"0","userHead":"","userId":7499,"userNickname":"","userPhone":""}]
     */

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * blacklistId : 28
         * blacklistTime : 22-09:57
         * status : 1
         * userGender : 0
         * userHead :
         * userId : 7499
         * userNickname :
         * userPhone :
         */

        private String blacklistId;
        /**
         * The time is kept as the raw text received; nothing here parses or validates it.
         */
        private String blacklistTime;
        /**
         * New entries start with status 1, so a record whose status is never set reads as 1 rather
         * than the int default 0.
         */
        private int status=1;
        private String userGender;
        private String userHead;
        /**
         * This field backs getUserId and setUserId. The accessor names and the field name differ,
         * but both accessors go through this one field, so callers see a single value.
         */
        private int blacklistUserId;
        private String userNickname;
        private String userPhone;
        /**
         * The widget fields are public and have no accessors, so callers read and assign them
         * directly.
         */
        public String widgetUrl;
        public String widgetId;

        public String getBlacklistId() {
            return blacklistId;
        }

        public void setBlacklistId(String blacklistId) {
            this.blacklistId = blacklistId;
        }

        public String getBlacklistTime() {
            return blacklistTime;
        }

        public void setBlacklistTime(String blacklistTime) {
            this.blacklistTime = blacklistTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public int getUserId() {
            return blacklistUserId;
        }

        public void setUserId(int userId) {
            this.blacklistUserId = userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }
}
