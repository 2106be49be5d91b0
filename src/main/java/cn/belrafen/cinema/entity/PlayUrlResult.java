package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * A play URL handed out again when the PCDN URL failed.
 */
public class PlayUrlResult extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The URL; "" when none.
     */
    public static class ContentBean {

        private String url;

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
