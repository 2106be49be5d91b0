/*
 * Wraps a list of replies, each a NewCommentBean.ReplyCommentInfo, in one content field.
 */
package com.welrafen.api.connect.entity;

import java.util.List;

public class ReplyListResult {
    public List<NewCommentBean.ReplyCommentInfo> content;
}
