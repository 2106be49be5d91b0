package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to exchanging seeds for a movie.
 */
public class PumpkinSeedGetMovieResponseEntity extends BaseEntity {
}
