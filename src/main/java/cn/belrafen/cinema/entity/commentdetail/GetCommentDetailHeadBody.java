/*
 * Serializable request for a comment detail head, naming the comment, the user and a list of movie
 * ids, with paging and a nested sort option.
 */
package cn.belrafen.cinema.entity.commentdetail;

import java.io.Serializable;
import java.util.List;

public class GetCommentDetailHeadBody implements Serializable{
    //评论ID
    public String comment_id;

    //用户id
    public int user_id;

    //影片id列表
    public List<String> movie_id;

    //数据起始索引，从1开始
    public int page_number;

    //当前页面要获取的数量
    public int page_count;

    //排序参数
    public SortBean sort;

    public static class SortBean {
        public int create_date;
    }
}
