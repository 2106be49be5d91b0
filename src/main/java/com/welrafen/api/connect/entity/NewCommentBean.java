/*
 * Holds one comment response together with its nested replies, as plain mutable fields read and
 * written through accessors that only store and return values. NewCommentBean carries the response
 * itself and a list of ReplyCommentInfo entries. Each reply names its author through
 * NewCommentDetailBean.CommentUser and the replied-to user through ReplyUserInfo. The author type
 * is shared with NewCommentDetailBean, so a change to CommentUser reaches both the response and
 * every reply here. Nothing is validated on set, so ints start at 0, booleans at false and
 * references at null until assigned.
 */
package com.welrafen.api.connect.entity;

import java.util.List;

public class NewCommentBean {

    private int audit_status; // 审核状态
    private int audit_type; // 审核类型
    private String comment_id; // 评论id
    private String create_date; // 创建时间
    private String created_at; // 精确到秒的时间
    private int inform_status; // 举报状态
    private boolean is_praise; // 点赞状态
    private boolean is_follow; // 是否已关注回应者
    /**
     * Kept as a String rather than a number, unlike reply_count, so callers that do arithmetic
     * must parse it and handle null or non-numeric text themselves.
     */
    private String praise_count; // 点赞数量
    private String response_id; // 回应id
    private String response_content; // 回应内容
    private int reply_count; // 回复数量
    /**
     * Stored and returned as a raw int; this class attaches no meaning to particular values.
     */
    private int response_status; // 长评框有效标志
    private int self_status; // 回应自身状态
    /**
     * Typed as NewCommentDetailBean.CommentUser, so checks such as isUserValid are available on
     * the author of a response.
     */
    private NewCommentDetailBean.CommentUser user; // 用户信息
    /**
     * Starts as null, not an empty list, and stays null unless setReply_comments is called.
     */
    private List<ReplyCommentInfo> reply_comments; // 回复列表

    public int getAudit_status() {
        return audit_status;
    }

    public int getAudit_type() {
        return audit_type;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getInform_status() {
        return inform_status;
    }

    public String getPraise_count() {
        return praise_count;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean;
     * the result may be null.
     */
    public List<ReplyCommentInfo> getReply_comments() {
        return reply_comments;
    }

    public int getReply_count() {
        return reply_count;
    }

    public String getResponse_content() {
        return response_content;
    }

    public String getResponse_id() {
        return response_id;
    }

    public int getResponse_status() {
        return response_status;
    }

    public int getSelf_status() {
        return self_status;
    }

    public NewCommentDetailBean.CommentUser getUser() {
        return user;
    }

    /**
     * Both getIs_praise and isIs_praise read the same is_praise field, so either name works for
     * callers and the two can never disagree.
     */
    public boolean getIs_praise() {
        return is_praise;
    }

    /**
     * Only the get form exists for is_follow; setIs_follow below lets the follow flag be changed
     * in place without rebuilding the bean.
     */
    public boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public void setAudit_type(int audit_type) {
        this.audit_type = audit_type;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setInform_status(int inform_status) {
        this.inform_status = inform_status;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setReply_comments(List<ReplyCommentInfo> reply_comments) {
        this.reply_comments = reply_comments;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setResponse_content(String response_content) {
        this.response_content = response_content;
    }

    public void setResponse_id(String response_id) {
        this.response_id = response_id;
    }

    public void setResponse_status(int response_status) {
        this.response_status = response_status;
    }

    public void setSelf_status(int self_status) {
        this.self_status = self_status;
    }

    public void setUser(NewCommentDetailBean.CommentUser user) {
        this.user = user;
    }

    /**
     * One reply under a response: response_id and reply_comment_id hold identifiers as strings,
     * reply_user is the user being answered, and user is the reply's author.
     */
    public static class ReplyCommentInfo {

        private int audit_status; // 审核状态
        private String comment_id; // 评论id
        /**
         * create_time and created_at are both kept as unparsed strings; no conversion or ordering
         * between them happens here.
         */
        private String create_time; // 时间
        private String created_at; // 精确到秒的时间
        private int default_status; // 默认回复标识
        private int inform_status; // 举报状态
        /**
         * Stored as a String here, while NewCommentDetailBean.CommentMovie keeps movie_id as an
         * int, so comparing the two needs a conversion.
         */
        private String movie_id; // 电影id
        private String reply_comment_id; // 评论回复id
        private String reply_content; // 回复内容
        private String reply_id; // 回复id
        private int reply_status; // 回复状态
        private ReplyUserInfo reply_user; // 被回复用户信息
        private String response_id; // 回应id
        private int self_status; // 回应自身状态
        private NewCommentDetailBean.CommentUser user; // 用户信息

        public int getAudit_status() {
            return audit_status;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getDefault_status() {
            return default_status;
        }

        public int getInform_status() {
            return inform_status;
        }

        public String getMovie_id() {
            return movie_id;
        }

        public String getReply_comment_id() {
            return reply_comment_id;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getReply_id() {
            return reply_id;
        }

        public int getReply_status() {
            return reply_status;
        }

        public ReplyUserInfo getReply_user() {
            return reply_user;
        }

        public String getResponse_id() {
            return response_id;
        }

        public int getSelf_status() {
            return self_status;
        }

        public NewCommentDetailBean.CommentUser getUser() {
            return user;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDefault_status(int default_status) {
            this.default_status = default_status;
        }

        public void setInform_status(int inform_status) {
            this.inform_status = inform_status;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setReply_comment_id(String reply_comment_id) {
            this.reply_comment_id = reply_comment_id;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public void setReply_status(int reply_status) {
            this.reply_status = reply_status;
        }

        public void setReply_user(ReplyUserInfo reply_user) {
            this.reply_user = reply_user;
        }

        public void setResponse_id(String response_id) {
            this.response_id = response_id;
        }

        public void setSelf_status(int self_status) {
            this.self_status = self_status;
        }

        public void setUser(NewCommentDetailBean.CommentUser user) {
            this.user = user;
        }

    }

    //回复用户信息
    public static class ReplyUserInfo {
        /**
         * An int, so an absent id reads as 0 rather than null.
         */
        private int reply_user_id;
        private String reply_user_name;

        public int getReply_user_id() {
            return reply_user_id;
        }

        /**
         * Substitutes an empty string for a null name so display or concatenation never sees null;
         * the field itself stays null, and setReply_user_name(null) is accepted.
         */
        public String getReply_user_name() {
            if (reply_user_name == null) {
                return "";
            }
            return reply_user_name;
        }

        public void setReply_user_id(int reply_user_id) {
            this.reply_user_id = reply_user_id;
        }

        public void setReply_user_name(String reply_user_name) {
            this.reply_user_name = reply_user_name;
        }
    }

}
