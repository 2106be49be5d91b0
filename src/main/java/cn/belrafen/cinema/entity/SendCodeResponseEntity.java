package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to sending a verification code.
 */
public class SendCodeResponseEntity extends BaseEntity {
}
