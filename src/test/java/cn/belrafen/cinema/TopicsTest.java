package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.special.SpecialFilmActivity;
import cn.belrafen.cinema.activity.special.SpecialFilmListActivity;
import cn.belrafen.cinema.utils.IntentUtil;

/** A topic template lists its columns, and a tapped column lists its films. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aTopicListsItsColumnsAndAColumnItsFilms() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // as the home page's topic row does (data.json template t1)
        IntentUtil.INSTANCE.jumpSpecialFilmListActivity(main, "t1", "周末片单", "P0001");
        Activity topic = StartTest.runUntilIdle(main);
        assertEquals(SpecialFilmListActivity.class, topic.getClass());
        RecyclerView columns = topic.findViewById(R.id.activity_special_film_rv);
        List<String> seen = StartTest.texts(columns);
        assertTrue(seen.toString(), seen.contains("星空与机器") && seen.contains("笑一笑"));

        columns.getChildAt(0).performClick();
        Activity column = StartTest.runUntilIdle(topic);
        assertEquals(SpecialFilmActivity.class, column.getClass());
        StartTest.show(column, "column.png");
        seen = StartTest.texts(column);
        // the column's films by their descriptions: 星港夜航 and 机械之心, not 笑到最后 of the other column
        assertTrue(seen.toString(), seen.contains("一艘货运飞船在星港停泊的最后一夜。") && seen.contains("少女与一台旧机器人的冒险。")
                && !seen.contains("一个喜剧团在解散前的最后一场演出。"));

        // the first film's card shows its red play button: the card's background lies behind it, not over it
        View film = ((RecyclerView) column.findViewById(R.id.activity_special_film_rv)).getChildAt(0);
        View play = film.findViewById(R.id.view_special_film_play);
        Bitmap shot = Bitmap.createBitmap(film.getWidth(), film.getHeight(), Bitmap.Config.ARGB_8888);
        film.draw(new Canvas(shot));
        int[] at = new int[2];
        int[] origin = new int[2];
        play.getLocationInWindow(at);
        film.getLocationInWindow(origin);
        int pixel = shot.getPixel(at[0] - origin[0] + play.getHeight() / 2, at[1] - origin[1] + play.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 100 && Color.blue(pixel) < 100);
    }
}
