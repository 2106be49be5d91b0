/*
 * Response carrying only an image reference in its content. The image getter maps null to an empty
 * string, but getContent returns null when content was absent.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MembershipVerticalPlayEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String source_image;

        public String getSource_image() {
            return source_image==null?"":source_image;
        }

        public void setSource_image(String source_image) {
            this.source_image = source_image;
        }
    }
}
