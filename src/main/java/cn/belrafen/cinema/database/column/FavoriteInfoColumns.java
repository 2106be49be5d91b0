package cn.belrafen.cinema.database.column;

/**
 * Table favorite_movie_tab: The movies in the user's list.
 */
public final class FavoriteInfoColumns {

    public static final String TABLE_NAME = "favorite_movie_tab";

    public static final String favoriteInfoTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", movie_id INTEGER"
            + ", movie_cover_image_url INTEGER default '0'"
            + ", need_seed_number_str TEXT"
            + ", need_seed_desc_str TEXT"
            + ", icon_color TEXT"
            + ")";

    private FavoriteInfoColumns() {
    }
}
