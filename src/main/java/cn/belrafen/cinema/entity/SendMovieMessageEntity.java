package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply of the live-room and private-room operations (message, room type, exit, dismiss, remove, report).
 * The server's text is in BaseEntity.message.
 */
public class SendMovieMessageEntity extends BaseEntity {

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
