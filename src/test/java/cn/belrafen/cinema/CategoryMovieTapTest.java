package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belrafen.cinema.activity.main.fragment.classify.CatagoryOutFragment;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;

/**
 * A category page's row (CatagoryFragment, hosted in the signed-in main screen as in
 * ClassifyPagesTest: nothing in the program hosts it): a tap on a movie, whose row item carries
 * its key, opens that movie's page with the row's category.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryMovieTapTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aRowsMovieOpensItsPage() throws Exception {
        FragmentActivity main = (FragmentActivity) StartTest.signIn(StartTest.backend, "13800000001");
        CatagoryOutFragment pages = CatagoryOutFragment.getInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
        StartTest.runUntilIdle(main);
        Thread.sleep(500);
        StartTest.runUntilIdle(main);
        // page p1's row c1 热门电影 (data.json) begins with 1001 星港夜航
        View movie = movie((ViewGroup) pages.getView(), "星港夜航");
        assertNotNull(StartTest.texts(pages.getView()).toString(), movie);
        // the drawer and search buttons beside the tabs (each tab's own view holds a hidden iv_search too)
        ViewGroup bar = (ViewGroup) pages.getView().findViewById(R.id.iv_drawerlayout).getParent().getParent();
        StartTest.assertShown(bar.getChildAt(1), R.id.iv_drawerlayout);
        StartTest.assertShown(bar.getChildAt(2), R.id.iv_search);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts of the main screen are not this tap's
        }
        Thread.sleep(600);
        movie.findViewById(R.id.imageView).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001, opened.getIntExtra("MOVIE_ID", -1));
        assertEquals("c1", opened.getStringExtra("CATEGORY_ID"));
    }

    /** The row item of the movie named (its name sits in the item's hidden title), or null. */
    private static View movie(ViewGroup group, String name) {
        for (int k = 0; k < group.getChildCount(); k++) {
            View child = group.getChildAt(k);
            if (child.getId() == R.id.ll_home_moview) {
                TextView title = child.findViewById(R.id.textView);
                if (title != null && name.contentEquals(title.getText())) {
                    return child;
                }
            }
            View found = child instanceof ViewGroup ? movie((ViewGroup) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
