/*
 * Serializable paging request for a comment's detail list, naming the comment and the user.
 */
package cn.belrafen.cinema.entity.commentdetail;

import java.io.Serializable;

public class GetCommentDetailBody implements Serializable {
    //评论ID
    public String comment_id;
    //用户id
    public int user_id;
    //数据起始索引，从1开始
    public int page_number;
    //当前页面要获取的数量
    public int page_count;
}
