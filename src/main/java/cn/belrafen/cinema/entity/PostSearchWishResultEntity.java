package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to a movie wish submitted after a search.
 */
public class PostSearchWishResultEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Whether the wish was added.
     */
    public static class ContentBean {

        private boolean add_status;

        public boolean isAdd_status() {
            return add_status;
        }
    }
}
