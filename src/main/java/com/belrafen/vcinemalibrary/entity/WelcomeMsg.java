/*
 * Public fields: user id, nickname with its color, and start and end text.
 */
package com.belrafen.vcinemalibrary.entity;

public class WelcomeMsg {

    public String userId;
    public String startContent;
    public String nickname;
    public String nicknameColor;
    public String endContent;

}
