package cn.belrafen.cinema.entity.teenager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to setting the teenager mode password.
 */
public class AddTeenagerPwdEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Whether the password was set.
     */
    public static class ContentBean {

        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
