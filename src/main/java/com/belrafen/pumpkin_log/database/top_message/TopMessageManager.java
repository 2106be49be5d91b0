package com.belrafen.pumpkin_log.database.top_message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrafen.pumpkin_log.database.LoggerDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Top messages kept so they survive until shown, keyed by the time they were cached.
 */
public class TopMessageManager {

    public interface TopMessageListener {
        void onResult(List<TopMessageEntity> data);
    }

    private static final TopMessageManager INSTANCE = new TopMessageManager();
    private long lastShowTime;

    public static TopMessageManager getInstance() {
        return INSTANCE;
    }

    /** Caches the message json. */
    public synchronized void insert(String message) {
        long time = Math.max(System.currentTimeMillis(), lastShowTime + 1);
        lastShowTime = time;
        ContentValues v = new ContentValues();
        v.put("show_time", time);
        v.put("message", message);
        LoggerDatabase.getInstance().getWritableDatabase().insertWithOnConflict("top_message", null, v,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads the cached messages now, oldest first, and hands them to the listener.
     */
    public void querySync(TopMessageListener listener) {
        List<TopMessageEntity> list = new ArrayList<>();
        try (Cursor c = LoggerDatabase.getInstance().getReadableDatabase().query("top_message", null, null, null,
                null, null, "show_time ASC")) {
            while (c.moveToNext()) {
                list.add(new TopMessageEntity(c.getLong(c.getColumnIndexOrThrow("show_time")),
                        c.getString(c.getColumnIndexOrThrow("message"))));
            }
        }
        if (listener != null) {
            listener.onResult(list);
        }
    }

    public void delete(long showTime) {
        LoggerDatabase.getInstance().getWritableDatabase().delete("top_message", "show_time = ?",
                new String[]{String.valueOf(showTime)});
    }

    public void deleteAll() {
        LoggerDatabase.getInstance().getWritableDatabase().delete("top_message", null, null);
    }
}
