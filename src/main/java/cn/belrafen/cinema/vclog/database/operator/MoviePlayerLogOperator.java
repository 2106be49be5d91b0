/*
 * Stores and reads movie playback log rows in the MoviePlayerInfo table through a DataBaseHelper
 * that each instance creates for itself. saveToDB flattens a MoviePlayerLogCollect into one row by
 * reflection, the query methods select rows by tag (and optionally movieTag) and rebuild each as
 * an ActionLog through createLog, and deleteByTag removes the rows for a tag. Column names written
 * by saveToDB are the collect class's field names with everything up to the first underscore
 * dropped, while createLog reads columns named exactly after ActionLog's fields, so the two
 * classes meet only through that naming. Failures to open the database are reported to
 * ExceptionErrorCollectManager and end in an early return or an empty list.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.cinema.vclog.ActionLog;
import cn.belrafen.cinema.vclog.database.DataBaseHelper;
import cn.belrafen.cinema.vclog.logCollect.MoviePlayerLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 功能：操作 电影 手机日志数据库的类
 */

public class MoviePlayerLogOperator {
    private Context mContext;
    /**
     * Each operator builds its own helper, and the synchronized methods lock on this instance, so
     * they serialize calls made through the same operator only.
     */
    private DataBaseHelper mDBOpenHelper;
    /**
     * log 标识
     */
    public static final String TAG = MoviePlayerLogOperator.class.getName();

    public MoviePlayerLogOperator(Context context) {
        mContext = context;
        mDBOpenHelper = new DataBaseHelper(context);

    }

    /**
     * 根据 tag 标识，从数据库中删除该 tag 的所有电影操作日志
     *
     * @param tag
     */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase db = null;
        // Only opening the database is guarded: if it fails, the error is collected and nothing is
        // deleted, while an exception from the delete itself reaches the caller.
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Removes every row whose tag column equals the argument; no matching rows is not an
        // error.
        db.delete("MoviePlayerInfo", "tag=?", new String[]{tag});
    }

    /**
     * 将电影播放器操作日志数据存入数据库
     *
     * @param localLog
     */
    public synchronized void saveToDB(MoviePlayerLogCollect localLog) {
        // Gets one entry per kept field and is then inserted as a single row.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = null;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }

        // getDeclaredFields also returns private and static fields but no inherited ones, so only
        // fields declared directly on MoviePlayerLogCollect become columns.
        Field[] fieldList = MoviePlayerLogCollect.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            field.setAccessible(true);// 设置变量可以访问
            try {
                // 列名为字段名中第一个 "_" 之后的部分
                int index = field.getName().indexOf("_");
                // Fields whose names contain "$change" or "serialVersionUID" are skipped so they
                // never become columns.
                if (!field.getName().contains("$change")
                        && !field.getName().contains("serialVersionUID")) {
                    // A null field is stored as an empty string, so readers get "" back rather
                    // than null; any other value is stored through its toString().
                    if (field.get(localLog) == null) {
                        values.put(field.getName().substring(index + 1), "");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(localLog).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is reported and left out of the row; the remaining
                // fields are still saved.
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        // The returned row id is not checked.
        db.insert("MoviePlayerInfo", null, values);
    }

    /**
     * 根据 辨别号 和 电影 ID 获取所有该电影的观看日志信息
     *
     * @param _tag
     * @param _movieTag
     * @return
     */
    public synchronized ArrayList<ActionLog> getAllLogByMovieTag(String _tag, String _movieTag) {
        // This same list is returned on every path, so an open failure, no matching rows and an
        // error part-way through give an empty or partial list, never null.
        ArrayList<ActionLog> logList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return logList;
        }
        Cursor cursor = null;
        try {
            // Selects all columns of rows matching both tag and movieTag; no order is requested,
            // so rows come in whatever order the database yields.
            cursor = db.query("MoviePlayerInfo", null, "tag=? and movieTag=?", new String[]{_tag,
                    _movieTag}, null, null, null);
            ActionLog log = null;
            // moveToFirst is false for an empty result, so the loop is skipped and the empty list
            // is returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // createLog rebuilds the row field by field from the column of the same name.
                    log = createLog(cursor);
                    if (log != null) {
                        logList.add(log);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception stops reading; rows already added stay in the list that is returned.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the failing path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return logList;
    }

    /**
     * 获取所有电影观看操作日志
     *
     * @param _tag
     */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String _tag) {
        ArrayList<ActionLog> logList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return logList;
        }
        Cursor cursor = null;
        try {
            // Same read path as getAllLogByMovieTag but filtered on tag alone, so rows for every
            // movie under that tag come back.
            cursor = db.query("MoviePlayerInfo", null, "tag=?", new String[]{_tag}, null, null, null);
            ActionLog log = null;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    log = createLog(cursor);
                    if (log != null) {
                        logList.add(log);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logList;
    }

    /**
     * 根据 tag 获取所有待上传的电影观看日志的 影片辨别号
     *
     * @param _tag
     * @return
     */
    public synchronized ArrayList<String> getAllMovieTagsToSend(String _tag) {
        ArrayList<String> movieTagList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return movieTagList;
        }
        Cursor cursor = null;
        try {
            // Only the movieTag column is read and there is no DISTINCT, so a movie with three
            // rows under the tag appears three times in the result.
            cursor = db.query("MoviePlayerInfo", new String[]{"movieTag"},
                    "tag=?", new String[]{_tag}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex("movieTag"));
                    // Rows with a null movieTag are skipped; an empty string, which saveToDB
                    // writes for a null field, is kept.
                    if (id != null)
                        movieTagList.add(id);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return movieTagList;
    }


    /**
     * 通过数据库的Cursor创建一个对应子类型的Log对象
     *
     * @param cur
     */
    private synchronized ActionLog createLog(Cursor cur) {
        ActionLog log = new ActionLog();

        // For each field declared on ActionLog, the public setter named "set" plus the name with
        // its first letter upper-cased is called, e.g. field movieTag leads to setMovieTag, with
        // the string from the column of that same name.
        Field[] fieldList = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            if (field.isAccessible() == false) {
                field.setAccessible(true);
            }
            try {
                String firstLetter = field.getName().substring(0, 1).toUpperCase();// 获取第一个字母并设置成大写
                String setterName = "set" + firstLetter + field.getName().substring(1);// 获取到set名字
                // getMethod finds only a public setter whose parameter type is exactly the field's
                // type; when none exists it throws and this field is skipped.
                Method GetterMethod = ActionLog.class.getMethod(setterName, new Class[]{field.getType()});// 得到Method
                String value = null;
                // The column is looked up by the plain field name; when the cursor has no such
                // column the setter is still called, with null.
                if (cur.getColumnIndex(field.getName()) != -1) {
                    value = cur.getString(cur.getColumnIndex(field.getName()));
                }
                if (GetterMethod.isAccessible() == false) {
                    GetterMethod.setAccessible(true);
                }
                // The value passed is always a String or null, so a setter whose parameter cannot
                // take a String throws and is reported, and the loop continues with the next
                // field.
                GetterMethod.invoke(log, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }

        // A new object is returned even if every field failed, with those fields left as the
        // ActionLog constructor set them.
        return log;
    }
}
