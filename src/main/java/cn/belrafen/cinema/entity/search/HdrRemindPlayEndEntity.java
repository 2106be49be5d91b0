/*
 * Response holding an image, a title and a button text. Each string getter returns an empty string
 * in place of null, so callers need no null check on these fields. Content itself has only a
 * getter and no setter.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class HdrRemindPlayEndEntity extends BaseEntity {

    private ContentBean content;

    /**
     * Returns null when the response carried no content object; only the nested getters substitute
     * empty strings.
     */
    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * title : 你的会员还能看这些更清晰的内容哦
         * button_text : 展开
         */

        private String source_image;
        private String title;
        private String button_text;

        public String getSource_image() {
            return source_image==null?"":source_image;
        }

        public void setSource_image(String source_image) {
            this.source_image = source_image;
        }

        public String getTitle() {
            return title==null?"":title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getButton_text() {
            return button_text==null?"":button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }
    }
}
