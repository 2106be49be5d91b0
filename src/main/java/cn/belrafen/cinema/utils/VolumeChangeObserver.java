/*
 * Forwards music-stream volume changes to a single VolumeChangeListener. registerReceiver
 * registers a VolumeReceiver for the volume-changed broadcast on the constructor's context. For
 * each broadcast about STREAM_MUSIC, the receiver reads the current volume through the observer
 * and calls the listener if one is set. unregisterReceiver removes the receiver and clears the
 * listener. getInstance provides a shared observer built on the application context and registered
 * once.
 */
package cn.belrafen.cinema.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;

/**
 * 软件监听音量变化的类
 */
public class VolumeChangeObserver {
    public static final String TAG = "VolumeChangeObserver";

    /**
     * Used both in the intent filter and in the action check in onReceive.
     */
    private static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Read with a default of -1. A broadcast without this extra never counts as a music-stream
     * change.
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private Context context;
    private VolumeReceiver volumeReceiver;
    private AudioManager audioManager;
    /**
     * Set by registerReceiver. unregisterReceiver only acts when this is true, and clears it on
     * success.
     */
    private boolean registered = false;
    private VolumeChangeListener volumeChangeListener;

    public VolumeChangeObserver(Context context) {
        PkLog.d(TAG, "VolumeChangeObserver");
        this.context = context;
        // AudioManager comes from the application context, whatever context was passed in.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Created lazily by getInstance. Access goes through the synchronized method.
     */
    private static VolumeChangeObserver instance;

    /**
     * Shared observer on the application context, registered when first asked for. Pages that
     * create their own observer keep using it.
     */
    public static synchronized VolumeChangeObserver getInstance() {
        if (instance == null) {
            instance = new VolumeChangeObserver(BaseApplication.getContext());
            instance.registerReceiver();
        }
        return instance;
    }

    /**
     * 获取当前音量
     *
     * @return 当前音量值
     */
    public int getCurrentMusicVolume() {
        // Returns -1 when there is no AudioManager. The receiver skips negative values, so the
        // listener is not called.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    /**
     * 获取最大音量
     *
     * @return 最大音量值
     */
    public int getMaxMusicVolume() {
        // Returns a fixed fallback when audioManager is null.
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    /**
     * 获得当前播放器的音量监听器
     *
     * @return 当前音量监听器
     */
    public VolumeChangeListener getVolumeChangeListener() {
        return volumeChangeListener;
    }

    /**
     * Registers with the given context, so the system volume broadcast is received. Each call makes
     * a new receiver and keeps only the newest, so pair every call with unregisterReceiver.
     */
    public void registerReceiver() {
        PkLog.d(TAG, "registerReceiver");
        volumeReceiver = new VolumeReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_VOLUME_CHANGED);
        // Registers with the context given to the constructor, which may not be the application
        // context.
        context.registerReceiver(volumeReceiver, mFilter);
        registered = true;
    }

    /**
     * 设置音量变化的监听器
     *
     * @param volumeChangeListener 音量变化监听器
     */
    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        this.volumeChangeListener = volumeChangeListener;
    }

    public void unregisterReceiver() {
        PkLog.d(TAG, "unregisterReceiver");
        if (registered) {
            try {
                context.unregisterReceiver(volumeReceiver);
                // The listener is cleared only when unregistering succeeds. If unregisterReceiver
                // throws, both the listener and the registered flag stay as they were.
                volumeChangeListener = null;
                registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 监听音量变化的广播接收者
     */
    private static class VolumeReceiver extends BroadcastReceiver {

        /**
         * Holding the observer weakly means the registered receiver alone does not keep it
         * reachable. Once the observer is collected, broadcasts are ignored.
         */
        private WeakReference<VolumeChangeObserver> observerRef;

        public VolumeReceiver(VolumeChangeObserver observer) {
            observerRef = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PkLog.d(TAG, "onReceive：" + intent.getAction());
            // 播放音量发生变化
            if (ACTION_VOLUME_CHANGED.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                VolumeChangeObserver observer = observerRef.get();
                if (observer != null) {
                    // 获得音量变化监听器
                    VolumeChangeListener volumeChangeListener = observer.getVolumeChangeListener();
                    if (volumeChangeListener != null) {
                        // 获得改变后的音量
                        int currentVolume = observer.getCurrentMusicVolume();
                        // 如果合法，调用回调接口
                        if (currentVolume >= 0) {
                            volumeChangeListener.onVolumeChanged(currentVolume);
                        }
                    }
                }
            }

        }
    }

    /**
     * 音量变化监听器
     */
    public interface VolumeChangeListener {

        /**
         * 已更改
         * @param volume 改变后的音量值
         */
        void onVolumeChanged(int volume);
    }

}
