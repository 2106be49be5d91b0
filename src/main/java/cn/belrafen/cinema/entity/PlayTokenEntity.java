package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * DRM token for playing a movie.
 */
public class PlayTokenEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The token.
     */
    public static class ContentBean {

        private String token;

        public String getToken() {
            return token == null ? "" : token;
        }
    }
}
