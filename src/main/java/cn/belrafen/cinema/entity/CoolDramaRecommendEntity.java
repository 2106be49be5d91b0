/*
 * Holds one recommended item on top of BaseEntity: a finish flag plus a key, name, description and
 * vertical image for the item.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 页脚推荐信息
 */

public class CoolDramaRecommendEntity extends BaseEntity {
    private ContentBean content;

    /**
     * Returns the nested object as stored, so it is null until setContent runs; check it before
     * calling the null-safe getters below.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private Boolean finish_status;
        private String playlet_desc;
        private String playlet_key;
        private String playlet_name;
        private String playlet_vertical_img;

        /**
         * A boxed Boolean with three states; when unset it returns null, and using it directly in
         * an if condition unboxes it and throws NullPointerException, so compare with
         * Boolean.TRUE.equals(...).
         */
        public Boolean getFinish_status() {
            return finish_status;
        }

        public String getPlaylet_desc() {
            return playlet_desc == null ? "" : playlet_desc;
        }

        public String getPlaylet_key() {
            return playlet_key == null ? "" : playlet_key;
        }

        public String getPlaylet_name() {
            return playlet_name == null ? "" : playlet_name;
        }

        public String getPlaylet_vertical_img() {
            return playlet_vertical_img == null ? "" : playlet_vertical_img;
        }

        public void setFinish_status(Boolean finish_status) {
            this.finish_status = finish_status;
        }

        public void setPlaylet_desc(String playlet_desc) {
            this.playlet_desc = playlet_desc;
        }

        public void setPlaylet_key(String playlet_key) {
            this.playlet_key = playlet_key;
        }

        public void setPlaylet_name(String playlet_name) {
            this.playlet_name = playlet_name;
        }

        public void setPlaylet_vertical_img(String playlet_vertical_img) {
            this.playlet_vertical_img = playlet_vertical_img;
        }
    }
}
