package cn.belrafen.cinema.entity.teenager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to checking the teenager mode password.
 */
public class VerifyTeenagerPwdEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Whether the password is right.
     */
    public static class ContentBean {

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
