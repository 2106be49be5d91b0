/*
 * Wraps one InternationalUserLoginEntity, the user record returned by login, in content.
 */
package cn.belrafen.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 登录后返回的国际人及国际会员信息
 */

public class InternationalUserLoginResult extends BaseEntity{

    public InternationalUserLoginEntity content;
}
