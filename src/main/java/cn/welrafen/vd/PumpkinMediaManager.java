package cn.welrafen.vd;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import cn.welrafen.service.IVideoInfoManager;
import cn.welrafen.service.PcdnHandler;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

/**
 * The one media player of the small video players and the TextureView it draws on. Preparing runs
 * on the player's own thread: the address is first exchanged by the PCDN handler when one is set,
 * then the player is prepared on the saved surface and told to start. Results reach the current
 * player view (PumpkinVideoViewManager.getCurrentJzvd()) on the main thread.
 */
public class PumpkinMediaManager implements TextureView.SurfaceTextureListener {

    private static final String TAG = "PumpkinMediaManager";
    private static PumpkinMediaManager instance;

    public static PumpkinTextureView textureView;
    public static SurfaceTexture savedSurfaceTexture;
    public static Surface surface;
    /** The frame shown when playback last paused. */
    public static Bitmap textureBitmap;

    public PumpkinMediaInterface pumpkinMediaInterface;
    public int positionInList = -1;
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final Handler mediaHandler;
    private PumpkinDataSource pumpkinDataSource;
    private Map<String, String> headers;
    private IVideoInfoManager videoInfoManager;
    private PcdnHandler pcdnHandler;
    private volatile int prepareGeneration;

    public static synchronized PumpkinMediaManager instance() {
        if (instance == null) {
            instance = new PumpkinMediaManager();
        }
        return instance;
    }

    private PumpkinMediaManager() {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mediaHandler = new Handler(thread.getLooper());
        pumpkinMediaInterface = new PumpkinExoPlayer();
    }

    public void setDataSource(PumpkinDataSource pumpkinDataSource, Map<String, String> headers) {
        this.pumpkinDataSource = pumpkinDataSource;
        this.headers = headers;
    }

    public PumpkinDataSource getPumpkinDataSource() {
        return pumpkinDataSource;
    }

    /** The address being played, null without a source. */
    public Object getCurrentUrl() {
        return pumpkinDataSource == null ? null : pumpkinDataSource.getCurrentUrl();
    }

    public void addVideoInfoManager(IVideoInfoManager videoInfoManager) {
        this.videoInfoManager = videoInfoManager;
    }

    public IVideoInfoManager getVideoInfoManager() {
        return videoInfoManager;
    }

    public void addPcdnHandler(PcdnHandler pcdnHandler) {
        this.pcdnHandler = pcdnHandler;
    }

    /**
     * Releases the player, then prepares the current address and starts it.
     */
    public void prepare() {
        releaseMediaPlayer();
        final Object current = getCurrentUrl();
        final int generation = ++prepareGeneration;
        mediaHandler.post(() -> {
            currentVideoWidth = 0;
            currentVideoHeight = 0;
            String url = current == null ? null : current.toString();
            if (pcdnHandler != null && url != null) {
                pcdnHandler.handle(url, new PcdnHandler.OnHandleListener() {
                    @Override
                    public void success(String playUrl) {
                        mediaHandler.post(() -> {
                            if (generation == prepareGeneration) {
                                prepareOnThread(playUrl);
                            }
                        });
                    }

                    @Override
                    public void fail(String msg) {
                        PkLog.d(TAG, "address exchange failed: " + msg);
                        mainThreadHandler.post(() -> {
                            if (generation == prepareGeneration
                                    && PumpkinVideoViewManager.getCurrentJzvd() != null) {
                                PumpkinVideoViewManager.getCurrentJzvd().onError(1000, -1);
                            }
                        });
                    }
                });
            } else {
                prepareOnThread(url);
            }
        });
    }

    private void prepareOnThread(String url) {
        if (videoInfoManager != null && url != null) {
            videoInfoManager.setListenerUrl(url);
        }
        pumpkinMediaInterface.setDataSource(url, headers);
        if (savedSurfaceTexture != null) {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(savedSurfaceTexture);
            pumpkinMediaInterface.setSurface(surface);
        }
        pumpkinMediaInterface.prepare(new OnPrepareListener() {
            @Override
            public void prepareComplete() {
                PkLog.d(TAG, "prepared: " + url);
            }

            @Override
            public void prepareFail(int code) {
                mainThreadHandler.post(() -> {
                    if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
                        PumpkinVideoViewManager.getCurrentJzvd().onError(code, -1);
                    }
                });
            }
        });
    }

    public void releaseMediaPlayer() {
        mediaHandler.removeCallbacksAndMessages(null);
        mediaHandler.post(() -> pumpkinMediaInterface.release());
    }

    public void start() {
        mediaHandler.post(() -> pumpkinMediaInterface.start());
    }

    public void pause() {
        if (textureView != null && textureView.isAvailable()) {
            textureBitmap = textureView.getBitmap();
        }
        mediaHandler.post(() -> pumpkinMediaInterface.pause());
    }

    public void seekTo(long time) {
        mediaHandler.post(() -> pumpkinMediaInterface.seekTo(time));
    }

    public long getCurrentPosition() {
        return pumpkinMediaInterface.getCurrentPosition();
    }

    public long getDuration() {
        return pumpkinMediaInterface.getDuration();
    }

    public void setVoice(float leftVolume, float rightVolume) {
        mediaHandler.post(() -> pumpkinMediaInterface.setVolume(leftVolume, rightVolume));
    }

    public void setSpeed(float speed) {
        mediaHandler.post(() -> pumpkinMediaInterface.setSpeed(speed));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            prepare();
        } else if (textureView != null) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * The saved texture outlives its view (moving between the floors), so it is not released here.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
