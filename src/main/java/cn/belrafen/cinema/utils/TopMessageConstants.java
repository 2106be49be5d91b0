/*
 * Holds string keys for the kinds of top reminder messages. They cover system notices, coin
 * rewards, private messages, customer service, new followers, live-room events, comment likes and
 * replies, and AI chat.
 */
package cn.belrafen.cinema.utils;

/**
 * There is no logic here, only literals matched as exact text. Changing a value alters which
 * incoming type it identifies, while renaming a field does not.
 */
public class TopMessageConstants {

    /**
     * 后台返回的数据中Type对应的含义
     * system_message
     */
    public static final String TOP_MESSAGE_TYPE_SYSTEM_MESSAGE = "remind_top_system_message";
    /**
     * 被打赏南瓜币key
     */
    public static final String TOP_MESSAGE_TYPE_ADD_MONEY = "remind_top_asset";
    /**
     * 加入南瓜点播key
     */
    public static final String TOP_MESSAGE_TYPE_ADD_PUMPKIN_VOD = "remind_top_seed";
    /**
     * 私信key
     */
    public static final String TOP_MESSAGE_TYPE_PRIVATE_MESSAGE = "remind_top_message";
    /**
     * 客服通知key
     */
    public static final String TOP_MESSAGE_TYPE_CUSTOMER = "remind_top_customer";

    /**
     * 新加关注key
     */
    public static final String TOP_MESSAGE_TYPE_ADD_NEW_FANS = "remind_top_fans";

    /**
     * 开通直播间通知key
     */
    public static final String TOP_MESSAGE_TYPE_OPEN_HALL_NOTIFY = "remind_top_live_open";

    /**
     * 开通直播间抽奖key
     */
    public static final String TOP_MESSAGE_TYPE_HALL_LOTTERY = "remind_top_live_lottery";

    /**
     * 变更点播电影key
     */
    public static final String TOP_MESSAGE_TYPE_CHANGE_MOVIE_REMIND = "remind_top_live_change";

    /**
     * 用户点赞自己的评论key
     */
    public static final String TOP_MESSAGE_TYPE_CLICK_GOOD_COMMENT = "remind_top_comment_like";

    /**
     * 用户回复自己的评论
     */
    public static final String TOP_MESSAGE_TYPE_REPLY_COMMENT = "remind_top_comment_reply";

    /**
     * 直播间收到礼物
     */
    public static final String TOP_MESSAGE_TYPE_RECEIVE_GIFS = "remind_top_live_gift";

    /**
     * ai群聊
     */
    public static final String TOP_MESSAGE_TYPE_AI_GROUP_CHAT = "remind_top_ai_group_chat";

    /**
     * 跳转到ai聊天页
     * to_ai_page
     */
    public static final String TOP_MESSAGE_TYPE_AI_PAGE = "remind_to_ai_page";

    /**
     * 点赞用户短评论key
     */
    public static final String TOP_MESSAGE_TYPE_CLICK_GOOD_SHORT_VIDEO_COMMENT = "remind_top_commentary_like";

    /**
     * 回复用户短视频评论
     */
    public static final String TOP_MESSAGE_TYPE_REPLY_SHORT_VIDEO_COMMENT = "remind_top_commentary_reply";
}
