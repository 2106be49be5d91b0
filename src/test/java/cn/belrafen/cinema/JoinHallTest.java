package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;

/**
 * Job 39: the search tab's halls page lists the stand-in's open halls; tapping another user's hall
 * joins it (the stand-in counts the join) and opens PrivateLiveActivity for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinHallTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anOpenHallIsListedAndJoined() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.findViewById(R.id.search_home_btn).performClick();
        StartTest.runUntilIdle(main);
        ViewPager pages = main.findViewById(R.id.frg_search_view_page);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        StartTest.runUntilIdle(main);
        StartTest.show(main, "halls.png");
        assertEquals("放映厅", pages.getAdapter().getPageTitle(pages.getCurrentItem()));
        View hall = find(pages, "机械之心连播");
        assertTrue("the open hall is listed", hall != null);
        int joins = StartTest.backend.channel("ch3").getAsJsonArray("joins").size();
        while (hall.getParent() != pages && !hall.hasOnClickListeners()) {
            hall = (View) hall.getParent();
        }
        hall.performClick();
        Activity room = StartTest.runUntilIdle(main);
        StartTest.show(room, "hall-joined.png");
        assertEquals(PrivateLiveActivity.class, room.getClass());
        assertEquals("ch3", room.getIntent().getStringExtra("CHANNEL_ID"));
        assertEquals(joins + 1, StartTest.backend.channel("ch3").getAsJsonArray("joins").size());
    }
}
