package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.entity.SeeTimeEntity;
import cn.belrafen.cinema.view.SeeTimeView;

/** The me tab shows the signed-in user's record; its favourites link opens the user's favourites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void meTabShowsTheUserAndOpensFavourites() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        List<String> me = StartTest.texts(main);
        // user 10001 of data.json: 影迷阿远, VIP to 2099-12-31, 120 seeds, level 5
        assertTrue(me.toString(), me.contains("影迷阿远") && me.contains(main.getString(R.string.vip_name) + "2099-12-31")
                && me.contains(main.getString(R.string.seed_num) + "120") && me.contains("LV5"));
        // the picture-only scan and message buttons carry their words
        assertTrue(me.toString(), me.contains("扫一扫") && me.contains("消息"));
        // the watch-time chart is tall enough that its lowest dot (5/6 down, about 8dp round) ends above the dates'
        // 10sp line (baseline 11/12 down)
        View chart = main.findViewById(R.id.see_time_view);
        StartTest.assertShown(main.getWindow().getDecorView(), R.id.see_time_view);
        ((View) chart.getParent().getParent().getParent()).scrollTo(0, chart.getTop() - 100);
        StartTest.show(main, "me_chart.png");
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        float h = chart.getHeight();
        assertTrue("chart " + h + "px", h * 5 / 6 + 8 * metrics.density < h * 11 / 12 - 10 * metrics.scaledDensity);
        // a chart with a single day draws that day alone
        SeeTimeEntity.ContentBean day = new SeeTimeEntity.ContentBean();
        day.setDate("12-20");
        day.setSeetime(30);
        SeeTimeEntity oneDay = new SeeTimeEntity();
        oneDay.setData(List.of(day));
        ((SeeTimeView) chart).setData(oneDay);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        main.findViewById(R.id.txt_collect).performClick();
        Activity favourites = StartTest.runUntilIdle(main);
        assertEquals(MovieCollectActivity.class, favourites.getClass());
        List<String> shown = StartTest.texts(favourites);
        // the favourites of 10001: movies 1001 and 2001
        assertTrue(shown.toString(), shown.contains("星港夜航") && shown.contains("长街少年"));
    }
}
