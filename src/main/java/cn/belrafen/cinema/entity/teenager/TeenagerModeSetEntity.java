package cn.belrafen.cinema.entity.teenager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply of the teenager mode setting.
 */
public class TeenagerModeSetEntity extends BaseEntity {
}
