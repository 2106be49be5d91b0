/*
 * Holds a channel's sharing details, two flags and a nested redirect type and parameter as public
 * fields.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ChannelInfoEntity extends BaseEntity {
    public String desc;
    public String share_img;
    public String share_user_id;
    public String share_user_img;
    public String share_user_name;
    public String share_title;
    public String share_sub_title;
    public boolean clear_status;
    public RedirectInfoEntity redirect_info;
    public boolean need_follow_status;
    /**
     * Nested redirect data: a type and a parameter, both plain Strings.
     */
    public static class RedirectInfoEntity extends BaseEntity {
        public String redirect_type;
        public String redirect_param;
    }
}
