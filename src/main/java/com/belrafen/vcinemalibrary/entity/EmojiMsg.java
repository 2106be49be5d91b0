package com.belrafen.vcinemalibrary.entity;

/**
 * One quick (emoji) message in a live room: who sent it (name, head portrait) and the text and
 * picture it shows.
 */
public class EmojiMsg {

    public String name;
    public String headPortrait;
    public String content;
    public String contentUrl;
}
