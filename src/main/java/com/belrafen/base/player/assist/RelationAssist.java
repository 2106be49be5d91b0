package com.belrafen.base.player.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrafen.base.player.config.PlayerConfig;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.entity.ListDataSource;
import com.belrafen.base.player.event.BundlePool;
import com.belrafen.base.player.event.OnErrorEventListener;
import com.belrafen.base.player.event.OnPlayerEventListener;
import com.belrafen.base.player.player.AliYunPlayer;
import com.belrafen.base.player.player.BaseInternalPlayer;
import com.belrafen.base.player.provider.IDataProvider;
import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.base.player.receiver.OnReceiverEventListener;
import com.belrafen.base.player.receiver.PlayerStateGetter;
import com.belrafen.base.player.receiver.ReceiverGroup;
import com.belrafen.base.player.render.AspectRatio;
import com.belrafen.base.player.render.IRender;
import com.belrafen.base.player.render.RenderSurfaceView;
import com.belrafen.base.player.render.RenderTextureView;
import com.belrafen.base.player.subtitles.SubtitlesSignView;
import com.belrafen.base.player.widget.SuperContainer;

/**
 * Ties a decoder, its render view and a receiver group together: the player's view
 * ({@link #getSuperContainer()}) is put into whatever container the caller gives; the decoder's
 * events go to the receivers, then to the listeners; the covers' requests (pause, resume, seek,
 * replay) are carried out. A data provider, when set, turns the data source into playable data
 * before it is played. Events: -99050/-99051/-99052 provider start/success/error, -99019 timer
 * update (int_arg1 position, int_arg2 duration, int_arg3 buffer), -99028 subtitle file error.
 */
public class RelationAssist {

    private static final int TIMER_INTERVAL_MS = 1000;
    private static final int SUBTITLE_INTERVAL_MS = 200;

    private final Context context;
    private final SuperContainer superContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseInternalPlayer player;
    private IRender render;
    private int renderType = IRender.RENDER_TYPE_TEXTURE_VIEW;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;
    private int planId = PlayerConfig.getDefaultPlanId();
    private ReceiverGroup receiverGroup;
    private DataSource dataSource;
    private ListDataSource listDataSource;
    private IDataProvider dataProvider;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private OnReceiverEventListener onReceiverEventListener;
    private boolean useTimerProxy;
    private long lookTime;
    private long playingSince = -1;
    /** Between a buffering-start (-99010) and buffering-end (-99011) event. */
    private boolean buffering;

