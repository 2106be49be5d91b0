/*
 * Wraps a page of movie comments with the total count; both fields stay null and 0 until assigned.
 */
package com.welrafen.api.connect.entity;

import java.util.List;

public class MovieDtlCommentResult
{
    public List<MovieCommentEntity> comment_list;
    public int total;
}
