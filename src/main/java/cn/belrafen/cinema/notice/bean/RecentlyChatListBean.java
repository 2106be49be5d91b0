/*
 * Holds the recent private-chat list as a BaseEntity whose content is a list of per-contact rows.
 * Each row carries the contact id, the contact's user object, the last message with its time, and
 * an unread count. The unread count is the only field that is normalised on read: getUnreadNum
 * falls back to "0" instead of returning a raw value. The outer class and the row class are
 * Serializable, so a list can be passed on as a whole.
 */
package cn.belrafen.cinema.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class RecentlyChatListBean extends BaseEntity implements Serializable {

    /**
     * One entry per recent conversation; this stays null until it is set.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One conversation row. Its fields are read and written only through the plain getters and
     * setters below, except for the unread count.
     */
    public static class ContentBean implements Serializable {
        private String contactId;
        private ContactUserBean contactUser;
        private String lastMsgContent;
        private String lastMsgTime;
        /**
         * Kept as a String here and checked on read by getUnreadNum.
         */
        private String unreadNum;
        private int userId;

        public String getContactId() {
            return contactId;
        }

        public ContactUserBean getContactUser() {
            return contactUser;
        }

        public String getLastMsgContent() {
            return lastMsgContent;
        }

        public String getLastMsgTime() {
            return lastMsgTime;
        }

        public String getUnreadNum() {
            // Callers always get a string: a null value returns "0", and so does any value that
            // StringUtils.isNum rejects. A value that isNum accepts is returned as stored.
            return unreadNum != null && StringUtils.isNum(unreadNum) ? unreadNum : "0";
        }

        public int getUserId() {
            return userId;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setContactUser(ContactUserBean contactUser) {
            this.contactUser = contactUser;
        }

        public void setLastMsgContent(String lastMsgContent) {
            this.lastMsgContent = lastMsgContent;
        }

        public void setLastMsgTime(String lastMsgTime) {
            this.lastMsgTime = lastMsgTime;
        }

        public void setUnreadNum(String unreadNum) {
            this.unreadNum = unreadNum;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Contact user in a row; it adds two int level fields to the fields inherited from
         * ChatUser.
         */
        public static class ContactUserBean extends ChatUser {

            private int user_level_progress_str;
            private int user_now_level;

            public int getUser_level_progress_str() {
                return user_level_progress_str;
            }

            public int getUser_now_level() {
                return user_now_level;
            }

            public void setUser_level_progress_str(int user_level_progress_str) {
                this.user_level_progress_str = user_level_progress_str;
            }

            public void setUser_now_level(int user_now_level) {
                this.user_now_level = user_now_level;
            }
        }

    }

}
