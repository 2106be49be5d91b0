/*
 * Detects shakes from the accelerometer. init loads a sound, gets the vibrator and audio services,
 * picks the start threshold by device model and registers this object for sensor events. Events
 * are ignored while interceptShake is true, its initial value, until openShake. A reading whose
 * dominant-axis magnitude exceeds shakeScope opens a counting window. Later readings of at least
 * shakeThreshold tally their dominant axis, add 0.5 to directionConflicts on a sign flip, and push
 * back the ShakeTickTask posted one second ahead on the handler. Setters return this so they can
 * be chained.
 */
package cn.belrafen.cinema.utils;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class ShakeUtil implements SensorEventListener {

    public interface OnShakeListener{
        public void onShake(int shakeCount);
    }

    private Class[] excludedClasses;
    private static ShakeUtil instance;
    private static final String TAG = "ShakeUtil";

    public static ShakeUtil getInstance() {
        if (instance == null) {
            synchronized (ShakeUtil.class) {
                if (instance == null) {
                    instance = new ShakeUtil();
                }
            }
        }
        return instance;
   }
    
    public ShakeUtil setEnableVibrator(boolean enableVibrator) {
        this.enableVibrator = enableVibrator;
        return this;
    }

    public ShakeUtil setInterceptShake(boolean interceptShake) {
        this.interceptShake = interceptShake;
        return this;
    }
    
    public ShakeUtil setOnShakeListener(OnShakeListener l) {
        this.shakeListener = l;
        return this;
    }
    
    /**
     * init always overwrites shakeScope from the device model, so a value set before init is lost.
     */
    public ShakeUtil setShakeScope(int degree) {
        shakeScope = degree;
        return this;
    }

    /**
     * Starts true, so no reading is counted until openShake is called.
     */
    boolean interceptShake = true;
    boolean enableVibrator = true;
    private int shakeScope = 27; // 进入counting状态的范围，这里指最小的轴加速度
    private int shakeThreshold = 13; //摇一摇的摇动力度

    /**
     * Window state: isFirstShake is true until a window opens, directionConflicts grows by
     * half-steps, and lastDirection holds the sign of the last counted reading.
     */
    boolean isFirstShake = true;
    double directionConflicts = 0;
    Boolean lastDirection = null;

    private Handler handler = new Handler();

    AudioManager audioManager;
    OnShakeListener shakeListener;

    SoundPool soundPool;
    /**
     * Count of readings per dominant axis during the window: index 0 is x, 1 is y, 2 is z.
     */
    int[] axisCounts = new int[3];
    private Runnable resetRunnable = new ShakeTickTask(this);

    public void closeShake() {
        interceptShake = true;
    }

    public void openShake() {
        interceptShake = false;
    }
    
    public boolean init(Application app , Class[] excludedClasses) {
        this.excludedClasses = excludedClasses;
        // The pool plays at most one stream at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        soundId = soundPool.load(app, R.raw.weichat_audio, 1);

        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        SensorManager sensorMgr = (SensorManager) app.getSystemService( 
                Context.SENSOR_SERVICE);

        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Returns false with no sensor service or no accelerometer. Sound and vibrator are already
        // set up, but no events will arrive.
        if (sensorMgr == null) {
            return false;
        }
        Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor == null) {
            return false;
        }

        String model = Build.MODEL;
        PkLog.d("nihao", "---model.toLowerCase()--->" + model.toLowerCase());

        // Lowercased models containing one of the three listed names, or starting with "sm", get
        // 25. All others get 40, replacing the field default of 27.
        if (model.toLowerCase().contains("oppo") || model.toLowerCase().contains("meizu") || model.toLowerCase().contains("vivo")
                || model.toLowerCase().startsWith("sm")) {
            shakeScope = 25;
        } else {

            shakeScope = 40;
        }

        sensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        
        return true;
    }

    /**
     * With no counts yet, the strongest axis is used. Once counting starts, the axis seen most
     * often is followed even when another axis spikes.
     */
    private float pickAxis(float x , float y , float z) {
        if (axisCounts[0] == 0 && axisCounts[1] == 0 && axisCounts[2] == 0) {
            return maxMagnitudeAxis(x , y , z);
        } else {
            return pickAxisByCount(x , y , z);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (interceptShake) {
            return;
        }
	    Sensor sensor = event.sensor;

        if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float axisValue = pickAxis(x , y , z);

        float absAxisValue = Math.abs(axisValue);


        // Before a window opens, a magnitude at or below the scope is dropped. For example, 30
        // with a scope of 25 opens the window.
        if (absAxisValue <= shakeScope && isFirstShake) {
            return;
        }


        boolean now = axisValue > 0 ? true : false;
        
        // 开始计数...
        if (isFirstShake) {
            //第一次摇动只过滤小晃动
            lastDirection = !now;
            isFirstShake = false;

            scheduleReset();
            countAxis(x , y , z);
            return;
        }
        
        // Inside a window the bar drops to shakeThreshold, and each qualifying reading extends the
        // window by another second.
        if (absAxisValue >= shakeThreshold) {
            countAxis(x , y , z);
            
            if (lastDirection != now) {
                directionConflicts += 0.5;

                PkLog.d(TAG, "direction is not same: " + directionConflicts);

            }

            lastDirection = now;
            
            scheduleReset();
        }
    }

    /**
     * Ties between x and y go to y, and z wins only with strictly more counts. Example: counts
     * {2,2,1} return y.
     */
    private float pickAxisByCount(float x , float y , float z) {
        float max;
        int axis;
        if (axisCounts[0] > axisCounts[1]) {
            max = x;
            axis = 0;
        } else {
            max = y;
            axis = 1;
        }
        if (axisCounts[axis] < axisCounts[2]) {
            max = z;
            axis = 2;
        }

        return max;
    }
    
    /**
     * Returns the signed value of the largest-magnitude axis. x-y ties pick y, and z must be
     * strictly larger.
     */
    private float maxMagnitudeAxis(float x , float y , float z) {

        float AbsX = Math.abs(x);
        float absY = Math.abs(y);
        float absZ = Math.abs(z);

        float max = x;
        if (AbsX > absY) {
            max = x;
        } else {
            max = y;
        }
        if (Math.abs(max) < absZ) {
            max = z;
        }

        return max;
    }
    
    /**
     * Uses the same axis choice as maxMagnitudeAxis but records it in axisCounts.
     */
    private void countAxis(float x , float y , float z) {
        float absX = Math.abs(x);
        float absy = Math.abs(y);
        float absz = Math.abs(z);

        int axis = 0;
        float max = x;

        if (absX > absy) {
            max = x;
            axis = 0;
        } else {
            max = y;
            axis = 1;
        }
        if (Math.abs(max) < absz) {
            axis = 2;
            max = z;
        }

        axisCounts[axis]++;
    }
    
    private void cancelReset() {
        handler.removeCallbacks(resetRunnable);
    }

    /**
     * The old post is removed first, so at most one reset is pending, always 1000 ms after the
     * latest counted reading.
     */
    private void scheduleReset() {
        cancelReset();
        handler.postDelayed(resetRunnable, 1000);
    }

    Vibrator vibrator;

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

    int soundId;
}
