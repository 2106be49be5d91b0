package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply of the login page background.
 */
public class LoginBgEntity extends BaseEntity {
}