    private final PlayerStateGetter stateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return player.getState();
        }

        @Override
        public int getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public boolean isBuffering() {
            return buffering;
        }
    };

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (!useTimerProxy) {
                return;
            }
            if (player.getState() == 3) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                int buffer = player.getBufferPercentage();
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_arg1", position);
                bundle.putInt("int_arg2", duration);
                bundle.putInt("int_arg3", buffer);
                if (receiverGroup != null) {
                    receiverGroup.dispatchTimerUpdate(position, duration, buffer);
                }
                dispatchPlayerEvent(-99019, bundle);
            }
            handler.postDelayed(this, TIMER_INTERVAL_MS);
        }
    };

    private final Runnable subtitleTick = new Runnable() {
        @Override
        public void run() {
            SubtitlesSignView subtitles = superContainer.getSubtitlesView();
            if (!subtitles.hasSubtitles()) {
                return;
            }
            subtitles.update(player.getCurrentPosition());
            handler.postDelayed(this, SUBTITLE_INTERVAL_MS);
        }
    };

    private final OnReceiverEventListener internalReceiverEventListener = (eventCode, bundle) -> {
        switch (eventCode) {
            case BaseCover.REQUEST_PAUSE:
                pause();
                break;
            case BaseCover.REQUEST_RESUME:
                resume();
                break;
            case BaseCover.REQUEST_SEEK:
                seekTo(bundle == null ? 0 : bundle.getInt("int_data"));
                break;
            case BaseCover.REQUEST_REPLAY:
                seekTo(0);
                resume();
                break;
            default:
                break;
        }
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    };

    private final IDataProvider.OnProviderListener providerListener = new IDataProvider.OnProviderListener() {
        @Override
        public void onProviderDataStart() {
            dispatchPlayerEvent(-99050, null);
        }

        @Override
        public void onProviderMediaDataSuccess(DataSource source) {
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", source);
            dispatchPlayerEvent(-99051, bundle);
            playSource(source);
        }

        @Override
        public void onProviderError(int code, Bundle bundle) {
            dispatchPlayerEvent(-99052, bundle);
            dispatchPlayerEvent(code, bundle);
        }
    };

    public RelationAssist(Context context) {
        this.context = context;
        this.superContainer = new SuperContainer(context);
        this.player = new AliYunPlayer();
        player.setOnPlayerEventListener(this::onInternalPlayerEvent);
        player.setOnErrorEventListener(this::dispatchErrorEvent);
    }

    // ---- view ----

    public FrameLayout getSuperContainer() {
        return superContainer;
    }

    public void setRenderType(@IRender.RenderType int renderType) {
        if (this.renderType != renderType) {
            this.renderType = renderType;
            if (render != null) {
                createRender();
            }
        }
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (render != null) {
            render.setAspectRatio(aspectRatio);
        }
    }

    private void createRender() {
        if (render != null) {
            render.setRenderCallback(null);
        }
        render = renderType == IRender.RENDER_TYPE_SURFACE_VIEW
                ? new RenderSurfaceView(context) : new RenderTextureView(context);
        render.setAspectRatio(aspectRatio);
        render.updateVideoSize(videoWidth, videoHeight);
        render.setRenderCallback(new IRender.Callback() {
            @Override
            public void onSurfaceReady(Surface surface, SurfaceHolder holder) {
                if (holder != null) {
                    player.setDisplay(holder);
                } else {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceGone() {
                player.setSurface(null);
            }
        });
        superContainer.setRender(render);
    }

    public void attachContainer(ViewGroup userContainer, boolean updateRender) {
        attachContainer(userContainer, updateRender, null);
    }

    /**
     * Moves the player's view into the container (out of any other); null only takes it out.
     *
     * @param updateRender make a new render view
     * @param layoutParams how the view sits in the container (fills it when null)
     */
    public void attachContainer(ViewGroup userContainer, boolean updateRender, FrameLayout.LayoutParams layoutParams) {
        if (updateRender || render == null) {
            createRender();
        }
        ViewGroup parent = (ViewGroup) superContainer.getParent();
        if (parent != null && parent != userContainer) {
            parent.removeView(superContainer);
        }
        if (userContainer != null && superContainer.getParent() == null) {
            userContainer.addView(superContainer, layoutParams != null ? layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
        if (receiverGroup != null) {
            receiverGroup.setPlayerStateGetter(stateGetter);
            receiverGroup.setOnReceiverEventListener(internalReceiverEventListener);
        }
        superContainer.setReceiverGroup(receiverGroup);
    }

    public void setContainerFocus(boolean canRequestFocus) {
        superContainer.setFocusable(canRequestFocus);
        superContainer.setFocusableInTouchMode(canRequestFocus);
    }

    public boolean requestFocus() {
        return superContainer.requestFocus();
    }

    // ---- listeners ----

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.onErrorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.onReceiverEventListener = listener;
    }

    private void onInternalPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                lookTime = 0;
                playingSince = -1;
                buffering = false;
                break;
            case -99010:
                buffering = true;
                break;
            case -99011:
                buffering = false;
                break;
            case -99017:
            case -99018:
                if (bundle != null && bundle.getInt("int_arg1") > 0 && bundle.getInt("int_arg2") > 0) {
                    videoWidth = bundle.getInt("int_arg1");
                    videoHeight = bundle.getInt("int_arg2");
                    if (render != null) {
                        render.updateVideoSize(videoWidth, videoHeight);
                    }
                }
                break;
            case -99004:
            case -99006:
                if (playingSince < 0) {
                    playingSince = SystemClock.elapsedRealtime();
                }
                restartTicks();
                break;
            case -99005:
            case -99007:
            case -99008:
            case -99009:
            case -99016:
                stopLookClock();
                break;
            default:
                break;
        }
        dispatchPlayerEvent(eventCode, bundle);
    }

    private void stopLookClock() {
        if (playingSince >= 0) {
            lookTime += SystemClock.elapsedRealtime() - playingSince;
            playingSince = -1;
        }
    }

    private void restartTicks() {
        handler.removeCallbacks(timerTick);
        if (useTimerProxy) {
            handler.post(timerTick);
        }
        handler.removeCallbacks(subtitleTick);
        handler.post(subtitleTick);
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            receiverGroup.dispatchPlayerEvent(eventCode, bundle);
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        stopLookClock();
        if (receiverGroup != null) {
            receiverGroup.dispatchErrorEvent(eventCode, bundle);
        }
        if (onErrorEventListener != null) {
            onErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    // ---- source ----

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        if (listDataSource != null) {
            listDataSource.setOnMoveListener(null);
            listDataSource = null;
        }
    }

    /**
     * Plays a list: the current item now, and each item moved to later.
     */
    public void setDataSource(ListDataSource listDataSource) {
        this.dataSource = null;
        if (this.listDataSource != null && this.listDataSource != listDataSource) {
            this.listDataSource.setOnMoveListener(null);
        }
        this.listDataSource = listDataSource;
        listDataSource.setOnMoveListener(this::playSource);
    }

    public void setDataProvider(IDataProvider dataProvider) {
        if (this.dataProvider != null && this.dataProvider != dataProvider) {
            this.dataProvider.setOnProviderListener(null);
            this.dataProvider.destroy();
        }
        this.dataProvider = dataProvider;
        if (dataProvider != null) {
            dataProvider.setOnProviderListener(providerListener);
        }
    }

    /**
     * Plays the data source (through the data provider when one is set) or the list.
     */
    public void play(boolean updateRender) {
        if (updateRender || render == null) {
            createRender();
        }
        if (listDataSource != null) {
            DataSource current = listDataSource.current();
            if (current != null) {
                playSource(current);
            }
        } else if (dataSource != null) {
            if (dataProvider != null) {
                dataProvider.cancel();
                dataProvider.handleSourceData(dataSource);
            } else {
                playSource(dataSource);
            }
        }
    }

    private void playSource(DataSource source) {
        player.setDataSource(source);
        player.start();
    }

    // ---- control ----

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void seekTo(int msc) {
        player.seekTo(msc);
    }

    public void stop() {
        if (dataProvider != null) {
            dataProvider.cancel();
        }
        player.stop();
    }

    public void reset() {
        if (dataProvider != null) {
            dataProvider.cancel();
        }
        player.reset();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getState() {
        return player.getState();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Whether the player holds a prepared source: prepared, playing, paused or played to the end.
     */
    public boolean isInPlaybackState() {
        int state = getState();
        return state == 2 || state == 3 || state == 4 || state == 6;
    }

    /**
     * Milliseconds the current source has been playing (pauses, stops and errors not counted).
     */
    public int getLookTime() {
        long running = playingSince >= 0 ? SystemClock.elapsedRealtime() - playingSince : 0;
        return (int) (lookTime + running);
    }

    /**
     * Starts counting the look time again from now.
     */
    public void clearLookTime() {
        lookTime = 0;
        if (playingSince >= 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public BaseInternalPlayer getPlayer() {
        return player;
    }

    public void setStartPosition(int msc) {
        player.setStartPosition(msc);
    }

    public boolean setSpeed(float speed) {
        return player.setSpeed(speed);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void option(int code, Bundle bundle) {
        player.option(code, bundle);
    }

    /**
     * Chooses the decoder plan (see {@link PlayerConfig}); false for a plan that does not exist.
     */
    public boolean switchDecoder(int decoderPlanId) {
        if (!PlayerConfig.isKnownPlan(decoderPlanId)) {
            return false;
        }
        planId = decoderPlanId;
        return true;
    }

    /**
     * Sends the player's timer updates (-99019 and OnTimerUpdateListener receivers) while playing.
     */
    public void setUseTimerProxy(boolean use) {
        useTimerProxy = use;
        handler.removeCallbacks(timerTick);
        if (use) {
            handler.post(timerTick);
        }
    }

    /** Asks the decoder for a picture of the current frame. */
    public boolean snapShotByPlayer() {
        return player.snapShot();
    }

    /** What the render view shows now. */
    public Bitmap snapShotByRender() {
        if (render == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return render.snapShot();
    }

    // ---- subtitles ----

    public void setSrtFilePath(String filePath) {
        setSrtFilePath(filePath, null);
    }

    /**
     * Shows the subtitles of the SRT file, styled by setter when given; an unreadable file is
     * reported as event -99028 with the path as "string_data".
     */
    public void setSrtFilePath(String filePath, SubtitlesSignView.StyleSetter setter) {
        SubtitlesSignView subtitles = superContainer.getSubtitlesView();
        subtitles.applyStyle(setter);
        if (subtitles.load(filePath)) {
            handler.removeCallbacks(subtitleTick);
            handler.post(subtitleTick);
        } else {
            Bundle bundle = BundlePool.obtain();
            bundle.putString("string_data", filePath);
            dispatchPlayerEvent(-99028, bundle);
        }
    }

    public void setSubtitlesStyle(SubtitlesSignView.StyleSetter setter) {
        superContainer.getSubtitlesView().applyStyle(setter);
    }

    public void stopSubtitles() {
        handler.removeCallbacks(subtitleTick);
        superContainer.getSubtitlesView().clear();
    }
}
