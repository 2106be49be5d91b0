package com.belrafen.pumpkin_log.database.track_remind;

import com.belrafen.pumpkin_log.database.LoggerDatabase;

/**
 * The stored series-tracking reminders.
 */
public class TrackRemindInfoManager {

    private static final TrackRemindInfoManager INSTANCE = new TrackRemindInfoManager();

    public static TrackRemindInfoManager getInstance() {
        return INSTANCE;
    }

    /** Forgets every reminder (on logout). */
    public void deleteAll() {
        LoggerDatabase.getInstance().getWritableDatabase().delete("track_remind_info", null, null);
    }
}
