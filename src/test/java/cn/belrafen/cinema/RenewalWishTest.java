package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.RenewalSearchActivity;
import cn.belrafen.cinema.activity.SplendidPrevueActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;

/** An expired member searches from the trailer guide: a word titles hold lists them; a title the library lacks is wished for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewalWishTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aMissingTitleIsWishedForFromTheNoResultPage() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        renew.findViewById(R.id.pumpkin_prevue).performClick();
        Activity guide = StartTest.runUntilIdle(renew);
        assertEquals(SplendidPrevueActivity.class, guide.getClass());
        guide.findViewById(R.id.renewal_search_tv_top).performClick();
        Activity search = StartTest.runUntilIdle(guide);
        assertEquals(RenewalSearchActivity.class, search.getClass());

        // a word that titles hold: the results' grid shows them
        EditText box = search.findViewById(R.id.renewal_search_et_main);
        box.setText("少年");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search = StartTest.runUntilIdle(search);
        StartTest.show(search, "renewal-search.png");
        RecyclerView results = search.findViewById(R.id.rv_renew_screen_result);
        assertTrue(results.getAdapter().getItemCount() > 0);
        StartTest.assertShown(search.getWindow().getDecorView(), R.id.rv_renew_screen_result);
        StartTest.assertShown(results.getChildAt(0), R.id.imageView);

        box.setText("火星来客");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search = StartTest.runUntilIdle(search);
        // no movie of data.json holds the word: the no-result page offers the wish
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_search_no_result).getVisibility());
        StartTest.assertShown(search.getWindow().getDecorView(), R.id.layout_wish_movie, R.id.tv_submit);
        search.findViewById(R.id.layout_wish_movie).performClick();
        for (long i = 0, end = System.currentTimeMillis() + 30000; !StartTest.backend.userList("13800000002", "wishes").contains("火星来客") && (i < 100 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(StartTest.backend.userList("13800000002", "wishes").contains("火星来客"));
    }
}
