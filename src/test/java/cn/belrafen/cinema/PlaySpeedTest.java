package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;

/**
 * Play speed is locked for a member who has not unlocked it; the speed button offers the
 * stand-in's speed products, and paying with Alipay creates an order that stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaySpeedTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void lockedSpeedOffersItsProductsAndTheOrderStaysUnpaid() throws Exception {
        // The phone has the Alipay app.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = new Intent(main, MovieDetailAndCommentActivity.class).putExtra("MOVIE_ID", 1001)
                .putExtra("MOVIE_TYPE", 1).putExtra("CATEGORY_ID", "c1").putExtra("FROM_PAGE_CODE", "X3");
        Activity detail = StartTest.runUntilIdle(
                Robolectric.buildActivity(MovieDetailAndCommentActivity.class, intent).setup().get());
        detail.findViewById(R.id.layout_play_video).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, next).setup().get();
        View mobileWarning = PlayTest.mobileWarning(player);
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        PlayTest.play(3);

        player.findViewById(R.id.play_speed).performClick();
        PlayTest.play(2);
        PopupWindow unlock = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(unlock.isShowing());
        RecyclerView products = unlock.getContentView().findViewById(R.id.pop_unlock_speed_recycler);
        assertEquals(2, products.getAdapter().getItemCount());

        assertEquals(1, StartTest.backend.orders(10001).size());
        unlock.getContentView().findViewById(R.id.pop_unlock_tv_alipay).performClick();
        for (long i = 0, end = System.currentTimeMillis() + 30000; StartTest.backend.orders(10001).size() < 2 && (i < 20 || System.currentTimeMillis() < end); i++) {
            PlayTest.play(1);
        }
        assertEquals("倍速播放 月卡", StartTest.backend.orders(10001).get(1).get("product").getAsString());
        assertEquals("未支付", StartTest.backend.orders(10001).get(1).get("status").getAsString());
    }
}
