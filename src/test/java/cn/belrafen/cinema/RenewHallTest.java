package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.renew.RenewChooseLiveListActivity;
import cn.belrafen.cinema.utils.CodeJumpUtils;

/** An expired member's hall code opens the renewal hall list; a screening notice is reserved and the server's message shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewHallTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void anExpiredMemberReservesAScreening() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        // the hall code of a push or banner, as the app handles it for a member in renewal
        CodeJumpUtils.INSTANCE.jumpActivity("810003");
        Activity halls = StartTest.runUntilIdle(renew);
        assertEquals(RenewChooseLiveListActivity.class, halls.getClass());
        StartTest.show(halls, "renew-halls.png");
        // the notices flip by themselves: wait for b1's to show, then reserve from its row
        String notice = "星港放映厅 今晚20:00 连播星港夜航";
        TextView content = null;
        for (int k = 0; k < 20 && content == null; k++) {
            content = shown(halls.getWindow().getDecorView(), notice);
            if (content == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        }
        assertTrue(StartTest.texts(halls).toString(), content != null);
        TextView reserve = ((View) content.getParent()).findViewById(R.id.item_flipper_reserve);
        assertEquals("预约", reserve.getText().toString());
        StartTest.awaitToastWindow();
        reserve.performClick();
        StartTest.runUntilIdle(halls);
        assertTrue(StartTest.backend.reservations("b1").contains(10002));
        // the server's message, with the notice's reservations (10003's of data.json and this one)
        assertEquals("预约成功，开播时提醒你（已有2人预约）", ShadowToast.getTextOfLatestToast());
    }

    /** The shown text view holding the text, or null. */
    private static TextView shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
