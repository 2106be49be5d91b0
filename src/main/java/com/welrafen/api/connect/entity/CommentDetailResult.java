/*
 * Wraps a page of comment results; both fields are public, with comment_list null and total 0
 * until assigned.
 */
package com.welrafen.api.connect.entity;

import java.util.List;

public class CommentDetailResult
{
    public List<NewCommentBean> comment_list;
    public int total;
}
