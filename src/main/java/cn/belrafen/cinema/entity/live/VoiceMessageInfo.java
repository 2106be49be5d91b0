/*
 * Holds one voice message's sender, channel, audio and display fields as private members behind
 * getters and setters. The string getters other than getMessageStatus turn a null field into an
 * empty string, so callers can use them without null checks; setters store values as given, and
 * nothing links one field to another.
 */
package cn.belrafen.cinema.entity.live;

/**
 * 语音发送信息
 */
public class VoiceMessageInfo {
    private int userLevel;
    private boolean isMySelf;
    private boolean isRoomOwner;
    private String phonetics_url;
    private String phonetics_text;
    private String task_id;
    private String message_id;
    private int phonetics_length;
    private int gender;
    private String color;
    private String headPortrait;
    private String widgetUrl;
    private String name;
    private String channel_id;
    private String device_id;
    private String send_user_id;
    /**
     * Starts at 0, so a message whose time is never set reports 0 from getStart_time.
     */
    private long start_time = 0;  // 用于通知消息使用的显示时间
    /**
     * Starts as "3" rather than null, so a new message has a status before setMessageStatus is
     * called.
     */
    private String messageStatus = "3";

    /**
     * Example: after setChannel_id(null), getChannel_id returns "" instead of null; a non-null
     * value passes through unchanged.
     */
    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public String getDevice_id() {
        return device_id == null ? "" : device_id;
    }

    /**
     * Returns 0 when never set, as do the other int getters, while the two boolean getters return
     * false.
     */
    public int getGender() {
        return gender;
    }

    public String getHeadPortrait() {
        return headPortrait == null ? "" : headPortrait;
    }

    /**
     * Returns the field as stored with no null guard, so it gives null after
     * setMessageStatus(null), unlike the other string getters.
     */
    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessage_id() {
        return message_id == null ? "" : message_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * The length is an int kept exactly as set; no unit or range is enforced here.
     */
    public int getPhonetics_length() {
        return phonetics_length;
    }

    public String getPhonetics_text() {
        return phonetics_text == null ? "" : phonetics_text;
    }

    public String getPhonetics_url() {
        return phonetics_url == null ? "" : phonetics_url;
    }

    public String getSend_user_id() {
        return send_user_id == null ? "" : send_user_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getTask_id() {
        return task_id == null ? "" : task_id;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getWidgetUrl() {
        return widgetUrl == null ? "" : widgetUrl;
    }

    public boolean isMySelf() {
        return isMySelf;
    }

    public boolean isRoomOwner() {
        return isRoomOwner;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMySelf(boolean mySelf) {
        isMySelf = mySelf;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonetics_length(int phonetics_length) {
        this.phonetics_length = phonetics_length;
    }

    public void setPhonetics_text(String phonetics_text) {
        this.phonetics_text = phonetics_text;
    }

    public void setPhonetics_url(String phonetics_url) {
        this.phonetics_url = phonetics_url;
    }

    public void setRoomOwner(boolean roomOwner) {
        isRoomOwner = roomOwner;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }
}
