package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.pds.ui.search.FileSearchActivity;

/** Searching my files from the disk's home: the files found, and the words kept as history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudSearchTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void searchMyFiles() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.activity_cloud_disk_home_title_search).performClick();
        Activity search = StartTest.runUntilIdle(home);
        assertEquals(FileSearchActivity.class, search.getClass());
        EditText words = search.findViewById(R.id.activity_file_search_cet);
        words.setText("夜航");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.runUntilIdle(search);
        List<String> shown = StartTest.texts(search);
        // 10001's one file whose name holds the words; 10002's 夜航片段.mp4 is not 10001's
        assertTrue(CloudDisk.state(search) + " words " + words.getVisibility() + words.getText() + " found " + ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.activity_search_file_pfl_result)).getAdapter().getItemCount()
                + search.findViewById(R.id.activity_search_file_pfl_result).getVisibility(), shown.contains("星港夜航花絮.mp4") && !shown.contains("夜航片段.mp4"));

        search.finish();
        home.findViewById(R.id.activity_cloud_disk_home_title_search).performClick();
        search = StartTest.runUntilIdle(home);
        assertTrue(CloudDisk.state(search), StartTest.texts(search).contains("夜航"));
    }
}
