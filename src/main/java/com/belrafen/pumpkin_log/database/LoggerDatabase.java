package com.belrafen.pumpkin_log.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrafen.pumpkin_log.PumpkinLogLibrary;

/**
 * The log library's local database: cloud-disk upload tasks, resource show records, cached top
 * messages, track reminders and logs waiting to be sent.
 */
public class LoggerDatabase extends SQLiteOpenHelper {

    private static final String NAME = "pumpkin-logger-database";
    private static final int VERSION = 1;
    private static volatile LoggerDatabase instance;

    private final PdsFileStoreDao pdsFileStoreDao = new PdsFileStoreDao(this);

    public static LoggerDatabase getInstance() {
        if (instance == null) {
            synchronized (LoggerDatabase.class) {
                if (instance == null) {
                    instance = new LoggerDatabase(PumpkinLogLibrary.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LoggerDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public PdsFileStoreDao getPdsFileStoreDao() {
        return pdsFileStoreDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pds_task_store (task_id TEXT PRIMARY KEY NOT NULL, driver_id TEXT NOT NULL,"
                + " create_time INTEGER NOT NULL, progress INTEGER NOT NULL, state INTEGER NOT NULL, parent_file_id TEXT,"
                + " file_path TEXT NOT NULL, file_name TEXT NOT NULL, file_show_url TEXT, file_type TEXT NOT NULL,"
                + " category TEXT NOT NULL, size INTEGER NOT NULL, file_id TEXT, download_progress INTEGER NOT NULL,"
                + " error_desc_code INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE resource_show (id INTEGER PRIMARY KEY AUTOINCREMENT, activity_id TEXT,"
                + " user_id TEXT NOT NULL, show_times INTEGER NOT NULL, current_times INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE top_message (show_time INTEGER PRIMARY KEY NOT NULL, message TEXT NOT NULL)");
        db.execSQL("CREATE TABLE track_remind_info (id INTEGER PRIMARY KEY AUTOINCREMENT, info TEXT)");
        db.execSQL("CREATE TABLE logger_info (id INTEGER PRIMARY KEY AUTOINCREMENT, logger_type TEXT NOT NULL,"
                + " logger_json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
