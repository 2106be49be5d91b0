// Stand-in for the Aliyun player SDK's AliPlayer (not served here): a renderer that loads, decodes
// and draws nothing. prepare() asks the factory's URL-conversion callback for a URL source, then
// reports onPrepared (and starts at once with auto play); start() reports onRenderingStart once per
// prepare and advances the position with SystemClock.elapsedRealtime() times the speed, reported
// every TICK_MS through onInfo as CurrentPosition; seekTo moves it and reports onSeekComplete; at
// the end the player loops or reports onCompletion. All callbacks are posted on the main looper.
// As no media is read, the length cannot be learnt from it: every prepared source is DURATION_MS
// (60 minutes) long. Surface, display, volume, decoder and track choices are accepted and not
// used; a snapshot, as nothing is drawn, is one solid colour in a SNAPSHOT_WIDTH x SNAPSHOT_HEIGHT frame.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class AliPlayer {

    static final long DURATION_MS = 60 * 60 * 1000L;
    static final long TICK_MS = 500;
    /** The frame a snapshot gives, as no video size is ever learnt. */
    static final int SNAPSHOT_WIDTH = 1280;
    static final int SNAPSHOT_HEIGHT = 720;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private State state = State.IDLE;
    private Object source;
    private PlayerConfig config = new PlayerConfig();
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private boolean loop;
    private boolean autoPlay;
    private boolean renderingStarted;
    private float speed = 1f;
    /** Position at baseTime (elapsedRealtime); counted on from there while started. */
    private long basePosition;
    private long baseTime;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IPlayer.OnRenderingStartListener onRenderingStartListener;
    private IPlayer.OnSnapShotListener onSnapShotListener;

    AliPlayer() {
    }

    public void setDataSource(UrlSource source) {
        setSource(source);
    }

    public void setDataSource(VidAuth source) {
        setSource(source);
    }

    private void setSource(Object source) {
        reset();
        this.source = source;
        state = State.INITIALIZED;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setFastStart(boolean fastStart) {
    }

    public void prepare() {
        if (source == null) {
            throw new IllegalStateException("no data source");
        }
        IPlayer.ConvertURLCallback converter = AliPlayerFactory.getConvertURLCallback();
        if (source instanceof UrlSource && converter != null) {
            // Nothing is fetched, so the converted URL is asked for as a player would and not used.
            converter.convertURL(((UrlSource) source).getUri(), null);
        }
        handler.removeCallbacks(tick);
        state = State.PREPARING;
        basePosition = 0;
        renderingStarted = false;
        handler.post(() -> {
            state = State.PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (autoPlay && state == State.PREPARED) {
                start();
            }
        });
    }

    public void start() {
        if (state == State.COMPLETED) {
            basePosition = 0;
        } else if (state != State.PREPARED && state != State.PAUSED && state != State.STARTED) {
            return;
        }
        rebase();
        state = State.STARTED;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, nextTickDelay());
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(() -> {
                if (onRenderingStartListener != null) {
                    onRenderingStartListener.onRenderingStart();
                }
            });
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            hold(State.PAUSED);
        }
    }

    public void stop() {
        if (state != State.IDLE && state != State.INITIALIZED) {
            hold(State.STOPPED);
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = State.IDLE;
        source = null;
        basePosition = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onInfoListener = null;
        onSeekCompleteListener = null;
        onRenderingStartListener = null;
        onSnapShotListener = null;
    }

    /** Nothing was loaded, so there is nothing to load again. */
    public void reload() {
    }

    public void seekTo(long position, IPlayer.SeekMode mode) {
        if (state.compareTo(State.PREPARED) < 0 || state == State.STOPPED) {
            return;
        }
        basePosition = Math.max(0, Math.min(position, DURATION_MS));
        baseTime = SystemClock.elapsedRealtime();
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        if (state == State.STARTED) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, nextTickDelay());
        }
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public long getDuration() {
        return state.compareTo(State.PREPARED) >= 0 ? DURATION_MS : 0;
    }

    /** No frames are decoded, so there is no video size. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public MediaInfo getMediaInfo() {
        return state.compareTo(State.PREPARED) >= 0 ? new MediaInfo() : null;
    }

    /** No tracks are found in media that is never read. */
    public TrackInfo currentTrack(TrackInfo.Type type) {
        return null;
    }

    public void selectTrack(int index) {
    }

    public void enableHardwareDecoder(boolean enable) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        rebase();
        this.speed = speed;
        if (state == State.STARTED) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, nextTickDelay());
        }
    }

    public void setVolume(float volume) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void snapshot() {
        handler.post(() -> {
            if (onSnapShotListener != null) {
                Bitmap frame = Bitmap.createBitmap(SNAPSHOT_WIDTH, SNAPSHOT_HEIGHT, Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.DKGRAY);
                onSnapShotListener.onSnapShot(frame, SNAPSHOT_WIDTH, SNAPSHOT_HEIGHT);
            }
        });
    }

    /** Analytics events have no receiver here. */
    public void sendCustomEvent(String content) {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener listener) {
        onSnapShotListener = listener;
    }

    /** No frames, so the size never changes. */
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
    }

    /** Nothing is loaded, so nothing fails. */
    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
    }

    /** Nothing is loaded, so there is no loading status. */
    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
    }

    /** Analytics events have no source here. */
    public void setOnReportEventListener(IPlayer.OnReportEventListener listener) {
    }

    /** No tracks, so no track changes. */
    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener listener) {
    }

    private long position() {
        if (state != State.STARTED) {
            return basePosition;
        }
        long played = (long) ((SystemClock.elapsedRealtime() - baseTime) * speed);
        return Math.min(basePosition + played, DURATION_MS);
    }

    private void rebase() {
        basePosition = position();
        baseTime = SystemClock.elapsedRealtime();
    }

    private void hold(State newState) {
        rebase();
        state = newState;
        handler.removeCallbacks(tick);
    }

    private long nextTickDelay() {
        return Math.max(1, Math.min(TICK_MS, (long) Math.ceil((DURATION_MS - position()) / speed)));
    }

    private void tick() {
        long position = position();
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position, ""));
        }
        if (position < DURATION_MS) {
            handler.postDelayed(tick, nextTickDelay());
        } else if (loop) {
            basePosition = 0;
            baseTime = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, nextTickDelay());
        } else {
            hold(State.COMPLETED);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    }
}
