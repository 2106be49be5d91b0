package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The word suggested in the empty search box.
 */
public class SearchRecommandEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The suggested movie name; "" when none.
     */
    public static class ContentBean {

        private String movie_name;

        public String getMovie_name() {
            return movie_name == null ? "" : movie_name;
        }
    }
}
