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

import java.util.List;

import cn.belrafen.cinema.activity.clouddisk.MyFollowListActivity;

/** My follows in the cloud disk: the list, a search by phone, an unfollow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudFollowsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void listSearchUnfollow() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "我的关注");
        Activity follows = StartTest.runUntilIdle(home);
        assertEquals(MyFollowListActivity.class, follows.getClass());
        // 10001 follows 10002 (夜航人)
        List<String> shown = StartTest.texts(follows);
        assertTrue(shown.toString(), shown.contains("夜航人") && shown.contains("取消关注"));

        EditText search = follows.findViewById(R.id.fragment_search_key_word_edit_text);
        search.setText("0003");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StartTest.runUntilIdle(follows);
        shown = StartTest.texts(follows);
        // 10003 (长街), whom 10001 does not follow
        assertTrue(shown.toString(), shown.contains("长街") && shown.contains("关注订阅") && !shown.contains("夜航人"));

        follows.findViewById(R.id.fragment_search_cancel).performClick();
        StartTest.runUntilIdle(follows);
        CloudDisk.tap(follows, "取消关注");
        StartTest.runUntilIdle(follows);
        assertTrue(StartTest.backend.follows(10001).isEmpty());
        assertTrue(StartTest.texts(follows).toString(), !StartTest.texts(follows).contains("夜航人"));

        // a search that finds no one, then cancel: the now empty follow list shows its empty state again
        search.setText("9999");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StartTest.runUntilIdle(follows);
        assertEquals(View.VISIBLE, follows.findViewById(R.id.fans_search_empty_view).getVisibility());
        follows.findViewById(R.id.fragment_search_cancel).performClick();
        StartTest.runUntilIdle(follows);
        assertEquals(View.GONE, follows.findViewById(R.id.fans_search_empty_view).getVisibility());
        assertTrue(StartTest.texts(follows).toString(), StartTest.texts(follows).contains("暂无关注"));
    }
}
