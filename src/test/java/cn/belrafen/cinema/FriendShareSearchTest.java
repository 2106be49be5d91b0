package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskShareSearchActivity;

/**
 * Searching in a friend's disk finds the friend's visible files by a part of the name; a search
 * that finds nothing shows no rows of the one before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendShareSearchTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void searchAFriendsFiles() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "查看主页");
        Activity friend = StartTest.runUntilIdle(home);
        friend.findViewById(R.id.activity_cloud_disk_friend_iv_search).performClick();
        Activity search = StartTest.runUntilIdle(friend);
        assertEquals(FriendCloudDiskShareSearchActivity.class, search.getClass());
        EditText field = search.findViewById(R.id.activity_file_search_cet);
        field.setText("剧照");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.runUntilIdle(search);
        List<String> shown = StartTest.texts(search);
        // of 10002's files only 长街剧照.png holds 剧照
        assertTrue(shown.toString(), shown.contains("长街剧照.png") && !shown.contains("夜航片段.mp4"));
        // a search that finds nothing leaves none of the previous search's rows
        field.setText("海报");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.runUntilIdle(search);
        shown = StartTest.texts(search);
        assertFalse(shown.toString(), shown.contains("长街剧照.png"));
    }
}
