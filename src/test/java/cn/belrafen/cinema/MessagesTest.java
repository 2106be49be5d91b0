package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.notice.activity.MessageSystemMsgActivity;
import cn.belrafen.cinema.view.bottom_menu.BottomMenu;

/** The system messages page lists the user's notices from the stand-in; reading them marks them read there (MQTT receipt). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void systemMessagesShowAndAreMarkedRead() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // the me tab's badge counts the unread notices (2 system, a like, a comment) and a chat message
        assertEquals("5", ((BottomMenu) main.findViewById(R.id.bottom_menu)).getTv_red_dot_4().getText().toString());
        assertEquals(2, StartTest.backend.unread(10001, "SYSTEM"));
        // router 30001 opens the page with a plain intent
        StartTest.awaitMqtt();
        main.startActivity(new Intent(main, MessageSystemMsgActivity.class));
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(MessageSystemMsgActivity.class, page.getClass());
        List<String> texts = new ArrayList<>();
        StartTest.texts(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("欢迎来到影院，会员权益已到账。"));
        StartTest.await(() -> StartTest.backend.unread(10001, "SYSTEM") == 0);
        assertEquals(0, StartTest.backend.unread(10001, "SYSTEM"));
    }
}
