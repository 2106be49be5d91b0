/*
 * Integer codes for comment-detail requests. The model passes them to onFail so that one failure
 * handler can tell the requests apart.
 */
package cn.belrafen.cinema.activity.commentdetail;

/**
 * The values run from 0 to 9 with no repeats, so each code stands for a single kind of request.
 */
public class CommentDetailContants {

    /**
     * 获取添加或删除影片评论
     */
    public static final int GET_ADD_COMMENT = 0;

    /**
     * 获取删除影片评论
     */
    public static final int GET_DEL_COMMENT = 1;

    /**
     * 请求举报接口
     */
    public static final int REPORT_COMMENT = 2;

    /**
     * 请求关注接口
     */
    public static final int ATTENTION = 3;

    /**
     * 添加评论
     */
    public static final int ADD_COMMENT = 4;

    /**
     * 删除评论
     */
    public static final int DEL_COMMENT = 5;

    /**
     * 获取评论列表
     */
    public static final int GET_COMMENT_LIST = 6;

    /**
     * 回复对方的评论
     */
    public static final int REPLY_TARGET_COMMENT = 7;

    /***
     * 获取回复列表
     **/
    public static final int GET_REPLY_LIST = 8;

    /***
     * 删除回复
     **/
    public static final int DELETE_REPLY = 9;

}
