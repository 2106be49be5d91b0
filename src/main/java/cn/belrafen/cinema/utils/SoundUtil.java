package cn.belrafen.cinema.utils;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;

/**
 * 声音工具类
 * 播放音效的
 */

public class SoundUtil {
    // 判断是否在播放中
    private boolean playing = false;
    private SoundPool soundPool;
    private int soundId;
    private int streamId;
    private Context context;
    private Handler handler = new Handler();
    private Vibrator vibrator;

    public SoundUtil(Context context) {
        this.context = context;
        // maxStreams, streamType, srcQuality
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
    }

    /**
     * 加载声音文件
     *
     * @param resId 资源ID
     */
    public void loadSound(int resId) {
        // soundID : A new positive ID that can be used to play
        // sounds or
        // 0 if sound
        // was not loaded.
        soundId = soundPool.load(context, resId, 1);
    }

    public void playSound() {
        // The playing flag makes calls within 105 ms of an accepted one do nothing, so vibration
        // and sound fire at most once per window.
        if (!playing) {
            vibrator.vibrate(100);
            // soundID, leftVolume, rightVolume, priority, loop, rate
            // Returns:
            // A non-zero streamID if successful, zero if it was
            // unsuccessful to play the sound.
            streamId = soundPool.play(soundId, (float) 1, (float) 1, 1, 0, 1);
            playing = true;
            // Removing first keeps only one pending reset when calls come close together.
            handler.removeCallbacks(resetRunnable);
            handler.postDelayed(resetRunnable, 105);
        }
    }

    public void pauseSound() {
    }

    public void stopSound() {
        if (streamId != 0)
            soundPool.stop(streamId);
    }

    public void release() {
        // Release the current SoundPool. The SoundPool will no longer be
        // accessible
    /*
     * Note that if a SoundPool is released, note that resources live beyond the
     * garbage collector's reach (due to the native code part), so it is
     * important to call release() when the object is no longer needed.
     */
        if (soundPool != null) {
            soundPool.release();
            // The pool is nulled, so a second release does nothing.
            soundPool = null;
        }
    }

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            playing = false;
        }
    };
}
