package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Picture that reminds of HDR playback.
 */
public class HdrRemindEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * URL of the picture.
     */
    public static class ContentBean {

        private String source_image;

        public String getSource_image() {
            return source_image == null ? "" : source_image;
        }
    }
}
