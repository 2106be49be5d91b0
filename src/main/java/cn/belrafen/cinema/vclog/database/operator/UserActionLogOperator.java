/*
 * Records user action log rows in the UserActionInfo table through a DataBaseHelper made by each
 * instance. saveToDB maps the declared fields of a UserActionLogCollect onto columns by reflection
 * and inserts one row, getAllLogByTag reads back every row for a tag as ActionLog objects via
 * createLog, and deleteByTag removes them. Written column names drop each field name's prefix up
 * to the first underscore, while reading uses ActionLog's field names unchanged, so both sides
 * must agree on those names.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.cinema.vclog.ActionLog;
import cn.belrafen.cinema.vclog.database.DataBaseHelper;
import cn.belrafen.cinema.vclog.logCollect.UserActionLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 功能：操作 用户操作 手机日志数据库的类
 */

public class UserActionLogOperator {
    private Context mContext; /**用户操作数据库**/
    /**
     * Built in the constructor per instance; locking in this class covers only calls through the
     * same object.
     */
    private DataBaseHelper mDBOpenHelper;
    /**
     * log 标识
     */
    public static final String TAG = UserActionLogOperator.class.getName();


    public UserActionLogOperator(Context context) {
        mContext = context;
        mDBOpenHelper = new DataBaseHelper(context);
    }

    /**
     * 根据 tag 标识，从数据库中删除该 tag 的所有用户操作日志
     *
     * @param tag
     */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase db = null;
        try {
            // A failed open is collected and the delete skipped; the delete call itself sits
            // outside the try.
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Removes all rows for the tag; none matching is not an error.
        db.delete("UserActionInfo", "tag=?", new String[]{tag});
    }

    /**
     * 将用户操作日志数据存入数据库
     *
     * @param localLog
     */
    public synchronized void saveToDB(UserActionLogCollect localLog) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = null;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }

        // Only fields declared directly on UserActionLogCollect, including private and static
        // ones, become columns.
        Field[] fieldList = UserActionLogCollect.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            field.setAccessible(true);// 设置变量可以访问
            try {
                // 列名为字段名中第一个 "_" 之后的部分
                int index = field.getName().indexOf("_");
                // Skips "$change" and "serialVersionUID" names so they are never inserted.
                if (!field.getName().contains("$change")
                        && !field.getName().contains("serialVersionUID")) {
                    // Null values turn into "", so readers see an empty string; others use
                    // toString().
                    if (field.get(localLog) == null) {
                        values.put(field.getName().substring(index + 1), "");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(localLog).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is reported and omitted while the other fields still go into
                // the row.
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        db.insert("UserActionInfo", null, values);
    }

    public synchronized ArrayList<ActionLog> getAllLogByTag(String _tag) {
        // Returned on every path, empty when the open fails or nothing matches and partial when
        // reading stops early.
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
            // All columns of the rows with this tag, in no requested order.
            cursor = db.query("UserActionInfo", null, "tag=?", new String[]{_tag},
                    null, null, null);
            ActionLog log = null;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // createLog maps the current row's columns onto a new ActionLog.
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
            // finally ensures the cursor is closed even after an exception.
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

        // Every ActionLog field is set through its public setter, "set" plus capitalised name,
        // e.g. tag leads to setTag, with the string from the same-named column.
        Field[] fieldList = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < fieldList.length; i++) {
            Field field = fieldList[i];
            if (field.isAccessible() == false) {
                field.setAccessible(true);
            }
            try {
                String firstLetter = field.getName().substring(0, 1).toUpperCase();// 获取第一个字母并设置成大写
                String setterName = "set" + firstLetter + field.getName().substring(1);// 获取到set名字
                // The setter must be public and take exactly the field's type; a missing one
                // throws and that field is skipped.
                Method GetterMethod = ActionLog.class.getMethod(setterName, new Class[]{field.getType()});// 得到Method
                String value = null;
                // When the column is absent the setter still receives null.
                if (cur.getColumnIndex(field.getName()) != -1) {
                    value = cur.getString(cur.getColumnIndex(field.getName()));
                }
                if (GetterMethod.isAccessible() == false) {
                    GetterMethod.setAccessible(true);
                }
                // Because the argument is a String or null, a setter that cannot accept it fails
                // here; the failure is reported and the loop moves on.
                GetterMethod.invoke(log, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }

        // Always a new object, even if no field could be set.
        return log;
    }
}
