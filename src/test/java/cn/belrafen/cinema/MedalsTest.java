package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.belrafen.cinema.user.activity.MyModalActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Medals: the me tab opens them; the stand-in counts the medals the user holds, by category. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedalsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void medalsOfTheUser() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.layout_medal).performClick();
        Activity medals = StartTest.runUntilIdle(main);
        assertEquals(MyModalActivity.class, medals.getClass());
        // 10001 holds m1 (初次观影) and m3 (初露锋芒) of the seed's four
        assertEquals("2", ((TextView) medals.findViewById(R.id.tv_medal_num)).getText().toString());
        List<String> texts = StartTest.texts(medals);
        assertTrue(texts.toString(), texts.contains("观影勋章") && texts.contains("影评勋章"));
    }
}
