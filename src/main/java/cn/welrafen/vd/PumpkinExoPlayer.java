/*
 * Adapts ExoPlayer's SimpleExoPlayer to the PumpkinMediaInterface contract used by the current
 * video view. setDataSource stores the URL and optional headers. prepare then builds a new player,
 * picks a data source factory and media source from the URL text, registers this object for player
 * and video events, and starts playback. Player callbacks are reposted to the media manager's
 * main-thread handler and forwarded to PumpkinVideoViewManager's current view, and are skipped
 * when no view is set. The changingUrl flag, the last seek position and a self-reposting buffer
 * poll on handler are shared between prepare, the callbacks and release.
 */
package cn.welrafen.vd;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import cn.jzvd.R;
import cn.welrafen.exo.UnzipDefaultDataSourceFactory;
import cn.welrafen.exo.UnzipDefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.belrafen.client.tv.utils.teenagers_utils.TeenagersLooperManager;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

public class PumpkinExoPlayer extends PumpkinMediaInterface implements Player.EventListener, VideoListener {

    String tag = "HorizontalActivity - " + PumpkinExoPlayer.class.getSimpleName();

    private SimpleExoPlayer player;
    private Handler handler; //缓冲进度轮询
    private Runnable bufferProgressTask;
    /**
     * Last target passed to player.seekTo, in milliseconds; seekTo skips a request equal to it,
     * and release resets it to 0.
     */
    private long seekPosition = 0;
    /**
     * True from prepare until the player next reaches READY; it is shared between prepare and the
     * state callback.
     */
    private boolean changingUrl;
    private String dataSource;//播放链接
    /**
     * Used only on the HTTP path, where a null or empty map adds no request properties.
     */
    private Map<String, String> headers; //headers

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public String getDataSource() {

        return dataSource;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag rather than the playback state, so it stays true while
        // the player is buffering.
        return player != null && player.getPlayWhenReady();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Timing is paused at once, but the view callback runs later on the main thread and
        // receives error.type as its first argument.
        TeenagersLooperManager.Companion.pauseTimingFourthMin();
        PkLog.d(tag,"---exo---> onPlayerError  ");
        PkLog.e(tag, "onPlayerError" + error.toString());
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                // 无网络时 -1000，否则 1000
                if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                    PumpkinVideoViewManager.getCurrentJzvd().onError(error.type, -1000);
                } else {
                    PumpkinVideoViewManager.getCurrentJzvd().onError(error.type, 1000);
                }
            }
        });
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playerState) {
        PkLog.e(tag, "onPlayerStateChanged" + playerState + "/ready=" + String.valueOf(playWhenReady));
        // Every state is handled on the main thread; if no view is current when the post runs, the
        // change is dropped, not queued.
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() == null) {
                return;
            }
            switch (playerState) {
                case Player.STATE_BUFFERING:
                    PkLog.d(tag,"---exo---> start buffer  ");

                    TeenagersLooperManager.Companion.pauseTimingFourthMin();
                    PumpkinVideoViewManager.getCurrentJzvd().onInfo(701, 0);
                    // Starts the buffer poll, which reposts itself until the buffered percentage
                    // reaches 100.
                    handler.post(bufferProgressTask); // 监听缓冲
                    break;
                case Player.STATE_ENDED:
                    PkLog.d(tag,"---exo---> stop buffer ");
                    TeenagersLooperManager.Companion.startTimingFourthMin();
                    PumpkinVideoViewManager.getCurrentJzvd().onAutoCompletion();
                    break;
                case Player.STATE_READY:
                    PkLog.d(tag,"---exo---> stop buffer readplay ");

                    TeenagersLooperManager.Companion.startTimingFourthMin();
                    // onPrepared is sent only when playback is requested, so a player that becomes
                    // READY while paused reports only the info code.
                    if (playWhenReady) {
                        PumpkinVideoViewManager.getCurrentJzvd().onPrepared();//播放准备就绪
                    }
                    PumpkinVideoViewManager.getCurrentJzvd().onInfo(702, 0);
                    if (changingUrl) {
                        PkLog.d(tag, "changeUrlOk~~~~~~~~~~~~~~~~");
                        PumpkinVideoViewManager.getCurrentJzvd().onInfo(3, 0); // 开始渲染
                    }
                    // The flag is cleared on READY, so the render-start info is sent once per
                    // prepare.
                    changingUrl = false;
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() { // SeekTo
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onSeekComplete();
            }
        });
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        PkLog.d(tag, "onVideoSizeChanged " + width + ", " + height);
        // The size is stored in the manager on the callback thread, so the values are already set
        // when the view is notified on the main thread.
        PumpkinMediaManager.instance().currentVideoWidth = width;
        PumpkinMediaManager.instance().currentVideoHeight = height;
        PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
            if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                PumpkinVideoViewManager.getCurrentJzvd().onVideoSizeChanged();
            }
        });
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    private MediaSourceEventListener eventListener = new PlayerMediaSourceListener(this);

    @Override
    public void pause() {
        PkLog.d(tag,"---exo---> pause  ");

        TeenagersLooperManager.Companion.pauseTimingFourthMin();
        // Playback stops by clearing play-when-ready; the player keeps its position and buffer,
        // and isPlaying then returns false.
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void prepare(OnPrepareListener listener) {
        PkLog.d(tag,"---exo---> prepare  ");

        // Timing starts before any check, so it is already running even when prepare fails on an
        // empty source.
        TeenagersLooperManager.Companion.startTimingFourthMin();
        PkLog.e(tag, "prepare");
        // A null or empty dataSource fails with code 1 and creates no player.
        if (TextUtils.isEmpty(dataSource)) {
            listener.prepareFail(1);
            return;
        }
        // A Handler created this way binds to the calling thread's Looper, so the buffer poll runs
        // on that thread.
        handler = new Handler();
        // Without a current view, prepare returns silently and calls neither prepareComplete nor
        // prepareFail.
        if (PumpkinVideoViewManager.getCurrentJzvd() == null) return;
        Context context = PumpkinVideoViewManager.getCurrentJzvd().getContext();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        //四个参数：第一个最小缓冲区间，第二个最大缓冲，第三个缓冲到x状态值才播放，第四个重新缓冲到x状态的值
        DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(true, 65536), 360000, 600000, 1000, 5000, -1, false);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        player = ExoPlayerFactory.newSimpleInstance(PumpkinVideoViewManager.getCurrentJzvd().getContext(), renderersFactory, trackSelector, loadControl);

        BaseMediaSource videoSource;
        DataSource.Factory dataSourceFactory;
        // The factory is chosen from the URL text: a URL containing cn.belrafen.cinema or starting
        // with asset uses the context-based unzip factory, and any other URL goes through the HTTP
        // factory with the headers.
        if (dataSource.contains("cn.belrafen.cinema")){
            dataSourceFactory =
                    new UnzipDefaultDataSourceFactory(context,
                            Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));
        }else if (dataSource.startsWith("asset")){
            PkLog.d(tag,"playUrl.startsWith(\"asset\")");
            dataSourceFactory =
                    new UnzipDefaultDataSourceFactory(context,
                            Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));
        }else{//正常的播放一路
            UnzipDefaultHttpDataSourceFactory httpDataSourceFactory = new UnzipDefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));
            dataSourceFactory = httpDataSourceFactory;
            if (headers != null && headers.size()!=0) {
                for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                    PkLog.d(tag,"Key = " + stringStringEntry.getKey() + ", Value = " + stringStringEntry.getValue());

                    // Each header becomes a default request property of the factory, so it is sent
                    // with every request this source opens.
                    httpDataSourceFactory.getDefaultRequestProperties().set(stringStringEntry.getKey(),stringStringEntry.getValue());
                }
            }
        }
        // This is a substring match anywhere in the URL, so a query part containing .m3u8 also
        // selects HLS; every other URL goes to the extractor source.
        if (dataSource.contains(".m3u8")) {
            videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(dataSource), handler, null);
        } else {
            videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(dataSource));
        }
        changingUrl = true;
        // Listeners are attached before prepare so that no state change from the new source is
        // missed.
        player.addVideoListener(this);
        player.addListener(this);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        bufferProgressTask = new BufferProgressTask();
        // prepareComplete means the source is queued, not that the player is READY; readiness
        // reaches the view through onPrepared.
        listener.prepareComplete();
    }

    @Override
    public void release() {
        PkLog.d(tag,"---exo---> release  ");
        TeenagersLooperManager.Companion.pauseTimingFourthMin();
        // Reset so that the first seek after a new prepare is not taken for a repeat.
        seekPosition = 0;
        if (player != null) {
            player.release();
        }
        // Removes any buffer poll still queued on handler.
        if (handler != null) handler.removeCallbacks(bufferProgressTask);
    }

    @Override
    public void seekTo(long time) {
        if (player == null || PumpkinVideoViewManager.getCurrentJzvd() == null) {
            return;
        }
        // Only a change from the last seek is applied. Example: seekTo(5000) twice seeks once,
        // because the second call falls to the else branch and is ignored unless 5000 equals the
        // duration.
        if (time != seekPosition) {
            // 0 becomes 1 ms, so seekTo(0) seeks to 1 and records 1; a second seekTo(0) differs
            // from 1 and seeks again.
            if (time == 0){
                time = 1;
            }
            if (player != null) {
                player.seekTo(time);
            }
            seekPosition = time;
            PumpkinVideoViewManager.getCurrentJzvd().seekToInAdvance = time;
        } else {
            // A repeated target equal to the duration is sent again, so a seek to the end can be
            // retried.
            if (player != null && time == player.getDuration()) {
                player.seekTo(time);
                seekPosition = time;
                PumpkinVideoViewManager.getCurrentJzvd().seekToInAdvance = time;
            }
        }
    }

    @Override
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
            player.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Before prepare there is no player, so a surface passed then is not applied and must be
        // set again after prepare.
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    /**
     * 设置音量
     *
     * @param leftVolume  左声道
     * @param rightVolume 右声道
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume);
            player.setVolume(rightVolume);
        }
    }

    @Override
    public void start() {
        PkLog.d(tag,"---exo---> start  ");
        TeenagersLooperManager.Companion.startTimingFourthMin();
        // prepare must have run first, because player is used here directly.
        player.setPlayWhenReady(true);
    }

    @Override
    public void setDataSource(String path, Map<String, String> header) {
        this.dataSource = path;
        this.headers = header;
    }



    /**
     * Reports the buffered percentage to the current view and reschedules itself through the outer
     * handler and bufferProgressTask.
     */
    private class BufferProgressTask implements Runnable {

        @Override
        public void run() {
            // The percentage is read on handler's thread, and only the view update is posted to
            // the main thread.
            int buffered = player.getBufferedPercentage(); //缓冲百分比
            PumpkinMediaManager.instance().mainThreadHandler.post(() -> {
                if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                    PumpkinVideoViewManager.getCurrentJzvd().setBufferProgress(buffered);
                }
            });
            // Polls every 300 ms below 100 percent. Example: at 40 it reposts and reads again 300
            // ms later; at 100 it stops and clears any queued copy.
            if (buffered < 100) {
                handler.postDelayed(bufferProgressTask, 300); //延时300
            } else {
                handler.removeCallbacks(bufferProgressTask);
            }
        }
    }
}
