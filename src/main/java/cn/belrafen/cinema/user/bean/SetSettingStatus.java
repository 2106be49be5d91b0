package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to changing a personal setting.
 */
public class SetSettingStatus extends BaseEntity {
}
