/*
 * Holds the unread system-notification list as a BaseEntity whose content is a list of entries,
 * one per notification type. Each entry carries the type's identifiers, a display name, a URI and
 * the time of its latest notification. Each entry also has an int unread count and the owning user
 * id. The class only holds data: every accessor reads or writes its field as it is, with no
 * checks.
 */
package cn.belrafen.cinema.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 未读通知列表
 */

public class SystemUnreadNoticeBean extends BaseEntity {


    /**
     * Null until set; each element describes one notification type, not one notification.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One notification type, with its latest time and how many of its notifications are unread.
     */
    public static class ContentBean {

        private String lastNotifyTime;
        private String notifyType;
        private String notifyTypeKey;
        private String notifyTypeName;
        private String notifyTypeUri;
        /**
         * A plain int, unlike the string count in the chat list, so it reads 0 when never set and
         * needs no fallback.
         */
        private int unreadNum;
        private String userId;

        public String getLastNotifyTime() {
            return lastNotifyTime;
        }

        public String getNotifyType() {
            return notifyType;
        }

        public String getNotifyTypeKey() {
            return notifyTypeKey;
        }

        public String getNotifyTypeName() {
            return notifyTypeName;
        }

        public String getNotifyTypeUri() {
            return notifyTypeUri;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setLastNotifyTime(String lastNotifyTime) {
            this.lastNotifyTime = lastNotifyTime;
        }

        public void setNotifyType(String notifyType) {
            this.notifyType = notifyType;
        }

        public void setNotifyTypeKey(String notifyTypeKey) {
            this.notifyTypeKey = notifyTypeKey;
        }

        public void setNotifyTypeName(String notifyTypeName) {
            this.notifyTypeName = notifyTypeName;
        }

        public void setNotifyTypeUri(String notifyTypeUri) {
            this.notifyTypeUri = notifyTypeUri;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
