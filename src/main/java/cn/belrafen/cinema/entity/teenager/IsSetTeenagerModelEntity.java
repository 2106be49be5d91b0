package cn.belrafen.cinema.entity.teenager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Whether teenager mode is on for the user.
 */
public class IsSetTeenagerModelEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * true while teenager mode is on.
     */
    public static class ContentBean {

        private boolean teen_mode_status;

        public boolean isTeen_mode_status() {
            return teen_mode_status;
        }
    }
}
