package com.welrafen.api.connect.entity;

import java.util.List;

/**
 * 电影评论详情实体类
 */
@Deprecated
public class CommentDetailEntity {
    /**
     * Public fields with no null handling; strings and imagesUrl stay null when absent.
     */
    public String _id;
    public String auditDate; // 审核时间
    public int auditStatus; // 0-审核通过，默认处理成功，1-审核中或者审核没通过，直接默认处理失败
    public int auditType; // 审核类型0-3，0:程序判定，1:人工判定，2:热词判定，3:敏感词判定（进入人工审核）
    public String createDate; // 创建时间
    public String commentId; // 评论id
    public String createDateStr; // 评论时间，一年以内显示“%d%s(月日 时分)”,：%d表示数量，%s表示分钟时间和日时间（1分钟以内显示为刚刚，不显示秒数，1分钟以上显示xx分钟前，1小时以上显示xx小时前或昨天），大于1天小于1年显示“MM月dd日 HH:mm”，大于1年显示yyyy-MM-dd HH:mm:ss格式
    public String widgetId;//挂件id
    public int commentUserId; // 评论者用户id
    public int informStatus; // 0-未举报，1-被举报
    /**
     * The values run opposite to the name: 1 means content exists, 0 means empty.
     */
    public int isDataEmpty; // 1-有评论内容，0-空数据
    /**
     * Starts at 1 if the server sends no status.
     */
    public int status = 1; // 0,1,2,3
    public int userId; // 楼主id
    public int responseStatus; // 0-无回复，1-有回复
    public int selfStatus; // 1,发布者本人，2,非本人
    public String userGender; // 用户性别
    public String userNameStr; // 楼主用户昵称
    public String userPic; // 楼主用户头像
    public String widgetUrl;//挂件地址
    public List<String> imagesUrl;//评论的图片内容


    public String commentColorPrivilege;
//    评论特权类型
//
//    0或者空为正常可删除用户
//
//    1为红色专属
//
//    2为客服
    //4为官方宠粉
    public String commentColorPrivilegeName;
    public boolean praise; // 是否是点赞状态
    public String praiseCount; // 点赞数量

    public boolean follow; // 是否是关注状态；
}
