package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Whether a movie is still online.
 */
public class MovieOfflineStatusEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * true while the movie is online.
     */
    public static class ContentBean {

        private boolean online_status;

        public boolean isOnline_status() {
            return online_status;
        }
    }
}
