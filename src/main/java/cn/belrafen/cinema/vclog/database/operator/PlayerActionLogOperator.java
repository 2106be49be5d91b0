/*
 * Writes, reads and deletes player action log rows in the PlayerActionInfo table through a
 * DataBaseHelper that each instance creates. saveToDB turns the declared fields of a
 * PlayerActionLogCollect into one row by reflection, and the two query methods rebuild matching
 * rows as PlayLog objects by calling PlayLog setters named after columns. Write side and read side
 * meet through naming: a collect field's name minus its prefix up to the first underscore must
 * equal a PlayLog field name. All public methods lock on the instance and turn a database that
 * cannot be opened into a logged error with no effect.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.cinema.vclog.PlayLog;
import cn.belrafen.cinema.vclog.database.DataBaseHelper;
import cn.belrafen.cinema.vclog.logCollect.PlayerActionLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 功能：播放器操作日志 数据库接口
 */

public class PlayerActionLogOperator {
    private Context mContext;/**播放器操作数据库**/
    /**
     * Created per operator, so locking in this class only serializes calls made through the same
     * instance.
     */
    private DataBaseHelper mDBOpenHelper;
    /**
     * log 标识
     */
    public static final String TAG = PlayerActionLogOperator.class.getName();

    /**
     * 构造函数
     * @param context
     */
    public PlayerActionLogOperator(Context context) {
        mContext = context;
        mDBOpenHelper = new DataBaseHelper(context);

    }

    /**
     * 根据 tag 标识，从数据库中删除该 tag 的所有播放器操作日志
     *
     * @param tag
     */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase db = null;
        try {
            // If opening fails, the error is collected and the method returns without deleting;
            // only the open step is inside the try.
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Deletes every row whose tag equals the argument, whatever its movieTag.
        db.delete("PlayerActionInfo", "tag=?", new String[]{tag});
    }

    /**
     * 将播放器操作日志数据存入数据库
     *
     * @param localLog
     */
    public synchronized void saveToDB(PlayerActionLogCollect localLog) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = null;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }

        // Only fields declared on PlayerActionLogCollect itself are read, including private and
        // static ones; inherited fields never reach the table.
        Field[] fieldList = PlayerActionLogCollect.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            field.setAccessible(true);// 设置变量可以访问
            try {
                // 列名为字段名中第一个 "_" 之后的部分
                int index = field.getName().indexOf("_");
                // Names containing "$change" or "serialVersionUID" are never written as columns.
                if (!field.getName().contains("$change")
                        && !field.getName().contains("serialVersionUID")) {
                    // Null becomes "" in the column; other values are converted with toString(),
                    // so every column is written as text.
                    if (field.get(localLog) == null) {
                        values.put(field.getName().substring(index + 1), "");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(localLog).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is reported and dropped from this row only; the loop moves
                // on.
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        // The row id returned by insert is not used.
        db.insert("PlayerActionInfo", null, values);
    }

    /**
     * 根据 辨别号 和 电影 ID 获取所有该电影的播放器操作日志信息
     *
     * @param _tag
     * @param _movieTag
     * @return
     */
    public synchronized ArrayList<PlayLog> getAllLogByMovieTag(String _tag, String _movieTag) {
        // Returned unchanged when the database cannot be opened, so callers see an empty list
        // rather than null.
        ArrayList<PlayLog> logList = new ArrayList<PlayLog>();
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
            // Both tag and movieTag must match; no order is requested.
            cursor = db.query("PlayerActionInfo", null, "tag=? and movieTag=?", new String[]{_tag, _movieTag}, null, null, null);
            PlayLog log = null;
            // An empty result makes moveToFirst false and leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    log = createLog(cursor);
                    if (log != null) {
                        logList.add(log);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception while reading ends the loop but keeps rows gathered so far.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            // Released in finally whether reading finished or failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return logList;
    }

    /**
     * 获取所有播放器操作日志
     *
     * @param _tag
     */
    public synchronized ArrayList<PlayLog> getAllLogByTag(String _tag) {
        ArrayList<PlayLog> logList = new ArrayList<PlayLog>();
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
            // Filters on tag alone, so rows for every movieTag under that tag are returned.
            cursor = db.query("PlayerActionInfo", null, "tag=?", new String[]{_tag}, null, null, null);
            PlayLog log = null;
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
     * 通过数据库的Cursor创建一个对应子类型的Log对象
     *
     * @param cur
     */
    private synchronized PlayLog createLog(Cursor cur) {
        PlayLog log = new PlayLog();

        // Each PlayLog field is filled by reflection: its setter "set" plus capitalised name, e.g.
        // field tag leads to setTag, receives the string read from the column with the field's
        // exact name.
        Field[] fieldList = PlayLog.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            if (field.isAccessible() == false) {
                field.setAccessible(true);
            }
            try {
                String firstLetter = field.getName().substring(0, 1).toUpperCase();// 获取第一个字母并设置成大写
                String setterName = "set" + firstLetter + field.getName().substring(1);// 获取到set名字
                // Only a public setter taking exactly the field's type is found; otherwise an
                // exception is collected and this field is skipped.
                Method GetterMethod = PlayLog.class.getMethod(setterName, new Class[]{field.getType()});// 得到Method
                String value = null;
                // getColumnIndex returns -1 for an absent column; then null is passed to the
                // setter.
                if (cur.getColumnIndex(field.getName()) != -1) {
                    value = cur.getString(cur.getColumnIndex(field.getName()));
                }
                if (GetterMethod.isAccessible() == false) {
                    GetterMethod.setAccessible(true);
                }
                // The argument is always a String or null, so a setter whose parameter cannot
                // accept it fails here and is reported without stopping the other fields.
                GetterMethod.invoke(log, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }

        // Never null, even when every field failed.
        return log;
    }
}
