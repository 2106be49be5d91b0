package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Result of removing signed-in devices.
 */
public class RemoveDeviceResultEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Whether the devices were removed.
     */
    public static class ContentBean {

        private boolean del_result;

        public boolean isDel_result() {
            return del_result;
        }
    }
}
