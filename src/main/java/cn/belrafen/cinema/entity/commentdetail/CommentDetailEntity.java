/*
 * Data holder for one comment record: author profile, images, timestamps, like count and state,
 * and moderation fields, all as public fields with no logic. A fresh instance starts with status
 * 1, meaning not deleted, and an empty user level string, so values missing from a response keep
 * those defaults if the parser leaves them untouched. Counts such as praiseCount are text and need
 * parsing before arithmetic.
 */
package cn.belrafen.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CommentDetailEntity extends BaseEntity {
    // 通用-------------------------------------

    //评论id
    public String commentId;

    //评论用户id
    public int commentUserId;

    //用户头像
    public String userPic;

    //用户id
    public int userId;


    //用户名字
    public String userNameStr;

    public String widgetId;
    public String widgetUrl;

    //用户性别（1、男，2、女）
    public String userGender;

    //图片数组
    public List<String> imagesUrl;

    /**
     * 用户的等级
     * user_level_str=M1（M1-M5）
     */
    public String user_level_str = "";


    //评论时间
    public String createDateStr;


    //评论被点赞总数
    public String praiseCount;

    //是否被点赞
    public boolean praise;

    /**
     * 1、普通用户，2、管理者
     */
    public int selfStatus;

    //回复内容  响应文本
    public String responseContent;

    //回复状态
    public int responseStatus;

    //评论状态，1：未删除，2：删除
    public int status=1;

    /**
     * 被举报状态（0、正常，1、被举报一次，2、被举报两次，3、被举报三次及以上）
     */
    public int informStatus;

    /**
     * 审核状态(1、待审核，2、已审核批准，3、已审核拒绝，4、仅审核状态：批准)
     */
    public int auditStatus;

    public int auditType;

    //审核时间
    public String auditDate;

    public String commentColorPrivilegeName;
    public String commentColorPrivilege;

    //添加时间
    public String createDate;
    public String _id;

    /**
     * 是否有评论数据(1、有，0、没有)
     */
    public int isDataEmpty;

    // 评论列表才有-------------------------------------

    /**
     * 是否关注，true：代表已关注，false：代表未关注
     */
    public boolean follow;


}
