/*
 * Plain holder for the data carried by a push message. Every field is a public String with no
 * accessor, so any of them can be null and callers read them directly.
 */
package cn.belrafen.cinema.entity;

/**
 * description: 推送消息携带的数据
 */
public class MsgEntity {

    //分享的用户id
    public String share_user_id;
    public String share_type;
    //分享的目的地为webview时的网址
    public String web_url;
    public String movie_id;

    //评论id
    public String comment_id;
    //点赞评论
    public String video_id;

    //短剧推送
    public String channel_id;
    public String playlet_key;
    public String playlet_episode_key;
}
