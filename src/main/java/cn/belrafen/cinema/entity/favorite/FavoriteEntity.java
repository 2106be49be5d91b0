package cn.belrafen.cinema.entity.favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 实体类
 */

public class FavoriteEntity extends BaseEntity{

    /**
     * A List, so two entries equal by movie_id are both kept if both arrive.
     */
    public List<Favorite> data;

    /** The same list as the reply's content, which the newer pages read. */
    public List<Favorite> content;
    public boolean next_page;
    public int total;
}
