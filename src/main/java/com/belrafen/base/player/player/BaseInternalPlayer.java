package com.belrafen.base.player.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.event.OnErrorEventListener;
import com.belrafen.base.player.event.OnPlayerEventListener;

/**
 * A decoder the player library drives. It keeps its state (see
 * {@link com.belrafen.base.player.receiver.PlayerStateGetter}) and reports what happens as
 * player events, error events and buffering updates.
 */
public abstract class BaseInternalPlayer {

    private int mCurrentState = 0;
    private int mBufferPercentage;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    public final void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.mOnPlayerEventListener = listener;
    }

    public final void setOnErrorEventListener(OnErrorEventListener listener) {
        this.mOnErrorEventListener = listener;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected final void submitErrorEvent(int eventCode, Bundle bundle) {
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    protected final void submitBufferingUpdate(int bufferPercentage, Bundle extra) {
        mBufferPercentage = bufferPercentage;
    }

    protected final void updateStatus(int status) {
        this.mCurrentState = status;
    }

    public final int getState() {
        return mCurrentState;
    }

    public final int getBufferPercentage() {
        return mBufferPercentage;
    }

    /**
     * Whether pausing means something now: the source is prepared or playing.
     */
    protected final boolean canPause() {
        return mCurrentState == 2 || mCurrentState == 3;
    }

    /**
     * Whether the player holds a prepared source (prepared, playing, paused or played to the end),
     * so settings such as speed and volume can be applied.
     */
    protected final boolean rightState() {
        return mCurrentState == 2 || mCurrentState == 3 || mCurrentState == 4 || mCurrentState == 6;
    }

    public abstract void setDataSource(DataSource dataSource);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float left, float right);

    public abstract boolean setSpeed(float speed);

    public abstract void setLooping(boolean looping);

    public abstract void setStartPosition(int msc);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getAudioSessionId();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    /** The state the player is heading for (what start, pause or stop asked for). */
    public abstract int getTargetState();

    public abstract void start();

    public abstract void start(int msc);

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(int msc);

    public abstract void stop();

    public abstract void stop(boolean addLog);

    public abstract void reset();

    public abstract void destroy();

    /** Decoder-specific settings, by code. */
    public abstract void option(int code, Bundle bundle);

    /** Takes a picture of the current frame (reported as a player event). */
    public abstract boolean snapShot();
}
