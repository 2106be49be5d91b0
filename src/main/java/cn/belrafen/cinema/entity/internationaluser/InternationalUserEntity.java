/*
 * Holds one international user's profile and membership fields as public fields with no logic;
 * InternationalUserResult wraps it in content, and every date is kept as an unparsed string.
 */
package cn.belrafen.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 国际人及国际会员信息数据
 */

public class InternationalUserEntity extends BaseEntity {
    public String user_photo;
    public String user_gender;
    public int user_id;
    public int user_vip_state;
    public String user_nickname;
    public String user_vip_end_date;
    public String user_phone;
    public String international_user_type;
    public int user_seed_int;
    public String user_vip_start_date;
    public String user_date_of_birth;
    public int user_is_first_start;
    public String international_user_start_date;
    public String international_user_end_date;

}
