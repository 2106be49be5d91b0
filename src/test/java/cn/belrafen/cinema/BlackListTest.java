package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.belrafen.cinema.notice.activity.ChatActivity;
import cn.belrafen.cinema.user.activity.BlackListActivity;
import cn.belrafen.cinema.utils.IntentUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The private-chat blacklist: a user blocked in chat is listed there, and unblocking takes them off in the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlackListTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void blockInChatThenUnblock() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        IntentUtil.INSTANCE.jumpChatActivity(main, 10002, "夜航人", null);
        Activity chat = StartTest.runUntilIdle(main);
        assertEquals(ChatActivity.class, chat.getClass());
        chat.findViewById(R.id.img_right_btn).performClick();
        StartTest.runUntilIdle(chat);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sure).performClick();
        StartTest.runUntilIdle(chat);
        assertEquals("[10002]", StartTest.backend.user(10001).get("blocked_users").toString());

        // account and security's blacklist row
        IntentUtil.INSTANCE.jumpToBlackListActivity(chat);
        Activity list = StartTest.runUntilIdle(chat);
        assertEquals(BlackListActivity.class, list.getClass());
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("夜航人"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.tv_action).performClick();
        StartTest.runUntilIdle(list);
        assertEquals("[]", StartTest.backend.user(10001).get("blocked_users").toString());

        // a pull to refresh that fails, or finds no network, ends instead of spinning on
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        StartTest.backend.failingPaths.add("get_blacklist_user_info/10001/1/30");
        refresh.autoRefresh();
        StartTest.runUntilIdle(list);
        StartTest.backend.failingPaths.remove("get_blacklist_user_info/10001/1/30");
        assertFalse(refresh.isRefreshing());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refresh.autoRefresh();
        StartTest.runUntilIdle(list);
        assertFalse(refresh.isRefreshing());
    }
}
