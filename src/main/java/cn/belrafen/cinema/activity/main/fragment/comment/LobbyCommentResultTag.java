/*
 * Integer tags passed with each failure so a single handler can tell which request failed: list
 * load, comment add or delete, like, or share.
 */
package cn.belrafen.cinema.activity.main.fragment.comment;

public class LobbyCommentResultTag {

    public static final int GET_LOBBY_DATA_TAG=0; //首页列表数据
    public static final int GET_LOBBY_COMMENT_CONTENT_TAG=1; //添加或删除评论
    public static final int GET_LOBBY_COMMENT_LIKE=2; //点赞
    public static final int GET_LOBBY_COMMENT_SHARE=3; //分享
}
