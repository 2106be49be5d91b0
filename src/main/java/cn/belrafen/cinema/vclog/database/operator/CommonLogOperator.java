/*
 * Keeps common log records in the "CommonInfo" table and tracks each record's send state through a
 * status column keyed by tag. saveTODB writes a CommonLogCollect by reflection and updateStatus
 * later changes the status of every row with a given tag. The getAllTags queries list tags by
 * status value, getLogListByTag rebuilds CommonLog objects for one tag, and deleteByTag removes
 * them. Status "2" is the only value returned by getAllTagsToRemove and is excluded from the two
 * other status lists, "3" is what getAllTagsSendFailed selects, and "0" is also left out of the
 * to-send list. Each method is synchronized on the instance, and each method that opens the
 * database returns quietly, or with an empty list, when that fails.
 */
package cn.belrafen.cinema.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.cinema.vclog.CommonLog;
import cn.belrafen.cinema.vclog.database.DataBaseHelper;
import cn.belrafen.cinema.vclog.logCollect.CommonLogCollect;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CommonLogOperator {


    public final static String TAG = CommonLogOperator.class.getName();
    /**
     * Built once in the constructor; each method asks it for a database handle instead of keeping
     * one open between calls.
     */
    private DataBaseHelper mDBOpenHelper;

    private Context mContext;


    public CommonLogOperator(Context context) {
        this.mContext = context;
        //创建数据库
        this.mDBOpenHelper = new DataBaseHelper(mContext);
    }

    //通过反射调用setter，把游标当前行的各列值填入日志对象
    private synchronized CommonLog createLog(Cursor cursor) {
        // A new object for each row; a field whose setter cannot be called keeps the value set by
        // the CommonLog constructor.
        CommonLog log = new CommonLog();

        Field[] fields = CommonLog.class.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                // The setter name is the field name with its first letter upper-cased, e.g. field
                // "status" gives "setStatus"; getMethod then needs a public method taking exactly
                // the field's type.
                String aimStart = field.getName().substring(0, 1).toUpperCase();
                String restStart = field.getName().substring(1);
                Method method = CommonLog.class.getMethod("set" + aimStart + restStart, new Class<?>[]{field.getType()});
                String value = null;
                // A field with no column of the same name receives null.
                if (cursor.getColumnIndex(field.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(field.getName()));
                }

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                // The argument is always a String or null, so a setter of another type throws; the
                // catch reports it and carries on with the next field.
                method.invoke(log, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return log;
    }


    public synchronized void deleteByTag(String tag) {
        PkLog.i("XXXX", "CommonLogOperator deleteByTag tag:" + tag);
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Only "CommonInfo" rows are removed, and all rows carrying that tag go, not just one.
        database.delete("CommonInfo", "tag=?", new String[]{tag});
    }

    /**
     * Returns the tags of rows whose status is "3", one entry per matching row, so a tag stored in
     * several rows appears several times.
     */
    public synchronized ArrayList<String> getAllTagsSendFailed() {
        Cursor allCursor = null;
        SQLiteDatabase database;
        ArrayList<String> tags = new ArrayList<>();
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return tags;
        }
        PkLog.i("CommonLogOperator", "getAllTagsWithoutSent:");
        String aimParms[] = new String[]{"3"};
        try {
            // Only the tag column is fetched, which keeps the scan light since the caller needs
            // tags alone.
            allCursor = database.query("CommonInfo", new String[]{"tag"}, "status=?", aimParms, null, null, null);
            if (allCursor != null && allCursor.moveToFirst()) {
                do {
                    String tag1 = allCursor.getString(allCursor.getColumnIndex("tag"));
                    PkLog.i("CommonLogOperator", "tag1:" + tag1);
                    // Rows whose tag is NULL are skipped, so the list can be shorter than the
                    // number of matching rows.
                    if (tag1 != null) {
                        tags.add(tag1);
                    }
                } while (allCursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (allCursor != null) {
                allCursor.close();
            }
        }
        return tags;
    }


    /**
     * Returns the tags of rows whose status is exactly "2", one entry per row, with NULL tags
     * skipped.
     */
    public synchronized ArrayList<String> getAllTagsToRemove() {
        Cursor allCursor = null;
        SQLiteDatabase database = null;
        ArrayList<String> tags = new ArrayList<>();
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return tags;
        }
        String aimParms[] = new String[]{"2"};
        try {
            allCursor = database.query("CommonInfo", new String[]{"tag"}, "status=?", aimParms, null, null, null);
            if (allCursor != null && allCursor.moveToFirst()) {
                do {
                    String tag1 = allCursor.getString(allCursor.getColumnIndex("tag"));
                    if (tag1 != null) {
                        tags.add(tag1);
                    }
                } while (allCursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (allCursor != null) {
                allCursor.close();
            }
        }
        return tags;
    }


    /**
     * Returns the tags of rows that still need sending, i.e. those whose status is neither "0" nor
     * "2".
     */
    public synchronized ArrayList<String> getAllTagsToSend() {
        Cursor allCursor = null;
        SQLiteDatabase database;
        ArrayList<String> tags = new ArrayList<>();
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return tags;
        }
        PkLog.i("CommonLogOperator", "getAllTagsToSend:");
        //状态既不为0也不为2的就是要发送的
        String aimParms[] = new String[]{"0", "2"};
        try {
            // A row whose status is NULL makes both comparisons NULL in SQL and is left out, just
            // like rows with "0" or "2".
            allCursor = database.query("CommonInfo", new String[]{"tag"}, "status!=? and status!=?", aimParms, null, null, null);
            if (allCursor != null && allCursor.moveToFirst()) {
                do {
                    String tag1 = allCursor.getString(allCursor.getColumnIndex("tag"));
                    if (tag1 != null) {
                        PkLog.i("CommonLogOperator", "tag:" + tag1);
                        tags.add(tag1);
                    }
                } while (allCursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (allCursor != null) {
                allCursor.close();
            }
        }
        return tags;
    }


    /**
     * Returns the tags of rows whose status is anything but "2"; unlike getAllTagsToSend, rows
     * with status "0" are included.
     */
    public synchronized ArrayList<String> getAllTagsWithoutSent() {
        Cursor allCursor = null;
        SQLiteDatabase database;
        ArrayList<String> tags = new ArrayList<>();
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return tags;
        }
        PkLog.i("CommonLogOperator", "getAllTagsWithoutSent:");
        String aimParms[] = new String[]{"2"};
        try {
            // As in the to-send query, rows whose status is NULL do not satisfy this comparison
            // and are not listed.
            allCursor = database.query("CommonInfo", new String[]{"tag"}, "status!=?", aimParms, null, null, null);
            if (allCursor != null && allCursor.moveToFirst()) {
                do {
                    String tag1 = allCursor.getString(allCursor.getColumnIndex("tag"));
                    PkLog.i("CommonLogOperator", "tag1:" + tag1);
                    if (tag1 != null) {
                        tags.add(tag1);
                    }
                } while (allCursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (allCursor != null) {
                allCursor.close();
            }
        }
        return tags;
    }


    /**
     * Returns every row with the given tag as a CommonLog; an empty list means no rows matched,
     * the query failed, or the database could not be opened.
     */
    public synchronized ArrayList<CommonLog> getLogListByTag(String tag) {
        ArrayList<CommonLog> logs = new ArrayList<>();
        Cursor allCursor = null;
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();

        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return logs;
        }
        String aimParms[] = new String[]{tag};
        try {
            // All columns are fetched so createLog can match each one to a CommonLog field of the
            // same name.
            allCursor = database.query("CommonInfo", null, "tag=?", aimParms, null, null, null);
            if (allCursor != null && allCursor.moveToFirst()) {
                do {
                    CommonLog log = createLog(allCursor);
                    if (log != null) {
                        logs.add(log);
                    }
                } while (allCursor.moveToNext());
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even if building a log throws
            // partway; logs built up to that point are returned.
            if (allCursor != null) {
                allCursor.close();
            }
        }
        return logs;
    }


    /**
     * Inserts one row built from the declared fields of the given collector object.
     */
    public synchronized void saveTODB(CommonLogCollect logCollect) {
        // A null logCollect throws NullPointerException here, before any database work.
        PkLog.i("XXXX", "CommonLogOperator saveTODB _tag:" + logCollect._tag);
        ContentValues values = new ContentValues();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        Field[] fields = CommonLogCollect.class.getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            field.setAccessible(true);
            try {
                // Example: field "_status" gives index 0 and column "status"; a name with no
                // underscore gives index -1 and the full name is used.
                int index = field.getName().indexOf("_");
                if (!field.getName().contains("$change") && !field.getName().contains("serialVersionUID")) {
                    // A null value is stored as an empty string, so each kept field always gets a
                    // column value.
                    if (field.get(logCollect) == null) {
                        values.put(field.getName().substring(index + 1), "");
                        PkLog.i("HHHH", field.getName() + "000设置的值:空");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(logCollect).toString());
                        PkLog.i("HHHH", field.getName() + "    设置的值:" + field.get(logCollect).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        //插入数据
        database.insert("CommonInfo", null, values);
    }


    /**
     * Sets the same status on every row that has tag1; a tag with no rows changes nothing.
     */
    public synchronized void updateStatus(String tag1, String status) {
        try {
            SQLiteDatabase database = mDBOpenHelper.getWritableDatabase();
            PkLog.i("XXXX", "updateStatus tag1:" + tag1 + "   status:" + status);
            ContentValues values = new ContentValues();
            values.put("status", status);
            database.update("CommonInfo", values, "tag=?", new String[]{tag1});
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            PkLog.i("CommonLogOperator", "e:" + e.getMessage());
        }
    }

}
