/*
 * Defines the int tags that tell apart the comment-issuing requests: pictures, content, base
 * details and colour.
 */
package cn.belrafen.cinema.activity.commentfilm;

public class IssueCommentConstants {
    // 获取晒图图片
    public static final int GET_COMMENT_PIC_TAG = 0;
    // 获取评论内容
    public static final int GET_COMMENT_CONTENT_TAG = 1;
    // 获取基础配置信息
    public static final int GET_BASE_DETAIL_TAG = 2;
    // 发评颜色
    public static final int GET_COMMENT_COLOR_TAG = 3;

}
