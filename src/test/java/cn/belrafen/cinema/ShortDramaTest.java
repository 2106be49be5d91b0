package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import cn.belrafen.cinema.activity.cooldrama.player.CoolDramaListPlayerActivity;
import cn.belrafen.cinema.activity.cooldrama.ui.CoolDramaListActivity;
import cn.belrafen.cinema.activity.videoplay.chat.ActivityShowBottomDialog;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * The personal centre's served entry opens the short-drama page, which lists the
 * stand-in's categories and dramas; a drama opens its player on the first episode, which plays the
 * served address; an upward swipe plays the second; the third episode is not free and stays locked:
 * nothing plays and the unlock sheet opens. After the last episode the end page names the stand-in's
 * next drama and, its countdown over, loads that drama.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortDramaTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Plays on until the player's address from the server ends in the path, 30 s at most (CI's machine is loaded). */
    private static void playOnUntil(String path) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            DataSourcePhone source = SinglePlayer.INSTANCE.getMDataSource();
            if (source != null && source.getPlayUrlFromService() != null && source.getPlayUrlFromService().endsWith(path)) {
                return;
            }
            PlayTest.play(1);
        }
    }

    @Test
    public void aDramaPlaysItsFreeEpisodeAndALockedEpisodeStaysLocked() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // The personal centre's served entry 短剧 (jump code 810008) opens the short-drama page.
        Activity list = PersonCenterTest.morePlay(main, "短剧");
        assertEquals(CoolDramaListActivity.class, list.getClass());
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("都市"));
        RecyclerView dramas = list.findViewById(R.id.cool_drama_rv);
        assertEquals(1, dramas.getAdapter().getItemCount());
        dramas.getChildAt(0).findViewById(R.id.cool_drama_image).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("pl1", next.getStringExtra("playlet_key"));
        Activity player = Robolectric.buildActivity(CoolDramaListPlayerActivity.class, next).setup().get();
        PlayTest.play(5);
        playOnUntil("media/playlet/pl1e1.m3u8");
        assertTrue(String.valueOf(SinglePlayer.INSTANCE.getMDataSource()),
                SinglePlayer.INSTANCE.getMDataSource().getPlayUrlFromService().endsWith("media/playlet/pl1e1.m3u8"));

        // An upward swipe (finger from low to high on the screen) brings the second episode.
        ViewPager2 pages = player.findViewById(R.id.activity_rv_list);
        swipeUp(player.getWindow().getDecorView());
        PlayTest.play(3);
        assertEquals(1, pages.getCurrentItem());
        playOnUntil("media/playlet/pl1e2.m3u8");
        assertTrue(String.valueOf(SinglePlayer.INSTANCE.getMDataSource()),
                SinglePlayer.INSTANCE.getMDataSource().getPlayUrlFromService().endsWith("media/playlet/pl1e2.m3u8"));

        // Episode 3 is past the two free ones: swiping to it plays nothing and offers the unlock.
        assertTrue(pages.getAdapter().getItemCount() >= 3);
        pages.setCurrentItem(2, false);
        PlayTest.play(2);
        DataSourcePhone playing = SinglePlayer.INSTANCE.getMDataSource();
        assertNotEquals("pl1e3", playing == null ? null : playing.getPlaylet_key());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock != null && unlock.isShowing());

        // The drama's end page follows its last episode: it says the drama is over.
        unlock.dismiss();
        assertEquals(4, pages.getAdapter().getItemCount());
        pages.setCurrentItem(3, false);
        PlayTest.play(2);
        StartTest.show(player, "end.png");
        StartTest.assertShown(player.getWindow().getDecorView(), R.id.cl_end);
        ViewGroup end = player.findViewById(R.id.cl_end);
        for (int k = 0; k < end.getChildCount(); k++) {
            View part = end.getChildAt(k);
            assertTrue(k + " shows: " + part.getWidth() + "x" + part.getHeight(), part.isShown() && part.getWidth() > 0 && part.getHeight() > 0);
        }
        // It names the catalogue's next drama, and at the countdown's end loads it.
        assertTrue(StartTest.texts(end).toString(), StartTest.texts(end).containsAll(java.util.Arrays.asList(
                "《楼下的咖啡馆》已播完", "第七个房间", "旅馆的第七个房间从不出租。")));
        PlayTest.play(5);
        StartTest.show(player, "next.png");
        assertTrue(StartTest.texts(player).toString(), StartTest.texts(player).contains("第七个房间 第1集"));
        playOnUntil("media/playlet/pl2e1.m3u8");
        assertTrue(String.valueOf(SinglePlayer.INSTANCE.getMDataSource()),
                SinglePlayer.INSTANCE.getMDataSource().getPlayUrlFromService().endsWith("media/playlet/pl2e1.m3u8"));
    }

    @Test
    public void anAppLinkOnTheUnlockSheetOpensThatApp() {
        // A link on the unlock sheet's page that another app handles, asked about by request as
        // WebViews since Android 7 do.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityShowBottomDialog sheet = new ActivityShowBottomDialog(player, "https://h5-activity.example/unlock.html", 800, false, "", false);
        sheet.show();
        WebView page = sheet.findViewById(R.id.dialog_activity_show_webView);
        Uri link = Uri.parse("weixin://dl/business/?t=unlock");
        WebResourceRequest tap = new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The app takes the link and the sheet keeps its page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tap));
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(link, opened == null ? null : opened.getData());
    }

    /** A finger drawn up the screen's middle, from 80% to 20% of its height. */
    private static void swipeUp(View screen) {
        long now = SystemClock.uptimeMillis();
        float x = screen.getWidth() / 2f;
        float from = screen.getHeight() * 0.8f;
        float step = screen.getHeight() * 0.06f;
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int k = 1; k <= 10; k++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * k, MotionEvent.ACTION_MOVE, x, from - step * k, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, from - step * 10, 0));
    }
}
