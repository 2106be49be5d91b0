package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.MyMovieCommentsActivity;

/** My reviews: the me tab opens them, and deleting one removes it in the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyReviewsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void myReviewsListAndDelete() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.rl_comment_text).performClick();
        Activity mine = StartTest.runUntilIdle(main);
        assertEquals(MyMovieCommentsActivity.class, mine.getClass());
        // 10001 wrote one review, r1 on 星港夜航
        List<String> texts = new ArrayList<>();
        StartTest.texts(mine.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("星港夜航"));
        assertEquals("[r1]", StartTest.backend.reviews(10001).toString());

        mine.findViewById(R.id.image_comment_recomment_more).performClick();
        StartTest.runUntilIdle(mine);
        Dialog menu = ShadowDialog.getLatestDialog();
        // on own reviews the first tap shows the delete tip, the second confirms
        menu.findViewById(R.id.text_sure).performClick();
        menu.findViewById(R.id.text_sure).performClick();
        StartTest.runUntilIdle(mine);
        assertEquals("[]", StartTest.backend.reviews(10001).toString());
    }
}
