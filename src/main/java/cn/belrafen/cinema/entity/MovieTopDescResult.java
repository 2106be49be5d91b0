package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Header of a top list: title, description and cover.
 */
public class MovieTopDescResult extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The list's title, description and cover image URL.
     */
    public static class ContentBean {

        private String title;
        private String desc;
        private String img;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public String getImg() {
            return img == null ? "" : img;
        }
    }
}
