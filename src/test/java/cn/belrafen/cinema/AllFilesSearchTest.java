package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.pds.ui.search.AllFileSearchActivity;

/**
 * Searching everyone's public files (from the personal centre's served entry with jump code
 * 810009) finds every user's visible files by name, each with its owner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllFilesSearchTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void publicFilesOfEveryone() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // The personal centre's served entry 大家的云盘 (jump code 810009, keyword 夜航) opens the search.
        Activity search = PersonCenterTest.morePlay(main, "大家的云盘");
        assertEquals(AllFileSearchActivity.class, search.getClass());
        List<String> shown = StartTest.texts(search);
        // 10001's 星港夜航花絮.mp4 and 10002's 夜航片段.mp4
        assertTrue(shown.toString(), shown.contains("星港夜航花絮.mp4") && shown.contains("夜航片段.mp4"));
    }
}
