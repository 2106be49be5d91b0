/*
 * One latest-achievement record for the personal center achievement wall: key, icon, total,
 * rankings among friends and on the platform, user id and an add flag. Getters return stored
 * values unchanged, so the Strings can be null. is_add is a primitive and reads false when unset.
 */
package cn.belrafen.cinema.entity;

/**
 * 个人中心成就墙page_latest_achieve 实体类
 */
public class PersonalCenterAchievementEntity {
    /**
     * achieve_key :
     * achieve_pic :
     * achieve_total : 0
     * friends_ranking : 0
     * is_add : true
     * platform_ranking : 0
     * user_id :
     */

    private String achieve_key;//成就ID
    private String achieve_pic;//成就图标地址
    /**
     * achieve_total and both rankings are Strings although the sample shows 0. Parsing an absent
     * value (null) with Integer.parseInt throws NumberFormatException.
     */
    private String achieve_total;//达成成就数量
    private String friends_ranking;//好友中的排名
    /**
     * Primitive boolean, so a missing value is false rather than null.
     */
    private boolean is_add;//是否可添加
    private String platform_ranking;//平台上的排名
    private String user_id;//用户id

    public String getAchieve_key() {
        // No "" substitution here, unlike most entities in this package. Check for null before
        // using the key or icon.
        return achieve_key;
    }

    public String getAchieve_pic() {
        return achieve_pic;
    }

    public String getAchieve_total() {
        return achieve_total;
    }

    public String getFriends_ranking() {
        return friends_ranking;
    }

    public String getPlatform_ranking() {
        return platform_ranking;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * The accessor name repeats the "is" from the field name is_add.
     */
    public boolean isIs_add() {
        return is_add;
    }

    public void setAchieve_key(String achieve_key) {
        this.achieve_key = achieve_key;
    }

    public void setAchieve_pic(String achieve_pic) {
        this.achieve_pic = achieve_pic;
    }

    public void setAchieve_total(String achieve_total) {
        this.achieve_total = achieve_total;
    }

    public void setFriends_ranking(String friends_ranking) {
        this.friends_ranking = friends_ranking;
    }

    public void setIs_add(boolean is_add) {
        this.is_add = is_add;
    }

    public void setPlatform_ranking(String platform_ranking) {
        this.platform_ranking = platform_ranking;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
