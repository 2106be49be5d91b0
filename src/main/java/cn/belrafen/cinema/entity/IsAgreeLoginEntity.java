package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply of the check whether the user's account is normal.
 */
public class IsAgreeLoginEntity extends BaseEntity {
}
