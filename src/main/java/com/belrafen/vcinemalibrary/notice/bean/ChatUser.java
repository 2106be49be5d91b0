/*
 * A chat user record that serves both as a serializable bean and as an ICommonUser, so code
 * working through the interface can read it. The interface getters return the same fields as the
 * snake-case getters, except that the int user id is turned into a string.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ChatUser implements Serializable,ICommonUser {
    private int user_id;
    private String user_nickname;
    private String user_phone;
    private String user_photo;
    private String user_gender;
    private int user_seed_int;
    /**
     * Read by both getStatus and getCurStatus, which return the same value.
     */
    private int status = 1;
    /**
     * Stays at -1 until a setter or deserialization gives it a value. getEnhancedStatus and
     * getEnhanced_friend_status both return it.
     */
    private int enhanced_friend_status = -1;
    /**
     * Public and without accessors in this class. Of the two widget fields, only widgetUrl is
     * surfaced through the interface.
     */
    public String widgetUrl;
    public String widgetId;

    @Override
    public int getCurStatus() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public int getEnhanced_friend_status() {
        return enhanced_friend_status;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public int getUser_seed_int() {
        return user_seed_int;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public void setEnhanced_friend_status(int enhanced_friend_status) {
        this.enhanced_friend_status = enhanced_friend_status;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public void setUser_seed_int(int user_seed_int) {
        this.user_seed_int = user_seed_int;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Leaves out status, the enhanced status and both widget fields.
        return "ChatUser{" +
                "user_id=" + user_id +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_photo='" + user_photo + '\'' +
                ", user_gender='" + user_gender + '\'' +
                ", user_seed_int=" + user_seed_int +
                '}';
    }

    @Override
    public int getEnhancedStatus() {
        return enhanced_friend_status;
    }

    @NonNull
    @Override
    public String getPhotoUrl() {
        return user_photo;
    }

    @NonNull
    @Override
    public String getCurGender() {
        return user_gender;
    }

    @NonNull
    @Override
    public String getUserId() {
        // Concatenation turns the int into text, so 42 gives "42". An unset id gives "0", never
        // null.
        return "" + user_id;
    }

    @NonNull
    @Override
    public String getNickName() {
        return user_nickname;
    }

    @NonNull
    @Override
    public String getWidgetUrl() {
        return widgetUrl;
    }
}
