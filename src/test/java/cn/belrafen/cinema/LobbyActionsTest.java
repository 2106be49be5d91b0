package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The lobby's menu: deleting one's own review, and blocking an author drops all of theirs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyActionsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void deleteOwnAndBlockAnAuthor() throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000001");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        Fragment recommended = LobbyTabsTest.tab(main, RecommentCommentFragment.class);

        // own review r1: the menu offers delete, the first tap shows the tip, the second confirms
        LobbyTabsTest.shown(recommended, LobbyTabsTest.R1).findViewById(R.id.image_comment_recomment_more).performClick();
        StartTest.runUntilIdle(main);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.text_sure).performClick();
        menu.findViewById(R.id.text_sure).performClick();
        StartTest.runUntilIdle(main);
        assertEquals("[]", StartTest.backend.reviews(10001).toString());
        assertEquals(Arrays.asList(LobbyTabsTest.R4, LobbyTabsTest.R2), LobbyTabsTest.listed(recommended));

        // r2 by 夜航人 (10002): block the author, confirm; r4 by the same author goes too
        LobbyTabsTest.shown(recommended, LobbyTabsTest.R2).findViewById(R.id.image_comment_recomment_more).performClick();
        StartTest.runUntilIdle(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_comment).performClick();
        StartTest.runUntilIdle(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sure).performClick();
        StartTest.runUntilIdle(main);
        assertTrue(StartTest.backend.user(10001).toString(), StartTest.backend.user(10001).getAsJsonArray("blocked_reviewers").toString().contains("10002"));
        assertEquals(Collections.emptyList(), LobbyTabsTest.listed(recommended));
    }
}
