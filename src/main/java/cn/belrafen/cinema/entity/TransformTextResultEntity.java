package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * A voice message turned into text.
 */
public class TransformTextResultEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The recognised text.
     */
    public static class ContentBean {

        private String phonetics_text;

        public String getPhonetics_text() {
            return phonetics_text == null ? "" : phonetics_text;
        }
    }
}
