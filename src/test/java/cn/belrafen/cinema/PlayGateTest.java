package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * The play gate: a seed-VOD title the member has not exchanged plays its trailer only, and the
 * pay tip of an active member (vipStatus 2) offers seeds or pay per view at the stand-in's prices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aSeedTitleNotExchangedPlaysItsTrailerAndTheTipOffersSeedsOrPayPerView() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // Movie 1002 of data.json takes 30 seeds; user 10001 has not exchanged it.
        Intent intent = new Intent(main, MovieDetailAndCommentActivity.class).putExtra("MOVIE_ID", 1002)
                .putExtra("MOVIE_TYPE", 1).putExtra("CATEGORY_ID", "c1").putExtra("FROM_PAGE_CODE", "X3");
        Activity detail = StartTest.runUntilIdle(
                Robolectric.buildActivity(MovieDetailAndCommentActivity.class, intent).setup().get());
        detail.findViewById(R.id.layout_play_video).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(HorizontalActivityNewPlayer.class.getName(), next.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, next).setup().get();
        View mobileWarning = PlayTest.mobileWarning(player);
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        PlayTest.play(5);
        String source = SinglePlayer.INSTANCE.getMDataSource().getData() + " " + SinglePlayer.INSTANCE.getMDataSource();
        assertTrue(source, source.contains("media/trailer/t1002"));

        // The tip on the trailer opens the copyright dialog: 30 seeds of the member's 120, or ¥6.00.
        player.findViewById(R.id.tv_tip_small_video).performClick();
        PlayTest.play(1);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        List<String> texts = StartTest.texts(tip.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("30") && texts.toString().contains("¥6.00"));
    }
}
