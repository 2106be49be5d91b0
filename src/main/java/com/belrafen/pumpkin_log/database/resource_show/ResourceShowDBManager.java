package com.belrafen.pumpkin_log.database.resource_show;

import android.content.ContentValues;
import android.database.Cursor;

import com.belrafen.pumpkin_log.database.LoggerDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The resource (activity poster) show records, per user.
 */
public class ResourceShowDBManager {

    public interface ResourceShowListener {
        void onResult(List<ResourceShowEntity> data);
    }

    public interface DeleteAllListener {
        void onDeleteAll();
    }

    private static final ResourceShowDBManager INSTANCE = new ResourceShowDBManager();

    public static ResourceShowDBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the user's records now and hands them to the listener.
     */
    public void querySync(String userId, ResourceShowListener listener) {
        List<ResourceShowEntity> list = new ArrayList<>();
        try (Cursor c = LoggerDatabase.getInstance().getReadableDatabase().query("resource_show", null,
                "user_id = ?", new String[]{userId}, null, null, "id ASC")) {
            while (c.moveToNext()) {
                list.add(new ResourceShowEntity(c.getLong(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("activity_id")),
                        c.getString(c.getColumnIndexOrThrow("user_id")),
                        c.getInt(c.getColumnIndexOrThrow("show_times")),
                        c.getLong(c.getColumnIndexOrThrow("current_times"))));
            }
        }
        if (listener != null) {
            listener.onResult(list);
        }
    }

    /**
     * Records that the activity was shown times times to the user, now.
     */
    public void insert(String activityId, String userId, int times) {
        ContentValues v = new ContentValues();
        v.put("activity_id", activityId);
        v.put("user_id", userId);
        v.put("show_times", times);
        v.put("current_times", System.currentTimeMillis());
        LoggerDatabase.getInstance().getWritableDatabase().insert("resource_show", null, v);
    }

    public void delete(ResourceShowEntity entity) {
        LoggerDatabase.getInstance().getWritableDatabase().delete("resource_show", "id = ?",
                new String[]{String.valueOf(entity.getId())});
    }

    public void deleteAll(DeleteAllListener listener) {
        LoggerDatabase.getInstance().getWritableDatabase().delete("resource_show", null, null);
        if (listener != null) {
            listener.onDeleteAll();
        }
    }
}
