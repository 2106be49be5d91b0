package cn.belrafen.cinema.database.operator;

import org.litepal.LitePal;

import cn.belrafen.cinema.entity.favorite.Favorite;

/**
 * The favourite rows that LitePal keeps, one per title.
 */
public class FavoriteMovieOperator {

    public synchronized boolean saveOrUpdateFavoriteInfo(Favorite favorite) {
        return favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
    }

    public synchronized int deleteFavoriteInfoByTag(int movieId) {
        return LitePal.deleteAll(Favorite.class, "movie_id = ?", String.valueOf(movieId));
    }
}
