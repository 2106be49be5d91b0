package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity;

/**
 * Write a review: the reviews tab of a movie's page shows the write button, which
 * opens the review editor on that movie as the page passes it; the published review is kept by
 * the stand-in for that movie.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailWriteReviewTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theReviewsTabsWriteButtonPublishesAReviewOfTheMovie() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // Movie 1001 of data.json, with the extras a home row passes (as DetailTest opens it).
        Activity detail = StartTest.movieDetail(main, 1001, 1);
        ((TabLayout) detail.findViewById(R.id.detail_tablayout)).getTabAt(1).view.performClick();
        StartTest.runUntilIdle(detail);
        // The page's write button sits beside the tabs' pager (each tab's own view holds a hidden
        // view of the same id, found first by a lookup from the window).
        ViewGroup page = (ViewGroup) detail.findViewById(R.id.detail_viewpager).getParent().getParent();
        View write = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.frg_dtl_comment_iv_add_comment) {
                write = page.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, write.getVisibility());

        write.performClick();
        Activity issue = StartTest.runUntilIdle(detail);
        assertEquals(IssueCommentActivity.class, issue.getClass());
        assertTrue(StartTest.texts(issue).toString(), StartTest.texts(issue).contains("星港夜航"));
        ((EditText) issue.findViewById(R.id.issue_comment_content)).setText("星港的夜景拍得很美，节奏也好。");
        issue.findViewById(R.id.txt_right).performClick();
        StartTest.runUntilIdle(issue);
        assertTrue(issue.isFinishing());
        JsonObject newest = WriteReviewTest.newest();
        assertEquals("星港的夜景拍得很美，节奏也好。", newest.get("commentContent").getAsString());
        assertEquals(10001, newest.get("userId").getAsInt());
        assertEquals(1001, newest.get("movieId").getAsInt());
    }
}
