/*
 * Contract for a cloud-disk user's profile and follow state; hasPayed returns a boxed Boolean, so
 * an implementation may yield null.
 */
package cn.belrafen.cinema.entity.clouddisk;

public interface CloudUser {

    String ownerUserId();

    //用户性别：1 男，2 女
    String gender();

    //用户头像
    String headPortrait();

    //用户昵称
    String nickName();

    String widgetUrl();

    //是否已关注
    boolean isFollower();

    void setFollowStaus(boolean staus);

    Boolean hasPayed();
}
