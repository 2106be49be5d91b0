package cn.belrafen.cinema.vclog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database the logs wait in until they are sent. Every table has the tag of the frame its
 * rows belong to and their send status; the other columns are the fields of the log collectors
 * (named after the collector fields' suffixes, e.g. a_1, t_1, p_1).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "vclog.db";
    private static final int DATABASE_VERSION = 1;

    private static final String[][] TABLES = {
            {"CommonInfo", "tag", "status", "t_1", "t_2", "t_3", "t_4", "t_5", "t_6", "t_7", "t_8", "t_9",
                    "t_10", "t_11", "t_12", "t_13"},
            {"StartUpInfo", "tag", "status", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5", "a_6", "a_7",
                    "a_8", "a_9", "a_10"},
            {"UserActionInfo", "tag", "status", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5"},
            {"ADInfo", "tag", "status", "id", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5", "a_6"},
            {"DownloadLogInfo", "tag", "status", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5", "a_6",
                    "a_7", "a_8", "a_9", "a_10", "a_11", "a_12", "a_13", "a_14"},
            {"MoviePlayerInfo", "tag", "movieTag", "status", "a_t", "a_1", "a_2", "a_3", "a_4", "a_5",
                    "a_6", "a_7", "a_8", "a_9"},
            {"PlayerActionInfo", "tag", "movieTag", "status", "p_0", "p_1", "p_2", "p_3", "p_4", "p_5",
                    "p_6", "p_7", "p_8", "p_9"},
    };

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table[0])
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i < table.length; i++) {
                sql.append(", ").append(table[i]).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    /**
     * Logs not sent yet are only a cache, so an older database is dropped and made again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String[] table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table[0]);
        }
        onCreate(db);
    }
}
