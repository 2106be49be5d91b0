/*
 * Response wrapper exposing one InternationalUserEntity profile through its content field.
 */
package cn.belrafen.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class InternationalUserResult extends BaseEntity {
    public InternationalUserEntity content;
}
