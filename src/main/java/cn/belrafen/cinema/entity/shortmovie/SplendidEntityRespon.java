/*
 * Carries a short video id plus user, channel, platform, version and device IP fields.
 */
package cn.belrafen.cinema.entity.shortmovie;

public class SplendidEntityRespon {

    public int short_video_id; // 短视频id
    public int user_id; // 用户id
    public String channel;
    public int platform;
    public String app_version; // 主版本号
    public String ip; // 设备ip
}
