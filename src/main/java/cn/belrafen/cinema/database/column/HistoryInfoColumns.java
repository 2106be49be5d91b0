package cn.belrafen.cinema.database.column;

/**
 * Table history_movie_tab: The movies the user watched.
 */
public final class HistoryInfoColumns {

    public static final String TABLE_NAME = "history_movie_tab";

    public static final String historyInfoTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", movie_id INTEGER"
            + ", movie_season_index_str TEXT"
            + ", movie_season_series_index_str TEXT"
            + ", movie_season_is_show INTEGER default '1'"
            + ", movie_duration LONG default '0'"
            + ", movie_cover_image_url TEXT"
            + ", need_seed_number_str TEXT"
            + ", need_seed_desc_str TEXT"
            + ", icon_color TEXT"
            + ")";

    private HistoryInfoColumns() {
    }
}
