/*
 * Represents one comment as shown in a feed, combining its text and images, the author, the
 * commented movie or series, counters kept as strings, audit and report flags, and optional
 * live-stream data in the inner LiveDatas and LiveUsers classes. All fields are public and
 * assigned directly; isAudit and toString are the only behaviour.
 */
package com.welrafen.api.connect.entity;

import androidx.annotation.NonNull;

import java.util.List;

public class HomeMovieCommentEntity
{
    public List<String> responseComments; // 评论回复的内容（新）
    public int movieType;
    public String movieActorStr;
    public String movie_index;
    public boolean is_official;
    public String contentIndex;
    public String _id;
    public String auditDate; // 审核时间
    public int auditStatus; // 0-审核通过，默认处理成功，1-审核中或者审核没通过，直接默认处理失败
    public int auditType; // 审核类型0-3，0:程序判定，1:人工判定，2:热词判定，3:敏感词判定（进入人工审核）
    public String createDate; // 创建时间
    /**
     * An int, so an unset value reads as 0, which the comment maps to not pinned.
     */
    public int commentTop; // 是否置顶 0-null
    public String commentContent; //内容
    public String createDateStr; // 评论时间，一年以内显示“某月某日*到距离时间段“显示”xx天前，大于7天显示“创建时间”
    public String movieNameStr; //影剧名称
    public String moviePicStr; //影剧图片Url
    public String movie_horizontal_img; // 影剧横图
    public String movie_year;
    public String movie_country;
    public String movie_category;
    public int audit_status; // 审核状态, 1 为审核通过 (与 auditStatus 无关)
    public int movieId;//影剧唯一标志
    public String movieDirector;
    public int commentStatus;
    public String responseCount;
    public String shareCount;
    public String widgetId;//挂件id
    public int userId; // 评论者用户id
    public int informStatus; // 0-未举报，1-被举报
    /**
     * Starts at 1, so a comment whose status is never set reads as 1 rather than 0.
     */
    public int status = 1; // 0,1,2,3
    public String userGender; // 1性别（1男.2女.0空)
    public String userNameStr; // 用户昵称
    public String userPic; // 用户头像
    public String widgetUrl;//挂件地址
    public List<String> imagesUrl;//评论的图片内容


    public String commentColorPrivilege;

    /**
     * True only when audit_status is 1; auditStatus is not consulted.
     */
    public boolean isAudit() {
        return audit_status == 1;
    }
//    评论特权类型
//
//    0或者空为正常可删除用户
//
//    1为红色专属
//
//    2为客服
    //4为官方宠粉
//    6为猜电影答对加紫色挂件
//
//    7 蓝色勋章
    public String commentColorPrivilegeName;

    public boolean praise; // 是否是点赞状态
    public String praiseCount; // 点赞数量

    public boolean follow; // 是否是关注状态；
    public int selfStatus; // 1,发布者本人，2,非本人

    /**
     * Kept separately from follow above, as is_praise is from praise; nothing in this class keeps
     * the two pairs in step.
     */
    public boolean is_follow;
    public boolean is_praise;
    /**
     * Starts as "" instead of null, so it is empty unless a level text is assigned.
     */
    public String user_level_str = "";

    //直播
    public LiveDatas live_data;

    /**
     * A non-static inner class, so an instance can only be created through an enclosing
     * HomeMovieCommentEntity instance; the same holds for LiveDatas.
     */
    public class LiveUsers
    {
        public String user_name;
        public String user_img;
        public String user_id;
        public String user_gender;
    }

    public class LiveDatas
    {

        public String channel_img;
        public String channel_id;
        public String movie_id;

        public String channel_name;
        public String create_user_id;
        public String create_user_name;
        public String live_user_count;

        public List<LiveUsers> live_users;
    }


    @Override
    @NonNull
    public String toString()
    {
        // Prints only the commenter's id, e.g. userId 42 gives "42", so two comments by the same
        // user print the same text.
        return String.valueOf(userId);
    }

}
