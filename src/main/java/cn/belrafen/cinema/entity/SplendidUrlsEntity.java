/*
 * Serializable holder that pairs a url with an id and an int position. Both string getters turn
 * null into an empty string.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

/**
 * 精彩预告片二级页面分享数据
 */

public class SplendidUrlsEntity implements Serializable {

    private String id;
    private String url;
    /**
     * The constructor does not set this, so it stays 0 until setPosition is called.
     */
    private int position;


    public SplendidUrlsEntity(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
