/*
 * Response that holds DeviceEntity items for bound devices in its content list.
 */
package cn.belrafen.cinema.entity.projectionscreen;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 *
 *      获取绑定设备
 *
 */
public class DevicesResult extends BaseEntity {

    public List<DeviceEntity> content;
}
