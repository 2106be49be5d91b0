/*
 * Owns the app's local SQLite database, file vcinemaph4.db at schema version 14, through one
 * lazily created shared helper. onCreate builds six tables from the column classes' CREATE
 * statements. onUpgrade runs a series of independent version checks, each adding the tables or
 * columns for a version that the upgrade crosses. Two private probes query sqlite_master so some
 * steps can skip work already done: tabIsExist counts tables with the given name, and isFieldExist
 * searches a table's CREATE text for a column name. Upgrades from before version 6 rebuild through
 * onCreate, and several later steps run only when oldVersion is at least 6.
 */
package cn.belrafen.cinema.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.belrafen.cinema.database.column.DownloadInfoColumns;
import cn.belrafen.cinema.database.column.FavoriteInfoColumns;
import cn.belrafen.cinema.database.column.HistoryInfoColumns;
import cn.belrafen.cinema.database.column.ImageColumns;
import cn.belrafen.cinema.database.column.SearchHistoryInfoColumns;
import cn.belrafen.cinema.database.column.UserInfoColumns;

import com.belrafen.vcinemalibrary.utils.FileUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 创建数据库
 *
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "vcinemaph4.db";
    private static final int DATABASE_VERSION = 14;
    /**
     * volatile together with the second null check inside the lock makes the double-checked
     * locking correct; without volatile another thread could see a helper that is not fully built.
     */
    private static volatile DataBaseHelper uniqueInstance = null;


    /**
     * The helper is built with the context from the first call; later calls return that same
     * instance whatever context they pass.
     */
    public static DataBaseHelper getInstance(Context context) {
        if (null == uniqueInstance) {
            synchronized (DataBaseHelper.class) {
                if (null == uniqueInstance) {
                    uniqueInstance = new DataBaseHelper(context, DATABASE_NAME, null,
                            DATABASE_VERSION);
                }
            }
        }
        return uniqueInstance;
    }

    private DataBaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }


    /**
     * 判断 给定字段是否存在
     */
    private boolean isFieldExist(SQLiteDatabase mDatabase, String tableName, String fieldName) {
        // Reads the CREATE statement SQLite stores for the table; a missing table gives no row, so
        // columns stays null and the method returns false.
        String query = "select sql from sqlite_master where type = 'table' and name = ?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{tableName});
        String columns = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    columns = cursor.getString(cursor.getColumnIndex("sql"));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (columns == null) {
            return false;
        }
        // The match is a plain substring test on the whole CREATE text: searching "type" in a
        // table that has a search_type column returns true.
        return columns.contains(fieldName);
    }


    /**
     * 判断数据表是否存在
     */
    private boolean tabIsExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        // A null name counts as no table; other names are trimmed before the query.
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            // count(*) gives a single row; an exception while querying is swallowed, and result
            // stays false as if the table were absent.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {

        }
        // Closing after the catch releases the cursor on both the normal path and the exception
        // path.
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * 升级数据库
     */
    private void upgradeDatabaseToVersion2(SQLiteDatabase mDatabase) {
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD vipMovie INTEGER default  '0'");
    }

    /**
     * 升级数据库
     */
    private void upgradeDatabaseToVersion3(SQLiteDatabase mDatabase) {
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD moviePathType INTEGER default  '0'");
    }

    /**
     * 升级数据库--+画质信息：chipRate
     */
    private void upgradeDatabaseToVersion4(SQLiteDatabase mDatabase) {
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD chipRate TEXT ");
        //电视剧的字段
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD teleplay_movie_id INTEGER default  '0'");
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD season_counts INTEGER default  '0'");
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD season_number INTEGER default  '0'");
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD season_id INTEGER default  '0'");
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD teleplay_episode_image_url TEXT ");
        mDatabase.execSQL("ALTER TABLE downloadinfo ADD season_name TEXT ");
    }


    @Override
    public void onCreate(SQLiteDatabase mDatabase) {
        PkLog.d("vcinemaph4.db", "onCreate ");
        try {
            mDatabase.execSQL(UserInfoColumns.userInfoTable.toString());
            mDatabase.execSQL(DownloadInfoColumns.dowloadinfoTable.toString());
            mDatabase.execSQL(ImageColumns.imagDownloadTable.toString());
            mDatabase.execSQL(HistoryInfoColumns.historyInfoTable.toString());
            mDatabase.execSQL(FavoriteInfoColumns.favoriteInfoTable.toString());
            mDatabase.execSQL(SearchHistoryInfoColumns.searchHistoryInfoTable.toString());
        } catch (Exception e) {
            PkLog.d("vcinemaph4.db", "onCreate 异常 " + e);
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase mDatabase, int oldVersion,
                          int newVersion) {
        PkLog.d("vcinemaph4.db", "升级表 oldVersion:" + oldVersion + "   newVersion:" + newVersion);
        // The checks are separate ifs, so one upgrade runs every step whose range it crosses: from
        // 5 to 14 it runs the version-6 rebuild, the version-11 downloadinfo column and the
        // version-14 icon_color columns, and skips every step that needs oldVersion >= 6. Note
        // that the Version2 method runs when crossing 3 and the Version3 method when crossing 4.
        if (oldVersion < 3 && newVersion >= 3) {
            upgradeDatabaseToVersion2(mDatabase);
        }
        if (oldVersion < 4 && newVersion >= 4) {
            upgradeDatabaseToVersion3(mDatabase);
        }

        if (oldVersion < 5 && newVersion >= 5) {
            mDatabase.execSQL(ImageColumns.imagDownloadTable.toString());
        }
        // For any database older than 6 the downloaded video folder is removed, videodownloadinfo
        // is dropped and the tables are rebuilt through onCreate.
        if (oldVersion < 6 && newVersion >=6){
            FileUtils.deleteFolderFile("/storage/emulated/0/Android/data/cn.belrafen.cinema/pumpkinvideo", true);
            mDatabase.execSQL("DROP TABLE IF EXISTS videodownloadinfo");
            onCreate(mDatabase);
        }

        //下载表更新
        if (oldVersion == 6 && newVersion >= 7) {
            mDatabase.execSQL("ALTER TABLE downloadinfo ADD movie_season_is_show INTEGER default  '1'");

            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD movie_season_index_str TEXT ");
            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD movie_season_series_index_str TEXT ");
            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD movie_season_is_show INTEGER default  '1'");
            mDatabase.execSQL("ALTER TABLE downloadinfo ADD movie_start_subtitles_end_position INTEGER default  '0'");
            mDatabase.execSQL("ALTER TABLE downloadinfo ADD movie_end_subtitles_start_position INTEGER default  '0'");
        }
        //增加 历史表中时长字段
        if (oldVersion >= 6 && oldVersion < 8 && newVersion >= 8) {
            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD movie_duration LONG default '0'");
        }
        //增加 历史表中海报字段
        if (oldVersion >= 6 && oldVersion < 9 && newVersion >= 9) {
            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD movie_cover_image_url TEXT ");
            //增加 收藏表中海报字段
            mDatabase.execSQL("ALTER TABLE favorite_movie_tab ADD movie_cover_image_url INTEGER default  '0'");
        }
        if (oldVersion >= 6 && oldVersion < 10 && newVersion >= 10) {
            // 创建搜索历史表
            mDatabase.execSQL(SearchHistoryInfoColumns.searchHistoryInfoTable.toString());
        }
        if (oldVersion >= 6 && oldVersion < 11 && newVersion >= 11) {
            // The table is created only if absent and search_type is added only if its name is not
            // already in the CREATE text; an error while adding the column is logged and
            // swallowed.
            boolean hasTable = tabIsExist(mDatabase, "search_history_tab");
            if (hasTable == false) {
                // 如果表不存在，创建
                mDatabase.execSQL(SearchHistoryInfoColumns.searchHistoryInfoTable.toString());
            }
            // 添加字段
            try {
                boolean isExist = isFieldExist(mDatabase, "search_history_tab", "search_type");
                if (isExist == false) {
                    mDatabase.execSQL("ALTER TABLE search_history_tab ADD search_type TEXT ");
                }
            } catch (Exception e) {
                PkLog.d("vcinemaph4.db", "handle search_history_tab exception " + e);
            }
        }

        // This step has no oldVersion >= 6 guard, so it also runs after the pre-6 rebuild; the
        // probe keeps the column from being added a second time if downloadinfo already has it.
        if (oldVersion < 11 && newVersion >= 11) {
            // 添加字段
            boolean isExist = isFieldExist(mDatabase, "downloadinfo", "movie_download_complete_time");
            if (isExist == false) {
                mDatabase.execSQL("ALTER TABLE downloadinfo ADD movie_download_complete_time INTEGER default  '0'");
            }
        }


        // Runs for any upgrade from version 6 or later that crosses version 12.
        if (oldVersion >= 6 && oldVersion < 12 && newVersion >= 12) {
            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD need_seed_number_str TEXT ");
            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD need_seed_desc_str TEXT ");
            mDatabase.execSQL("ALTER TABLE favorite_movie_tab ADD need_seed_number_str TEXT ");
            mDatabase.execSQL("ALTER TABLE favorite_movie_tab ADD need_seed_desc_str TEXT ");
        }

        // Keyed on the target version alone: it runs on every upgrade whose new version is 14,
        // whatever oldVersion is.
        if (newVersion == 14) {
            mDatabase.execSQL("ALTER TABLE history_movie_tab ADD icon_color TEXT ");
            mDatabase.execSQL("ALTER TABLE favorite_movie_tab ADD icon_color TEXT ");
        }
    }
}
