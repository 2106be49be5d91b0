package cn.belrafen.cinema.database.column;

/**
 * Table downloadinfo: The movies downloaded to the device.
 */
public final class DownloadInfoColumns {

    public static final String TABLE_NAME = "downloadinfo";

    public static final String dowloadinfoTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", movie_id INTEGER"
            + ", vipMovie INTEGER default '0'"
            + ", moviePathType INTEGER default '0'"
            + ", chipRate TEXT"
            + ", teleplay_movie_id INTEGER default '0'"
            + ", season_counts INTEGER default '0'"
            + ", season_number INTEGER default '0'"
            + ", season_id INTEGER default '0'"
            + ", teleplay_episode_image_url TEXT"
            + ", season_name TEXT"
            + ", movie_season_is_show INTEGER default '1'"
            + ", movie_start_subtitles_end_position INTEGER default '0'"
            + ", movie_end_subtitles_start_position INTEGER default '0'"
            + ", movie_download_complete_time INTEGER default '0'"
            + ")";

    private DownloadInfoColumns() {
    }
}
