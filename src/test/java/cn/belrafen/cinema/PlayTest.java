package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManagerNewPlayer;
import cn.welrafen.view.ChipRateAdapter;

/**
 * The home daily pick's play button starts the player, which gets the play address from the
 * server and plays it; leaving the player sends the play record (MQTT), which lands in the user's
 * history. A series' page plays its episode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Lets the player run for the given seconds of the clock (and the app's threads for a fifth of that). */
    static void play(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    /** Taps the home's daily pick (once what started before is passed over) and returns the player's intent. */
    static Intent dailyPick(Activity main) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // started before the tap
        }
        main.findViewById(R.id.home_daily_recommend_play).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HorizontalActivityNewPlayer.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Plays until the player asks first on mobile data (30 s at most); returns the warning, shown or not. */
    static View mobileWarning(Activity player) throws InterruptedException {
        View mobileWarning = null;
        for (long i = 0, end = System.currentTimeMillis() + 30000; (mobileWarning == null || !mobileWarning.isShown()) && (i < 30 || System.currentTimeMillis() < end); i++) {
            play(1);
            mobileWarning = player.findViewById(R.id.mobile_warning_layout);
        }
        return mobileWarning;
    }

    @Test
    public void theDailyPickPlaysAndItsPlayRecordReachesTheHistory() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        assertEquals(-1, StartTest.backend.playLength(10001, 1001));
        Intent intent = dailyPick(main);
        ActivityController<HorizontalActivityNewPlayer> controller = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup();
        Activity player = controller.get();

        // On mobile data the player asks first; the user goes on.
        View mobileWarning = mobileWarning(player);
        mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        play(10);
        StartTest.show(player, "player.png");
        // The controls hid while playing, the lock's word with them; a tap on the picture brings the lock and screenshot buttons with their words.
        assertFalse(StartTest.texts(player).contains("锁屏"));
        View screen = player.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 180, 380, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 180, 380, 0));
        play(1);
        StartTest.show(player, "player-controls.png");
        StartTest.assertShown(screen, R.id.img_lock_screen, R.id.tv_lock_screen, R.id.img_screen_shot, R.id.rl_screen_shot);
        assertTrue(StartTest.texts(player).toString(), StartTest.texts(player).containsAll(Arrays.asList("锁屏", "截图")));
        View topBar = player.findViewById(R.id.layout_top);
        assertEquals("星港夜航", ((TextView) topBar.findViewById(R.id.title)).getText().toString());
        assertTrue("position " + SinglePlayer.INSTANCE.getCurrentPosition(), SinglePlayer.INSTANCE.getCurrentPosition() >= 9000);

        StartTest.awaitMqtt();
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        for (long i = 0, end = System.currentTimeMillis() + 30000; StartTest.backend.playLength(10001, 1001) <= 0 && (i < 50 || System.currentTimeMillis() < end); i++) {
            play(1);
        }
        assertTrue("play length " + StartTest.backend.playLength(10001, 1001), StartTest.backend.playLength(10001, 1001) >= 9000);

        // A series of two seasons (长街少年, 2001): its page's play button plays the episode the
        // user's record (data.json) stopped at, season 1's second.
        Activity detail = StartTest.movieDetail(main, 2001, 2);
        detail.findViewById(R.id.layout_play_video).performClick();
        Intent series = shadowOf(detail).getNextStartedActivity();
        assertEquals(HorizontalActivityNewPlayer.class.getName(), series.getComponent().getClassName());
        Activity seriesPlayer = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, series).setup().get();
        View warning = mobileWarning(seriesPlayer);
        if (warning != null && warning.isShown()) {
            warning.findViewById(R.id.btn_continureplay).performClick();
        }
        play(5);
        DataSourcePhone playing = SinglePlayer.INSTANCE.getMDataSource();
        String source = playing == null ? "nothing" : playing.getData() + " " + playing.getPlayUrlFromService();
        assertTrue(source, source.contains("/media/movie/200112/"));
        String title = ((TextView) seriesPlayer.findViewById(R.id.layout_top).findViewById(R.id.title)).getText().toString();
        assertTrue(title, title.contains("长街少年"));

        // The user picks the other clarity while its address can't be had: the player is told the
        // address failed instead of waiting on it.
        assertFalse(VideoInfoManagerNewPlayer.getInstance().playerError);
        StartTest.backend.failingPaths.add("media/get_movie_all_url");
        seriesPlayer.findViewById(R.id.clarity).performClick();
        ListView rates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        int other = ((ChipRateAdapter) rates.getAdapter()).getSource().currentUrlIndex == 0 ? 1 : 0;
        rates.getAdapter().getView(other, null, rates).performClick();
        boolean told = StartTest.await(() -> VideoInfoManagerNewPlayer.getInstance().playerError);
        StartTest.backend.failingPaths.remove("media/get_movie_all_url");
        assertTrue("the failed address reaches the player", told);
    }
}
