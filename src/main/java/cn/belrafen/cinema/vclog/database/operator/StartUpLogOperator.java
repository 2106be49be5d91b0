/*
 * Keeps startup log rows in the StartUpInfo table through a DataBaseHelper created by each
 * instance. saveToDB writes one row per StartUpLogCollect by reflecting over its declared fields,
 * getAllLogByTag reads every row for a tag back as ActionLog objects through createLog, and
 * deleteByTag clears the rows for a tag. Saved column names are field names with the part up to
 * the first underscore removed, and createLog looks up columns by ActionLog's exact field names. A
 * database that cannot be opened is reported and gives no change or an empty list.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.cinema.vclog.ActionLog;
import cn.belrafen.cinema.vclog.database.DataBaseHelper;
import cn.belrafen.cinema.vclog.logCollect.StartUpLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 功能：操作 启动 日志数据库的类
 */

public class StartUpLogOperator {
    private Context mContext;
    private DataBaseHelper mDBOpenHelper;
    public static final String TAG = StartUpLogOperator.class.getName();


    public StartUpLogOperator(Context context) {
        mContext = context;
        // A separate helper per instance; the synchronized methods guard only calls on this
        // object.
        mDBOpenHelper = new DataBaseHelper(context);

    }

    /**
     * 根据 tag 标识，从数据库中删除该 tag 的所有启动日志
     *
     * @param tag
     */
    public synchronized void deleteByTag(String tag) {
        PkLog.i("XXXX", "StartUpLogOperator deleteByTag tag:" + tag);
        SQLiteDatabase db = null;
        try {
            // Only the open is caught; an error from the delete itself reaches the caller.
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Every row with a matching tag is removed, none if no row matches.
        db.delete("StartUpInfo", "tag=?", new String[]{tag});
    }

    /**
     * 将启动日志数据存入数据库
     *
     * @param localLog
     */
    public synchronized void saveToDB(StartUpLogCollect localLog) {

        // Reads localLog._tag directly, so a null localLog throws here before anything is written.
        PkLog.i("XXXX", "StartUpLogOperator saveToDB _tag:" + localLog._tag);
        ContentValues values = new ContentValues();
        SQLiteDatabase db = null;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }

        // Fields declared on StartUpLogCollect itself, private and static included, are the
        // candidate columns.
        Field[] fieldList = StartUpLogCollect.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            field.setAccessible(true);// 设置变量可以访问
            try {
                // 列名为字段名中第一个 "_" 之后的部分
                int index = field.getName().indexOf("_");
                // "$change" and "serialVersionUID" names are excluded from the row.
                if (!field.getName().contains("$change")
                        && !field.getName().contains("serialVersionUID")) {
                    // Null is stored as an empty string; anything else as its toString() text.
                    if (field.get(localLog) == null) {
                        values.put(field.getName().substring(index + 1), "");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(localLog).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                // The failed field is reported and left out; the rest of the row is still
                // inserted.
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        db.insert("StartUpInfo", null, values);
    }

    public synchronized ArrayList<ActionLog> getAllLogByTag(String _tag) {
        // This list comes back on every path: empty if the open fails or nothing matches, partial
        // if reading stops with an exception.
        ArrayList<ActionLog> logList = new ArrayList<ActionLog>();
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
            // Selects all columns of rows with the given tag, in no requested order.
            cursor = db.query("StartUpInfo", null, "tag=?", new String[]{_tag},
                    null, null, null);
            ActionLog log = null;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // createLog fills one ActionLog from the current row.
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
            // Closed in finally on every path.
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
    private synchronized ActionLog createLog(Cursor cur) {
        ActionLog log = new ActionLog();

        // Each ActionLog field is filled through its public setter "set" plus capitalised name,
        // e.g. tag leads to setTag, using the string in the column of the same name.
        Field[] fieldList = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            if (field.isAccessible() == false) {
                field.setAccessible(true);
            }
            try {
                String firstLetter = field.getName().substring(0, 1).toUpperCase();// 获取第一个字母并设置成大写
                String setterName = "set" + firstLetter + field.getName().substring(1);// 获取到set名字
                // Lookup needs a public setter whose parameter type is exactly the field's type;
                // if missing, the exception is collected and the field skipped.
                Method GetterMethod = ActionLog.class.getMethod(setterName, new Class[]{field.getType()});// 得到Method
                String value = null;
                // An absent column yields null, which is still passed to the setter.
                if (cur.getColumnIndex(field.getName()) != -1) {
                    value = cur.getString(cur.getColumnIndex(field.getName()));
                }
                if (GetterMethod.isAccessible() == false) {
                    GetterMethod.setAccessible(true);
                }
                // Only setters able to take a String or null succeed; a failure is reported and
                // the next field is tried.
                GetterMethod.invoke(log, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }

        // A fresh object is always returned, even with every field left unset.
        return log;
    }
}
