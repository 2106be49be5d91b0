/*
 * Bullet-comment batch for one channel: a count, the channel id and a list of BulletMessage
 * entries. Each entry carries the text and sender display data (name, avatar, widget URL, gender,
 * level, color), plus an id, send time, status and room-owner flag.
 */
package com.belrafen.vcinemalibrary.entity;

import java.util.List;

/**
 * @des  弹幕集合对象
 */
public class BulletDetail{

    /**
     * Stored as given; nothing here keeps it equal to the size of detail.
     */
    private int number;

    private String channel_id;

    /**
     * Null until set; getDetail returns the stored list itself.
     */
    private List<BulletMessage> detail;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public List<BulletMessage> getDetail() {
        return detail;
    }

    public void setDetail(List<BulletMessage> detail) {
        this.detail = detail;
    }


    /**
     * Static nested, so entries can be built without a BulletDetail instance.
     */
    public static class BulletMessage {

        private String color;
        private String content;
        private int gender;
        private String headPortrait;
        private String name;
        private int userId;
        private int userLevel;
        /**
         * widgetUrl 头像挂件url
         */
        private String widgetUrl;
        // the message's id, send time (ms, as text), status ("0" sent, "1" recalled) and whether
        // the sender owns the room: read by the chat item views
        private String messageId;
        private String sendTime;
        private String messageStatus;
        private boolean isRoomOwner;

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public int getGender() {
            return gender;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getName() {
            return name;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getWidgetUrl() { return widgetUrl; }

        /**
         * messageId, sendTime, messageStatus and isRoomOwner have getters but no setters in this
         * class, so only code that writes fields directly can fill them.
         */
        public String getMessageId() {
            return messageId;
        }

        public String getSendTime() {
            return sendTime;
        }

        /**
         * Null when the status was never filled.
         */
        public String getMessageStatus() {
            return messageStatus;
        }

        /**
         * Returns false when the flag was never filled.
         */
        public boolean isRoomOwner() {
            return isRoomOwner;
        }


        public void setColor(String color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public void setWidgetUrl(String widgetUrl) {
            this.widgetUrl = widgetUrl;
        }

    }

}
