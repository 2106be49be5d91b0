/*
 * Describes one top-level comment in detail: its text, counts, praise and audit state, its author
 * as CommentUser and the film it is about as CommentMovie. The outer class is a field container
 * with accessors, and its only derived value is isAudit, which turns audit_status into a yes-or-no
 * answer. CommentUser is also the author type for NewCommentBean and its replies, so its fields
 * and isUserValid are shared across both beans. The nested CommentMovie and CommentUser implement
 * Serializable, while NewCommentDetailBean itself does not.
 */
package com.welrafen.api.connect.entity;

import java.io.Serializable;
import java.util.List;

public class NewCommentDetailBean {

    /**
     * Kept as an opaque string; no accessor in this class interprets it.
     */
    private String comment_color_privilege;
    private String comment_content; // 评论内容
    private String comment_id; // 评论id
    private String create_date; // 时间
    private String created_at; // 精确到秒的时间
    private boolean is_official; // 是否是官方
    private boolean is_praise; // 点赞状态
    /**
     * praise_count and response_count are Strings, so numeric use requires parsing and handling
     * null or non-numeric text.
     */
    private String praise_count; // 点赞数量
    private String response_count; // 回应数量
    private int self_status; // 自身状态
    /**
     * Has no getter or setter in this class, so isAudit is the only way callers see it; for
     * example, a value of 0 or 2 makes isAudit return false.
     */
    private int audit_status; // 审核状态, 1 为审核通过
    private CommentUser user; // 用户信息
    private CommentMovie movie; // 电影信息
    /**
     * Null until setImages_url is called; the getter returns the stored list itself, not a copy.
     */
    private List<String> images_url; // 图片列表

    public String getComment_color_privilege() {
        return comment_color_privilege;
    }

    public String getComment_content() {
        return comment_content;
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

    public List<String> getImages_url() {
        return images_url;
    }

    /**
     * getIs_praise and isIs_praise both return is_praise, so the two names always agree.
     */
    public boolean getIs_praise() {
        return is_praise;
    }

    public CommentMovie getMovie() {
        return movie;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public String getResponse_count() {
        return response_count;
    }

    /**
     * True only when audit_status is 1 (the comment passed review).
     */
    public boolean isAudit() {
        return audit_status == 1;
    }

    public int getSelf_status() {
        return self_status;
    }

    public CommentUser getUser() {
        return user;
    }

    /**
     * is_official is exposed only through the is form on this class, whereas CommentUser offers
     * both getIs_official and isIs_official.
     */
    public boolean isIs_official() {
        return is_official;
    }


    public boolean isIs_praise() {
        return is_praise;
    }

    public void setComment_color_privilege(String comment_color_privilege) {
        this.comment_color_privilege = comment_color_privilege;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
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

    public void setImages_url(List<String> images_url) {
        this.images_url = images_url;
    }

    public void setIs_official(boolean is_official) {
        this.is_official = is_official;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setMovie(CommentMovie movie) {
        this.movie = movie;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setResponse_count(String response_count) {
        this.response_count = response_count;
    }

    public void setSelf_status(int self_status) {
        this.self_status = self_status;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    /**
     * Film details attached to a comment; movie_horizontal_img, movie_year, movie_country and
     * movie_category have getters but no setters, so code outside this class cannot set them
     * through accessors.
     */
    public static class CommentMovie implements Serializable {

        private String movie_actor; // 电影演员
        private String movie_director; // 电影导演
        /**
         * An int here, while NewCommentBean.ReplyCommentInfo stores movie_id as a String.
         */
        private int movie_id; // 电影id
        private String movie_name; // 电影名称
        private String movie_poster; // 电影海报
        private String movie_horizontal_img; // 横图
        private String movie_year;
        private String movie_country;
        private String movie_category;

        public String getMovie_horizontal_img() {
            return movie_horizontal_img;
        }

        public String getMovie_year() {
            return movie_year;
        }

        public String getMovie_country() {
            return movie_country;
        }

        public String getMovie_category() {
            return movie_category;
        }

        public String getMovie_actor() {
            return movie_actor;
        }

        public String getMovie_director() {
            return movie_director;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public String getMovie_poster() {
            return movie_poster;
        }

        public void setMovie_actor(String movie_actor) {
            this.movie_actor = movie_actor;
        }

        public void setMovie_director(String movie_director) {
            this.movie_director = movie_director;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_poster(String movie_poster) {
            this.movie_poster = movie_poster;
        }

    }

    /**
     * Author of a comment, response or reply; the same type is referenced from NewCommentBean and
     * NewCommentBean.ReplyCommentInfo.
     */
    public static class CommentUser implements Serializable {

        private String avatar_url; // 头像地址
        private String identity_tag;// 用户身份
        private boolean is_follow;  // 是否关注
        private boolean is_official; // 是否是官方
        private int self_status; // 自我状态
        private String user_gender; // 用户性别
        /**
         * An int, so an unset id reads as 0.
         */
        private int user_id; // 用户id
        private String user_level;  // 用户的级别
        private String user_name; // 用户名称
        private String user_status; // 用户状态，"1" 为正常用户
        private String widget_id; // 微头像id
        private String widget_url; // 徽章地址

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getIdentity_tag() {
            return identity_tag;
        }

        /**
         * Each boolean has both a get and an is accessor on the same field, so getIs_follow and
         * isIs_follow, and getIs_official and isIs_official, never disagree.
         */
        public boolean getIs_follow() {
            return is_follow;
        }

        public boolean getIs_official() {
            return is_official;
        }

        public int getSelf_status() {
            return self_status;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_level() {
            return user_level;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_status() {
            return user_status;
        }

        public String getWidget_id() {
            return widget_id;
        }

        public String getWidget_url() {
            return widget_url;
        }

        public boolean isIs_follow() {
            return is_follow;
        }

        public boolean isIs_official() {
            return is_official;
        }

        /**
         * Compares user_status to "1" exactly, so "1" gives true while "2", " 1" or "01" give
         * false; because equals is called on the field, a null user_status throws
         * NullPointerException instead of returning false.
         */
        public boolean isUserValid() {
            return user_status.equals("1");
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setIdentity_tag(String identity_tag) {
            this.identity_tag = identity_tag;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public void setIs_official(boolean is_official) {
            this.is_official = is_official;
        }

        public void setSelf_status(int self_status) {
            this.self_status = self_status;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public void setWidget_id(String widget_id) {
            this.widget_id = widget_id;
        }

        public void setWidget_url(String widget_url) {
            this.widget_url = widget_url;
        }
    }
}
