/*
 * Comment list entry with exactly the same public fields as NormalListBean, including status
 * starting at 1 and responseComments holding ResponseCommentsBean items. It is a separate type
 * with no shared parent, so a NormalListBean cannot be passed where a SplendidListBean is
 * expected.
 */
package com.welrafen.api.connect.entity;

import java.util.List;

public class SplendidListBean {

    public int informStatus; // 举报状态
    public int auditStatus; // 审核状态
    public int auditType; // 审核类型
    public String auditDate; // 审核日期
    public String createDateStr;
    public String _id;
    public String createDate;
    public boolean praise;
    public boolean follow;
    public int selfStatus;
    public String responseCount;
    public String shareCount;
    public int status = 1;
    public String commentColorPrivilege;
    public String commentColorPrivilegeName;
    public int commentStatus;
    public int userId;
    public String userNameStr;
    public String widgetId;
    public String userPic;
    public String widgetUrl;
    public String contentIndex;
    public String commentContent;
    public int movieId;

    public List<String> imagesUrl;
    public String praiseCount;
    public String userGender;

    public List<ResponseCommentsBean> responseComments;
}
