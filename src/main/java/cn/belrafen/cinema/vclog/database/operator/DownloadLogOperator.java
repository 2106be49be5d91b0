/*
 * Saves download log records into the "DownloadLogInfo" table, reads them back by tag as ActionLog
 * objects, and deletes them by tag. Writing copies each declared field of a DownloadLogCollect
 * into a column named after the part of the field name past its first underscore. Reading fills a
 * new ActionLog for each row by calling its setters through reflection. Each method is
 * synchronized on the instance, and each method that opens the database returns quietly, or with
 * an empty list, when that fails.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.cinema.vclog.ActionLog;
import cn.belrafen.cinema.vclog.database.DataBaseHelper;
import cn.belrafen.cinema.vclog.logCollect.DownloadLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DownloadLogOperator {


    public final static String TAG = DownloadLogOperator.class.getName();
    /**
     * Built once in the constructor; each method asks it for a database handle when it runs.
     */
    private DataBaseHelper mDBOpenHelper;

    private Context mContext;


    public DownloadLogOperator(Context context) {
        this.mContext = context;
        //创建数据库
        this.mDBOpenHelper = new DataBaseHelper(mContext);
    }

    //通过反射调用setter，把游标当前行的各列值填入日志对象
    private synchronized ActionLog createLog(Cursor cursor) {
        // A new object for each row; a field whose setter fails keeps the value given by the
        // ActionLog constructor.
        ActionLog log = new ActionLog();

        Field[] fields = ActionLog.class.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                String aimStart = field.getName().substring(0, 1).toUpperCase();
                String restStart = field.getName().substring(1);
                // Example: field "tag" looks up a public "setTag" whose single parameter type is
                // exactly the field's type; if there is none, the catch below skips the field.
                Method method = ActionLog.class.getMethod("set" + aimStart + restStart, new Class<?>[]{field.getType()});
                String value = null;
                // A field with no column of the same name receives null.
                if (cursor.getColumnIndex(field.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(field.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // The argument is always a String or null, so a setter of another type throws, and
                // only that field is skipped.
                method.invoke(log, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return log;
    }

    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Removes all rows carrying that tag, not just the first.
        database.delete("DownloadLogInfo", "tag=?", new String[]{tag});
    }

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
            // All columns are fetched so createLog can match each column name to an ActionLog
            // field.
            allCursor = database.query("DownloadLogInfo", null, "tag=?", new String[]{tag}, null, null, null);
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
            // Closing in finally releases the cursor even after an exception; logs built so far
            // are still returned.
            if (allCursor != null) {
                allCursor.close();
            }
        }
        return logs;
    }


    public synchronized void saveToDB(DownloadLogCollect logCollect) {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        Field[] fields = DownloadLogCollect.class.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            field.setAccessible(true);
            try {
                // Example: field "_tag" gives column "tag"; with no underscore, index is -1 and
                // the full name is used.
                int index = field.getName().indexOf("_");
                // serialVersionUID is serialization metadata rather than log data, so it and any
                // "$change" field stay out of the row.
                if (!field.getName().contains("$change") && !field.getName().contains("serialVersionUID")) {
                    // A null value becomes an empty string; any other value is stored through
                    // toString.
                    if (field.get(logCollect) == null) {
                        values.put(field.getName().substring(index + 1), "");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(logCollect).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        //插入数据
        database.insert("DownloadLogInfo", null, values);
    }


}
