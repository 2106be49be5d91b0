package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to asking for a movie.
 */
public class WishMovieResult extends BaseEntity {
}
