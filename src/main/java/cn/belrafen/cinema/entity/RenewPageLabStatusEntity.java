package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Whether the renew page shows the laboratory entry.
 */
public class RenewPageLabStatusEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * true when the laboratory entry is shown.
     */
    public static class ContentBean {

        private boolean renew_page_lab_status;

        public boolean isRenew_page_lab_status() {
            return renew_page_lab_status;
        }
    }
}
