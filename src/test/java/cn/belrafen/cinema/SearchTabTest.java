package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;

/** The search tab finds the stand-in's movies by a word, and a result opens the movie. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aWordFindsTheMovieAndItsResultOpensIt() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.findViewById(R.id.search_home_btn).performClick();
        main = StartTest.runUntilIdle(main);
        // the filter rows come from the stand-in's catalogue (its genres and countries)
        assertTrue(StartTest.texts(main.findViewById(R.id.tab_content)).toString(), StartTest.texts(main.findViewById(R.id.tab_content)).contains("喜剧") && StartTest.texts(main.findViewById(R.id.tab_content)).contains("英国"));

        EditText box = main.findViewById(R.id.frg_search_et_main);
        box.requestFocus();
        box.setText("冰原");
        main = StartTest.runUntilIdle(main);
        // the words offered for what is typed name the served title
        assertTrue(StartTest.texts(main.findViewById(R.id.tab_content)).toString(), StartTest.texts(main.findViewById(R.id.tab_content)).contains("冰原纪事"));

        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main = StartTest.runUntilIdle(main);
        StartTest.show(main, "search.png");
        RecyclerView results = main.findViewById(R.id.rv_screen_result);
        // the header row, the one movie that holds the word, and the footers
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1004, opened.getIntExtra("MOVIE_ID", 0));
    }
}
