package cn.belrafen.cinema.database.column;

/**
 * Table imagedownload: The pictures downloaded for offline use.
 */
public final class ImageColumns {

    public static final String TABLE_NAME = "imagedownload";

    public static final String imagDownloadTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", image_url TEXT"
            + ")";

    private ImageColumns() {
    }
}
