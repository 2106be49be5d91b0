package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.application.PumpkinApplication;

/**
 * Job 2: shaking the phone suggests a movie the user has not watched; its dialog plays it. The
 * find tab turns shaking off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ShakeTest.PhoneWithAccelerometer.class)
public class ShakeTest {
    /** The app on a phone that has an accelerometer (Robolectric's has none until one is added). */
    public static class PhoneWithAccelerometer extends PumpkinApplication {
        @Override
        public void onCreate() {
            shadowOf((SensorManager) getSystemService(Context.SENSOR_SERVICE))
                    .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** A hard swing along x and two back-and-forths, as the accelerometer reports them. */
    private static void shake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float x : new float[] {45, -20, 20, -20}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
        }
    }

    private static Dialog shakeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_shake_remind) != null ? dialog : null;
    }

    @Test
    public void aShakeSuggestsAnUnwatchedMovieThatPlays() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        ViewGroup tabs = main.findViewById(R.id.bottom_menu);
        tabs.getChildAt(1).performClick(); // the find tab
        main = StartTest.runUntilIdle(main);
        shake();
        main = StartTest.runUntilIdle(main);
        assertNull(shakeDialog());

        tabs.getChildAt(0).performClick(); // home
        main = StartTest.runUntilIdle(main);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // started before the shake
        }
        shake();
        for (long i = 0, end = System.currentTimeMillis() + 30000; shakeDialog() == null && (i < 20 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        Dialog dialog = shakeDialog();
        StartTest.show(main, "shake.png");
        // data.json: user 10001 watched 2001 and 1002; the most watched of the rest is 1001.
        assertEquals("一艘货运飞船在星港停泊的最后一夜。",
                ((TextView) dialog.findViewById(R.id.tv_shake_remind)).getText().toString());

        dialog.findViewById(R.id.ll_play_video).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HorizontalActivityNewPlayer.class.getName(), intent.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup().get();
        View mobileWarning = null;
        for (long i = 0, end = System.currentTimeMillis() + 30000; (mobileWarning == null || !mobileWarning.isShown()) && (i < 60 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
            mobileWarning = player.findViewById(R.id.mobile_warning_layout);
        }
        mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        assertEquals("星港夜航", ((TextView) player.findViewById(R.id.layout_top).findViewById(R.id.title)).getText().toString());
        assertTrue(StartTest.backend.userIds(10001, "shaken_movies").contains(1001));
    }
}
