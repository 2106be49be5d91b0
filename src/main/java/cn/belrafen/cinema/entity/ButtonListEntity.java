/*
 * Carries a list of button settings in content, each with an index, a name, a show flag and a
 * type, on top of BaseEntity's shared response fields.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ButtonListEntity extends BaseEntity {

    private List<ContentBean> content;

    /**
     * Returned as is, so it is null when the response had no content; check it before iterating.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One button entry. The index and the show flag are primitives, so they read 0 and false when
     * absent. The name and type getters can return null.
     */
    public static class ContentBean {

        private int button_index;
        private String button_name;
        private boolean button_show_status;
        private String button_type;

        public int getButton_index() {
            return button_index;
        }

        public String getButton_name() {
            return button_name;
        }

        public String getButton_type() {
            return button_type;
        }

        /**
         * Uses the "is" prefix because the field is a primitive boolean.
         */
        public boolean isButton_show_status() {
            return button_show_status;
        }

        public void setButton_index(int button_index) {
            this.button_index = button_index;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public void setButton_show_status(boolean button_show_status) {
            this.button_show_status = button_show_status;
        }

        public void setButton_type(String button_type) {
            this.button_type = button_type;
        }
    }
}
