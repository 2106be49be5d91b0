/*
 * Carries a delete type and an optional list of device ids, with plain getters and setters and no
 * defaults.
 */
package cn.belrafen.cinema.entity;

import java.util.List;

public class RemoveDeviceEntity {
    /** del_type	是	int	删除类型 */
    private int del_type;
    /** device_id_list	否	array	需要踢下线的设备 id */
    private List<String> device_id_list;

    public int getDel_type() {
        return del_type;
    }

    /**
     * Returns the stored list or null, since this getter gives no empty-list default.
     */
    public List<String> getDevice_id_list() {
        return device_id_list;
    }

    public void setDel_type(int del_type) {
        this.del_type = del_type;
    }

    public void setDevice_id_list(List<String> device_id_list) {
        this.device_id_list = device_id_list;
    }
}
