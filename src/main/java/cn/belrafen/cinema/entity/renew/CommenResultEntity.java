package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Common reply that answers only whether an operation succeeded.
 */
public class CommenResultEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Whether the operation was done.
     */
    public static class ContentBean {

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
