package cn.belrafen.cinema.entity.search;

/**
 * All three fields are strings, user_id included.
 */
public class ChoiceMovieEntity {

    public String user_id; // 房主的用户 id
    public String channel_id; // 频道 id
    public String msg; // 要发送的消息内容
}
