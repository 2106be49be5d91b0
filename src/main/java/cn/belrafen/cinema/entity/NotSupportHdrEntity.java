package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Text shown when the device cannot play HDR.
 */
public class NotSupportHdrEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The description (a picture URL or text).
     */
    public static class ContentBean {

        private String desc;

        public String getDesc() {
            return desc == null ? "" : desc;
        }
    }
}
