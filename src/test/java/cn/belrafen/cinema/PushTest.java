package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.Map;

import cn.belrafen.cinema.activity.alipush.AliPushPopupActivity;
import cn.belrafen.cinema.notice.activity.MessageSystemMsgActivity;
import cn.belrafen.cinema.push.huawei.HMSPushMessageService;
import cn.belrafen.cinema.receiver.AliPushMsgReceiver;

import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable;

/**
 * A push the push SDK hands the app's receiver raises the unread count; tapping it opens
 * the screen its code names; a token the HMS service gets reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aPushRaisesTheBadgeAndItsTapOpensItsScreen() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        int before = UnReadMessageNumObservable.getINSTANCE().getUnReadMsgNum();
        // the push SDK hands its receiver a notification (type 30001: system messages)
        Map<String, String> extras = new HashMap<>();
        extras.put("t", "30001");
        extras.put("k", "log-7");
        new AliPushMsgReceiver().onNotification(main, "系统消息", "会员权益已到账", extras);
        StartTest.runUntilIdle(main);
        assertEquals(before + 1, UnReadMessageNumObservable.getINSTANCE().getUnReadMsgNum());

        // its tap: the notification's intent opens the pop-up activity with the extras as JSON
        Intent tap = new Intent(main, AliPushPopupActivity.class).putExtra("extraMap", "{\"t\":\"30001\",\"k\":\"log-7\"}");
        Activity page = StartTest.runUntilIdle(Robolectric.buildActivity(AliPushPopupActivity.class, tap).setup().get());
        assertEquals(MessageSystemMsgActivity.class, page.getClass());
        assertTrue(StartTest.texts(page).toString(), StartTest.texts(page).contains("欢迎来到影院，会员权益已到账。"));

        // on a Huawei phone, the token HMS hands its service is reported for the signed-in user
        ShadowBuild.setManufacturer("HUAWEI");
        Robolectric.setupService(HMSPushMessageService.class).onNewToken("hms-token-1");
        for (long end = System.currentTimeMillis() + 30000; StartTest.backend.pushToken(10001, "HUAWEI") == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("hms-token-1", StartTest.backend.pushToken(10001, "HUAWEI"));
    }
}
