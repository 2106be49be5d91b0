package cn.belrafen.cinema.entity.teenager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to changing the teenager mode password.
 */
public class UpdateTeenagerPwdEntity extends BaseEntity {
}
