package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the search page, in the server's order.
 */
public class SearchIconResult extends BaseEntity {

    private List<ContentEntity> content;

    /**
     * A missing list gives an empty one.
     */
    public List<ContentEntity> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    /**
     * One tab; icon_type names it ("search_broad_list", "seach_filter", "search_live").
     */
    public static class ContentEntity {

        private String icon_type;

        public String getIcon_type() {
            return icon_type == null ? "" : icon_type;
        }
    }
}
