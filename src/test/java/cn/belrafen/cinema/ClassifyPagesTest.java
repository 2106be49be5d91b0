package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.main.fragment.classify.CatagoryOutFragment;

/**
 * The category pages (CatagoryOutFragment, one CatagoryFragment per page): nothing in the program
 * hosts them, so the test hosts them in the signed-in main screen. The pages and their rows come
 * from the stand-in's "phone_categories"; a page's "all" button opens its classify screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyPagesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void pagesListTheirRowsAndAllOpensTheClassifyScreen() throws Exception {
        FragmentActivity main = (FragmentActivity) StartTest.signIn(StartTest.backend, "13800000001");
        CatagoryOutFragment pages = CatagoryOutFragment.getInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
        StartTest.runUntilIdle(main);
        Thread.sleep(500);
        StartTest.runUntilIdle(main);
        List<String> seen = StartTest.texts(pages.getView());
        // the two pages of data.json's phone_categories, and page p1's row c1 with its "all" button
        assertTrue(seen.toString(), seen.contains("电影"));
        assertTrue(seen.toString(), seen.contains("剧集"));
        assertTrue(seen.toString(), seen.contains("热门电影"));
        View all = null;
        for (View v : pages.getView().getTouchables()) {
            if (v.getId() == R.id.btn_all && "全部电影".contentEquals(((TextView) v).getText())) {
                all = v;
            }
        }
        assertNotNull(seen.toString(), all);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts of the main screen are not this tap's
        }
        Thread.sleep(600);
        all.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieClassifyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("CATEGORY_ID"));
        assertEquals("全部电影", opened.getStringExtra("CATEGORY_NAME"));
    }
}
