package cn.belrafen.cinema.entity.history;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 实体类
 */

public class HistoryEntity extends BaseEntity{

    public boolean next_page;
    /**
     * A List, so records equal by movie_id can still appear twice.
     */
    public List<History> data;

    /** The same list as the reply's content, which the newer pages read. */
    public List<History> content;
}
