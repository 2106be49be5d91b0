/*
 * Stores ad log records in the "ADInfo" table and reads them back by tag. Saving copies each
 * declared field of an ADLogCollect into a column named after the part of the field name past its
 * first underscore. Reading rebuilds ActionLog objects row by row by calling their setters through
 * reflection. Every method is synchronized on the instance, so calls through one operator run one
 * at a time. Each method that opens the database reports a SQLiteException from that step and
 * returns without touching the table, or with an empty list in the reader.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.cinema.vclog.ActionLog;
import cn.belrafen.cinema.vclog.database.DataBaseHelper;
import cn.belrafen.cinema.vclog.logCollect.ADLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ADLogOperator {


    public final static String TAG = ADLogOperator.class.getName();
    /**
     * Built once in the constructor; each method asks it for a database handle instead of holding
     * one open between calls.
     */
    private DataBaseHelper mDBOpenHelper;

    private Context mContext;


    public ADLogOperator(Context context) {
        this.mContext = context;
        //创建数据库
        this.mDBOpenHelper = new DataBaseHelper(mContext);

    }

    //通过反射调用setter，把游标当前行的各列值填入日志对象
    private synchronized ActionLog createLog(Cursor cursor) {
        // A new object for each cursor row; a field whose setter call fails keeps whatever value
        // the ActionLog constructor gave it.
        ActionLog log = new ActionLog();

        Field[] fields = ActionLog.class.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                // The setter name comes from the field name with its first letter upper-cased,
                // e.g. field "tag" gives "setTag".
                String aimStart = field.getName().substring(0, 1).toUpperCase();
                String restStart = field.getName().substring(1);
                // getMethod finds only a public method whose single parameter type is exactly the
                // field's declared type; if there is none it throws, and that field is skipped.
                Method method = ActionLog.class.getMethod("set" + aimStart + restStart, new Class<?>[]{field.getType()});
                String value = null;
                // A field with no column of the same name gets null passed to its setter.
                if (cursor.getColumnIndex(field.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(field.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // The argument is always a String or null, so a setter that takes another type
                // throws here; the catch below reports it and moves to the next field, so one bad
                // field does not abort the row.
                method.invoke(log, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return log;
    }

    /**
     * 删除所有数据
     */
    public synchronized void deleteAllData() {
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // A null where clause deletes every row in the table.
        database.delete("ADInfo", null, null);
    }

    /**
     * 根据tag删除数据
     *
     * @param tag
     */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Deletes every row whose tag equals the argument, not only the first.
        database.delete("ADInfo", "tag=?", new String[]{tag});
    }

    /**
     * 根据tag获取数据
     */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String tag) {
        ArrayList<ActionLog> logs = new ArrayList<>();
        Cursor allCursor = null;
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return logs;
        }
        try {
            // A null column list selects all columns, so createLog can match any column to an
            // ActionLog field of the same name.
            allCursor = database.query("ADInfo", null, "tag=?", new String[]{tag}, null, null, null);
            // moveToFirst is false on an empty result, so no matching rows gives an empty list.
            if (allCursor != null && allCursor.moveToFirst()) {
                do {
                    ActionLog log = createLog(allCursor);
                    if (log != null) {
                        logs.add(log);
                    }
                } while (allCursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even if the loop throws; rows gathered before
            // the exception are still returned.
            if (allCursor != null) {
                allCursor.close();
            }
        }
        return logs;
    }

    /**
     * 保存广告数据到数据库
     *
     * @param logCollect
     */
    public synchronized void saveToDB(ADLogCollect logCollect) {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        Field[] fields = ADLogCollect.class.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            field.setAccessible(true);
            try {
                // Example: field "_tag" gives index 0 and column "tag"; a name with no underscore
                // gives index -1, so substring(0) keeps the whole name as the column.
                int index = field.getName().indexOf("_");
                // serialVersionUID is serialization metadata rather than log data, so it and any
                // "$change" field are kept out of the inserted row.
                if (!field.getName().contains("$change") && !field.getName().contains("serialVersionUID")) {
                    // A null field is stored as an empty string; any other value is stored through
                    // its toString, so each kept field yields a text column value.
                    if (field.get(logCollect) == null) {
                        values.put(field.getName().substring(index + 1), "");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(logCollect).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is reported and left out; the other fields are still
                // inserted.
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        //插入数据
        database.insert("ADInfo", null, values);

    }
}
