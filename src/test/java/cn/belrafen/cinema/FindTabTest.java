package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.main.fragment.find.FindListTinyPlayActivity;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListServiceAdapterNew;

/** The find tab: the trailer feed the stand-in serves, a play counted there, the detail, a watch count in 亿. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindTabTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The feed row showing the given text. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void feedShowsTrailersPlaysOneAndOpensItsDetail() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(1).performClick();
        main = StartTest.runUntilIdle(main);
        List<String> texts = new ArrayList<>();
        StartTest.texts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("长街少年 第一季预告"));

        View row = row(main.getWindow().getDecorView(), "长街少年 第一季预告");
        StartTest.show(main, "find.png");
        // the trailer's play button carries 播放, its replay button (shown when the trailer ends) 重播
        StartTest.assertShown(row, R.id.img_short_play);
        assertTrue(StartTest.texts(row).toString(), StartTest.texts(row).contains("播放"));
        View replay = row.findViewById(R.id.img_replay);
        ViewGroup replayParent = (ViewGroup) replay.getParent();
        assertEquals("重播", ((TextView) replayParent.getChildAt(replayParent.indexOfChild(replay) + 1)).getText().toString());
        int plays = StartTest.backend.trailerWatchCount("t2001");
        row.findViewById(R.id.img_short_play).performClick();
        StartTest.runUntilIdle(main);
        assertEquals(plays + 1, StartTest.backend.trailerWatchCount("t2001"));

        row.findViewById(R.id.tv_comments).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FindListTinyPlayActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001, detail.getIntExtra("MOVIE_ID", 0));
        assertEquals("t2001", detail.getStringExtra("TRAILLER_ID"));

        // A trailer watched a hundred million times reads in 亿.
        RecyclerView list = (RecyclerView) row.getParent();
        int at = list.getChildAdapterPosition(row);
        BaseFindListServiceAdapterNew feed = (BaseFindListServiceAdapterNew) list.getAdapter();
        feed.getItem(at - feed.getHeaderLayoutCount()).clip_watch_count = "100000000";
        feed.notifyItemChanged(at);
        StartTest.runUntilIdle(main);
        TextView count = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_watch_count);
        assertEquals("1.00亿人看过", count.getText().toString());
    }
}
