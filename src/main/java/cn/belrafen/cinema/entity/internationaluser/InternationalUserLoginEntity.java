/*
 * Carries the user record returned by login as public fields with no methods; it repeats the
 * profile fields of InternationalUserEntity and adds session, level and membership extras, and
 * InternationalUserLoginResult exposes it as content.
 */
package cn.belrafen.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 登录 国际人及国际会员信息数据
 */

public class InternationalUserLoginEntity extends BaseEntity{

    public int user_id;
    /**
     * Only the login record carries this session string; the plain profile entity has no such
     * field.
     */
    public String user_session_id_str;
    public int user_is_first_start;
    public String user_phone;
    public int user_vip_state;
    public String user_vip_end_date;
    public String user_vip_start_date;
    public String user_date_of_birth;
    public String user_gender;
    public String user_photo;
    public String user_nickname;
    public int user_old_vip_state;
    public int user_choose_movie_status_int;
    public String user_renew_desc;
    public int user_give_vip;
    public int user_seed_int;
    public String random_code;//	干扰码
    public int user_now_level;//level
    public int user_level_progress_str;//level_schedule
    public int user_type_int;//vip_type
    public String international_user_type; // 国际人会员类型(string,可空,意为null/children/guardian):
    public String international_user_start_date;// 国际人会员开通时间
    public String international_user_end_date;// 国际人会员结束时间

}
