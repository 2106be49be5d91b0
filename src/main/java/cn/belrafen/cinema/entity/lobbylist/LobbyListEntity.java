/*
 * Flat BaseEntity subclass with public fields only and no behaviour; callers read and write the
 * fields directly, and any field not filled stays at its Java default (null, 0 or false).
 */
package cn.belrafen.cinema.entity.lobbylist;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class LobbyListEntity extends BaseEntity {
    public String createDate;
    public String contentIndex;
    public int commentStatus;
    public String auditDate;
    public int commentTop;
    public String createDateStr;
    public int auditStatus;
    public String commentContent;
    /**
     * shareCount, responseCount and praiseCount are strings, so sorting or adding them needs
     * parsing first.
     */
    public String shareCount;
    public int informStatus;
    public String movieDirector;
    public String movie_index;
    public String userPic;
    public String responseCount;
    public int auditType;
    public String _id;
    public int movieId;
    public List<String> imagesUrl;
    public int movieType;
    public String moviePicStr;
    public String movieNameStr;
    public String userNameStr;
    public boolean praise;
    public String movieActorStr;
    public String praiseCount;
    public int selfStatus;
    public int userId;
    public List<String> responseComments;
    public boolean follow;
    public String userGender;
    /**
     * Separate from praise; nothing here keeps the two in step.
     */
    public boolean is_praise;
    public boolean is_follow;
}
