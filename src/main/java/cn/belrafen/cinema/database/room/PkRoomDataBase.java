/*
 * Builds the single Room database file that holds the play-info entity at schema version 4.
 * getInstance creates it on the first call under the class lock and returns the same object after
 * that. Room supplies the abstract DAO getter.
 */
package cn.belrafen.cinema.database.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Deprecated(since = "禁止使用")
@Database(entities = {DownloadMoviePlayInfoEntity.class}, exportSchema = false, version = 4)
public abstract class PkRoomDataBase extends RoomDatabase {
    // The only registered migration is 1 to 2, so a database of version 1, 2 or 3 has no path to 4
    // and is recreated empty; the play positions it held come back from the server's play records.
    public abstract DownloadMoviePlayInfoDao getDownloadMoviePlayInfoDao();


    private static volatile PkRoomDataBase instance;
    private static final String DB_NAME = "PumpkinPlayInfo.db";

    // allowMainThreadQueries lets DAO calls run on the UI thread, which Room otherwise rejects.
    // The destructive fallback drops and recreates the tables on an upgrade with no registered
    // migration, instead of throwing.
    private static PkRoomDataBase create(final Context context) {
        return Room.databaseBuilder(
                context,
                PkRoomDataBase.class,
                DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build();
    }


    // Only the first caller's context is used to build the database; contexts passed on later
    // calls are ignored.
    public static synchronized PkRoomDataBase getInstance(Context context) {
        if (null == instance) {
            instance = create(context);
        }
        return instance;
    }

    // Adds the series and season columns one ALTER at a time, since SQLite adds one column per
    // statement. NOT NULL needs the DEFAULT, so existing rows get 0 in both columns.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE downloadmovieplayinfoentity " +
                    "ADD COLUMN movie_series_id INTEGER NOT NULL DEFAULT " + 0);
            database.execSQL("ALTER TABLE downloadmovieplayinfoentity " +
                    "ADD COLUMN movie_season_id INTEGER NOT NULL DEFAULT " + 0);
        }
    };

}
