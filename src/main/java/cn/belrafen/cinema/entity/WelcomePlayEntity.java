/*
 * Plain data holder for one trailer clip, with its duration, size, media URL, id and thumbnail;
 * getters return fields exactly as set, so the strings may be null. The duration is a primitive
 * int, so it reads 0 when never set.
 */
package cn.belrafen.cinema.entity;

public class WelcomePlayEntity {
    private int duration;  // 视频长度，单位：秒
    /**
     * The size is kept as text, not a number, so it must be parsed before any arithmetic.
     */
    private String media_size; // 视频大小，单位：KB1 字节
    private String media_url; // 视频链接地址
    private String trailer_id; // 预告片id
    private String trailer_img; // 预告片缩略图链接地址

    public int getDuration() {
        return duration;
    }

    public String getMedia_size() {
        return media_size;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getTrailer_id() {
        return trailer_id;
    }

    public String getTrailer_img() {
        return trailer_img;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMedia_size(String media_size) {
        this.media_size = media_size;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setTrailer_id(String trailer_id) {
        this.trailer_id = trailer_id;
    }

    public void setTrailer_img(String trailer_img) {
        this.trailer_img = trailer_img;
    }
}
