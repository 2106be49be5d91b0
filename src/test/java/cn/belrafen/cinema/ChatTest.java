package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.notice.activity.ChatActivity;
import cn.belrafen.cinema.utils.IntentUtil;

/** A private chat lists the stand-in's messages with the other user; a sent text is stored for both. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void chatListsAndSends() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // as another user's homepage and the follow lists open it
        IntentUtil.INSTANCE.jumpChatActivity(main, 10002, "夜航人", null);
        Activity chat = StartTest.runUntilIdle(main);
        assertEquals(ChatActivity.class, chat.getClass());
        List<String> texts = new ArrayList<>();
        StartTest.texts(chat.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("周末一起看《笑到最后》吗？"));

        ((EditText) chat.findViewById(R.id.edit_content)).setText("那就周六见");
        chat.findViewById(R.id.layout_send).performClick();
        StartTest.runUntilIdle(chat);
        assertTrue(StartTest.backend.chat(10002, 10001).toString(), StartTest.backend.chat(10002, 10001).contains("那就周六见"));
    }
}
