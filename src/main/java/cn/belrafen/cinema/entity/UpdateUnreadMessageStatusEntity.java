package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Result of marking messages read.
 */
public class UpdateUnreadMessageStatusEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Whether the messages were marked read.
     */
    public static class ContentBean {

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
