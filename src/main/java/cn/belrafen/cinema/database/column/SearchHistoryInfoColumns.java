package cn.belrafen.cinema.database.column;

/**
 * Table search_history_tab: The words the user searched for.
 */
public final class SearchHistoryInfoColumns {

    public static final String TABLE_NAME = "search_history_tab";

    public static final String searchHistoryInfoTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", search_key TEXT"
            + ", search_type TEXT"
            + ")";

    private SearchHistoryInfoColumns() {
    }
}
