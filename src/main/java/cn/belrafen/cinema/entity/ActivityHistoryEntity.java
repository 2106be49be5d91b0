/*
 * Wraps one activity-history record, a nested ContentBean with an image, a redirect URL and a
 * status flag, around the shared response fields of BaseEntity.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ActivityHistoryEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The String getters return "" instead of null, so callers can use them without null checks.
     * The status is a boxed Boolean that stays null when unset, and unboxing it throws.
     */
    public static class ContentBean {
        private String image;
        private String redirect_url;
        private Boolean status;

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getRedirect_url() {
            return redirect_url == null ? "" : redirect_url;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }
    }
}
