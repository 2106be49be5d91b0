package com.belrafen.pumpkin_log.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored cloud-disk upload tasks, by task id.
 */
public class PdsFileStoreDao {

    private final LoggerDatabase database;

    PdsFileStoreDao(LoggerDatabase database) {
        this.database = database;
    }

    public void insert(PdsTaskStoreEntity entity) {
        database.getWritableDatabase().insertWithOnConflict("pds_task_store", null, values(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateTask(PdsTaskStoreEntity entity) {
        database.getWritableDatabase().update("pds_task_store", values(entity), "task_id = ?",
                new String[]{entity.getTaskId()});
    }

    public void delete(PdsTaskStoreEntity entity) {
        database.getWritableDatabase().delete("pds_task_store", "task_id = ?", new String[]{entity.getTaskId()});
    }

    /** The tasks of one drive, oldest first. */
    public List<PdsTaskStoreEntity> getPdsTaskByUserDriver(String driverId) {
        List<PdsTaskStoreEntity> list = new ArrayList<>();
        try (Cursor c = database.getReadableDatabase().query("pds_task_store", null, "driver_id = ?",
                new String[]{driverId}, null, null, "create_time ASC")) {
            while (c.moveToNext()) {
                PdsTaskStoreEntity entity = new PdsTaskStoreEntity(
                        c.getString(c.getColumnIndexOrThrow("task_id")),
                        c.getString(c.getColumnIndexOrThrow("driver_id")),
                        c.getLong(c.getColumnIndexOrThrow("create_time")),
                        c.getLong(c.getColumnIndexOrThrow("progress")),
                        c.getInt(c.getColumnIndexOrThrow("state")),
                        c.getString(c.getColumnIndexOrThrow("parent_file_id")),
                        c.getString(c.getColumnIndexOrThrow("file_path")),
                        c.getString(c.getColumnIndexOrThrow("file_name")),
                        c.getString(c.getColumnIndexOrThrow("file_show_url")),
                        c.getString(c.getColumnIndexOrThrow("file_type")),
                        c.getString(c.getColumnIndexOrThrow("category")),
                        c.getLong(c.getColumnIndexOrThrow("size")),
                        c.getString(c.getColumnIndexOrThrow("file_id")),
                        c.getLong(c.getColumnIndexOrThrow("download_progress")));
                entity.setErrorDescCode(c.getInt(c.getColumnIndexOrThrow("error_desc_code")));
                list.add(entity);
            }
        }
        return list;
    }

    private static ContentValues values(PdsTaskStoreEntity e) {
        ContentValues v = new ContentValues();
        v.put("task_id", e.getTaskId());
        v.put("driver_id", e.getDriverId());
        v.put("create_time", e.getCreateTime());
        v.put("progress", e.getProgress());
        v.put("state", e.getState());
        v.put("parent_file_id", e.getParentFileId());
        v.put("file_path", e.getFilePath());
        v.put("file_name", e.getFileName());
        v.put("file_show_url", e.getFileShowUrl());
        v.put("file_type", e.getFileType());
        v.put("category", e.getCategory());
        v.put("size", e.getSize());
        v.put("file_id", e.getFileId());
        v.put("download_progress", e.getDownloadProgress());
        v.put("error_desc_code", e.getErrorDescCode());
        return v;
    }
}
