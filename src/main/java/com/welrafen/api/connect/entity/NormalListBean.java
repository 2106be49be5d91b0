/*
 * Flat list entry for one comment, with public fields and no methods; status starts at 1 and every
 * other field at 0, false or null until assigned, and responseComments holds its responses as
 * ResponseCommentsBean items.
 */
package com.welrafen.api.connect.entity;

import java.util.List;

public class NormalListBean {

    public int informStatus;
    public int auditStatus;
    public int auditType;
    public String auditDate;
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
    public String commentColorPrivilegeName; // 显示的爵位名称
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
