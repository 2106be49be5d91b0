package cn.belrafen.cinema.utils;

import android.os.SystemClock;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Adds up how long the current title really played (for the play logs): startTimer when play
 * starts or resumes, stopTimer on pause, buffering or stop, reset for a new title.
 */
public class PlayTotalTimeUtils {

    private static final String TAG = "PlayTotalTimeUtils";
    private static final PlayTotalTimeUtils INSTANCE = new PlayTotalTimeUtils();

    private long totalMs = 0L;
    private long startedAt = -1L;

    private PlayTotalTimeUtils() {
    }

    public static PlayTotalTimeUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void startTimer() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void stopTimer() {
        if (startedAt >= 0) {
            totalMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1L;
        }
    }

    /** Played milliseconds so far, the running stretch included. */
    public synchronized long getPlayTotalTime() {
        long running = startedAt >= 0 ? SystemClock.elapsedRealtime() - startedAt : 0L;
        return totalMs + running;
    }

    public synchronized void reset(String reason) {
        PkLog.d(TAG, "reset " + reason + " after " + getPlayTotalTime() + " ms");
        totalMs = 0L;
        startedAt = -1L;
    }
}
