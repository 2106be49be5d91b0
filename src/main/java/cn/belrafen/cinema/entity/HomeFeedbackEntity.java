package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Where the user feedback page lives.
 */
public class HomeFeedbackEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The feedback page URL.
     */
    public static class ContentBean {

        private String feedback_url;

        public String getFeedback_url() {
            return feedback_url == null ? "" : feedback_url;
        }
    }
}
