/*
 * Answers schema questions about a SQLite database by counting matching rows in sqlite_master with
 * bound parameters. Both checks return false for a null name or when the query throws, after
 * handing the exception to the error collector.
 */
package com.belrafen.vcinemalibrary.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * sqlite数据库帮助类
 */

public class TableUtils {
    /**
     * 判断某张表中是否存在某字段
     *
     * @param db          数据库
     * @param tableName   表名
     * @param columnName  列名
     * @return             true 存在  false 不存在
     */
    public static boolean isColumnExist(SQLiteDatabase db,
                                        String tableName,
                                        String columnName){
        if (tableName == null) {
            return false;
        }
        boolean result = false;
        try {
            // The column test is a LIKE substring match on the table's CREATE statement. So "id"
            // also matches a table that only has "user_id", and SQLite's LIKE ignores ASCII case.
            // A null columnName throws inside the try and yields false.
            String sql = "select count(1) as c from sqlite_master where type ='table' and name =? and sql like ?";

            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim(), "%" + columnName.trim() + "%"});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断某表是否存在
     * @param db       数据库
     * @param tabName  表名
     * @return         true 存在  false 不存在
     */
    public static boolean tabbleIsExist(SQLiteDatabase db, String tabName){
        if (tabName == null) {
            return false;
        }
        boolean result = false;
        try {
            // count(*) always yields one row. The capitalised Sqlite_master still resolves because
            // SQLite table names are case-insensitive.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";

            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return result;
    }
}
