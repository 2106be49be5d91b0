package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** A word the catalogue lacks is asked for, and the user can wish for the movie. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchAskForMovieTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aWordWithNoMatchIsAskedForAndWishedFor() throws Exception {
        String phone = "13800000001";
        Activity main = StartTest.signIn(StartTest.backend, phone);
        main.findViewById(R.id.search_home_btn).performClick();
        main = StartTest.runUntilIdle(main);
        EditText box = main.findViewById(R.id.frg_search_et_main);
        box.requestFocus();
        box.setText("火星来客");
        main = StartTest.runUntilIdle(main);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main = StartTest.runUntilIdle(main);
        assertEquals(Collections.singletonList("火星来客"), StartTest.backend.userList(phone, "asked_movies"));

        View wish = main.findViewById(R.id.layout_wish_movie);
        assertEquals(View.VISIBLE, wish.getVisibility());
        wish.performClick();
        main = StartTest.runUntilIdle(main);
        StartTest.show(main, "search-wish.png");
        assertTrue(StartTest.backend.userList(phone, "wishes").contains("火星来客"));
    }
}
