package cn.belrafen.cinema.database.operator;

import java.util.List;

import org.litepal.LitePal;

import cn.belrafen.cinema.entity.history.History;

/**
 * The watch history rows that LitePal keeps (saved by the history page): the last season and
 * episode of a title.
 */
public class HistoryMovieOperator {

    /** The history row of a title, or null. */
    public synchronized History getHistory(int movieId) {
        List<History> list = LitePal.where("movie_id = ?", String.valueOf(movieId)).find(History.class);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The season last watched of a title, or 0. */
    public synchronized int getSeasonId(int movieId) {
        History history = getHistory(movieId);
        return history == null ? 0 : history.movie_season_id;
    }

    /** The episode number (1-based) last watched in a season, or 0. */
    public synchronized int getTeleplayIndex(int seasonId) {
        List<History> list = LitePal.where("movie_season_id = ?", String.valueOf(seasonId)).find(History.class);
        return list == null || list.isEmpty() ? 0 : list.get(0).movie_season_series_index;
    }
}
