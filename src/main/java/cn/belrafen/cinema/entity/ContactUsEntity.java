package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Where the "contact us" page lives.
 */
public class ContactUsEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The page URL.
     */
    public static class ContentBean {

        private String url;

        public String getUrl() {
            return url == null ? "" : url;
        }
    }
}
