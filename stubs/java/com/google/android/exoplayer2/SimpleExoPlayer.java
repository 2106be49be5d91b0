// Stand-in for ExoPlayer 2.9's SimpleExoPlayer (not served at that version): a renderer that loads,
// decodes and draws nothing. prepare() reports STATE_BUFFERING and then STATE_READY; every change of
// (playWhenReady, state) is reported to the listeners, posted on the main looper. While ready and
// playWhenReady, the position advances with SystemClock.elapsedRealtime() times the playback speed;
// seekTo moves it and reports onSeekProcessed; at the end STATE_ENDED is reported. As no media is
// read, the length cannot be learnt from it: every prepared source is DURATION_MS (60 minutes)
// long, and the buffer reads as full once ready. Surface and volume are accepted and not used.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {

    static final long DURATION_MS = 60 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable readyTask = () -> update(Player.STATE_READY, getPlayWhenReady());
    private final Runnable endTask = this::checkEnded;
    private int state = Player.STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    /** Position at baseTime (elapsedRealtime); the position is counted on from there while playing. */
    private long basePosition;
    private long baseTime;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** No frames are produced, so video listeners have nothing to hear. */
    public void addVideoListener(VideoListener listener) {
    }

    public void prepare(BaseMediaSource mediaSource) {
        handler.removeCallbacks(readyTask);
        basePosition = 0;
        baseTime = SystemClock.elapsedRealtime();
        update(Player.STATE_BUFFERING, playWhenReady);
        handler.post(readyTask);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        update(state, playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getDuration() {
        return state == Player.STATE_IDLE ? 0 : DURATION_MS;
    }

    public long getCurrentPosition() {
        if (state != Player.STATE_READY || !playWhenReady) {
            return basePosition;
        }
        long played = (long) ((SystemClock.elapsedRealtime() - baseTime) * speed);
        return Math.min(basePosition + played, DURATION_MS);
    }

    public int getBufferedPercentage() {
        return state == Player.STATE_READY || state == Player.STATE_ENDED ? 100 : 0;
    }

    public void seekTo(long positionMs) {
        basePosition = Math.max(0, Math.min(positionMs, DURATION_MS));
        baseTime = SystemClock.elapsedRealtime();
        update(state == Player.STATE_ENDED ? Player.STATE_READY : state, playWhenReady);
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        });
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        rebase();
        speed = playbackParameters.speed;
        update(state, playWhenReady);
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setVolume(float audioVolume) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        rebase();
        state = Player.STATE_IDLE;
    }

    private void rebase() {
        basePosition = getCurrentPosition();
        baseTime = SystemClock.elapsedRealtime();
    }

    /** Moves to the new state, schedules the end while playing, and reports a change. */
    private void update(int newState, boolean newPlayWhenReady) {
        rebase();
        boolean changed = newState != state || newPlayWhenReady != playWhenReady;
        state = newState;
        playWhenReady = newPlayWhenReady;
        handler.removeCallbacks(endTask);
        if (state == Player.STATE_READY && playWhenReady) {
            handler.postDelayed(endTask, (long) Math.ceil((DURATION_MS - basePosition) / speed));
        }
        if (changed) {
            final boolean reportedPlayWhenReady = playWhenReady;
            final int reportedState = state;
            handler.post(() -> {
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
                }
            });
        }
    }

    private void checkEnded() {
        if (getCurrentPosition() >= DURATION_MS) {
            update(Player.STATE_ENDED, playWhenReady);
        } else {
            update(state, playWhenReady);
        }
    }
}
