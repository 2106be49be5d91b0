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

import androidx.recyclerview.widget.RecyclerView;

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
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;

/**
 * Shaking the phone suggests a movie the user has not watched; its dialog plays it, a
 * series the season picked in it. The find tab turns shaking off.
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

    /** A hard swing along x, then the back-and-forths, as the accelerometer reports them; the app counts the back-and-forths. */
    private static void shake(int backAndForths) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        float[] swings = new float[2 + 2 * backAndForths];
        swings[0] = 45;
        for (int k = 1; k < swings.length; k++) {
            swings[k] = k % 2 == 1 ? -20 : 20;
        }
        for (float x : swings) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {x, 0, 0}).build());
        }
    }

    /** Shakes and waits for the suggestion's dialog to show this description. */
    private static Dialog suggestion(int backAndForths, String desc) throws InterruptedException {
        shake(backAndForths);
        for (long i = 0, end = System.currentTimeMillis() + 30000; (shakeDialog() == null || !desc.equals(remind(shakeDialog())))
                && (i < 20 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        return shakeDialog();
    }

    private static String remind(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_shake_remind)).getText().toString();
    }

    /** Starts the player of the intent and plays on past the mobile-data warning. */
    private static Activity play(Intent intent) throws InterruptedException {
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
        return player;
    }

    private static Dialog shakeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_shake_remind) != null ? dialog : null;
    }

    @Test
    public void aShakeSuggestsAnUnwatchedMovieThatPlays() throws Exception {
        // data.json: user 10003 has watched nothing; the catalogue by heat is 1001, 2001, 2002, ...
        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        ViewGroup tabs = main.findViewById(R.id.bottom_menu);
        tabs.getChildAt(1).performClick(); // the find tab
        main = StartTest.runUntilIdle(main);
        shake(1);
        main = StartTest.runUntilIdle(main);
        assertNull(shakeDialog());

        tabs.getChildAt(0).performClick(); // home
        main = StartTest.runUntilIdle(main);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // started before the shake
        }
        // A longer shake (two back-and-forths) suggests the second: the series 长街少年, with its seasons to pick.
        Dialog dialog = suggestion(2, "老街区里一群少年的成长故事。");
        StartTest.show(main, "shake-series.png");
        RecyclerView seasons = dialog.findViewById(R.id.season_recyclerview);
        assertTrue(dialog.findViewById(R.id.ll_season_view).isShown());
        assertTrue(StartTest.texts(seasons).toString(), StartTest.await(() -> seasons.getChildCount() == 2));
        TextView second = seasons.getChildAt(1).findViewById(R.id.txt_tag);
        assertEquals("第二季", second.getText().toString());
        second.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        InitParams params = (InitParams) intent.getBundleExtra("PLAYER_BUNDLE_PARAMS").getSerializable("PLAYER_PARAMS");
        assertEquals(2, params.getMovieType());
        assertEquals(20012, params.getMovieSeasonId());
        Activity player = play(intent);
        DataSourcePhone playing = SinglePlayer.INSTANCE.getMDataSource();
        String source = playing == null ? "nothing" : playing.getData() + " " + playing.getPlayUrlFromService();
        assertTrue(source, source.contains("/media/movie/200121/"));

        // A shake on the player suggests the most watched movie: it plays.
        dialog = suggestion(1, "一艘货运飞船在星港停泊的最后一夜。");
        StartTest.show(player, "shake.png");
        StartTest.assertShown(dialog.getWindow().getDecorView(), R.id.iv_close_shake_window);
        assertTrue(StartTest.texts(dialog.getWindow().getDecorView()).contains("关闭"));
        dialog.findViewById(R.id.ll_play_video).performClick();
        player = play(shadowOf(main).getNextStartedActivity());
        assertEquals("星港夜航", ((TextView) player.findViewById(R.id.layout_top).findViewById(R.id.title)).getText().toString());
        assertTrue(StartTest.backend.userIds(10003, "shaken_movies").contains(1001));
    }
}
