package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.setting.SettingActivity;
import cn.belrafen.cinema.view.customdialog.JoinInProjectionHallDialog;

/**
 * A viewer copies a hall's share key from its invite sheet; another user who signs in on
 * the phone is offered the hall from the copied key and joins it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallShareTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.hasPrimaryClip() ? String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()) : "";
    }

    /** The join-by-key dialog on screen, if any (other dialogs may open after it). */
    private static Dialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof JoinInProjectionHallDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aCopiedShareKeyOpensTheHallForAnotherUser() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Activity room = HallViewerTest.enterHall(main, "机械之心连播");
        room.findViewById(R.id.img_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_window_live_ll_invite).performClick();
        StartTest.runUntilIdle(room);
        HallViewerTest.dialogWith(R.id.dlg_share_pvt_live_link).findViewById(R.id.dlg_share_pvt_live_link).performClick();
        assertTrue("the share key is copied", StartTest.await(() -> clipboard().contains("机械之心连播")));
        room.finish();

        // The user signs out and another signs in on the same phone.
        StartTest.runUntilIdle(room);
        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(2).performClick();
        assertTrue("the me tab opens", StartTest.await(() -> main.findViewById(R.id.txt_setting) != null));
        main.findViewById(R.id.txt_setting).performClick();
        Activity settings = StartTest.runUntilIdle(main);
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.exit_login).performClick();
        HallViewerTest.dialogWith(R.id.tv_enter).findViewById(R.id.tv_enter).performClick();
        Activity login = StartTest.runUntilIdle(settings);
        login.findViewById(R.id.login_box_relative).performClick();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13800000004");
        login.findViewById(R.id.login_bt).performClick();
        login = StartTest.runUntilIdle(login);
        StartTest.await(() -> StartTest.backend.lastSmsCode("13800000004") != null);
        ((EditText) login.findViewById(R.id.identify_code_et)).setText(StartTest.backend.lastSmsCode("13800000004"));
        Activity other = StartTest.runUntilIdle(login);

        assertTrue("the key is offered: " + ShadowDialog.getShownDialogs(), StartTest.await(() -> offer() != null));
        Dialog offer = offer();
        StartTest.show(other, "hall-share-offer.png");
        assertTrue(StartTest.texts(offer.getWindow().getDecorView()).toString(),
                StartTest.texts(offer.getWindow().getDecorView()).contains("机械之心连播"));
        offer.findViewById(R.id.dialog_joinin_now).performClick();
        Activity joined = StartTest.runUntilIdle(other);
        assertEquals(PrivateLiveActivity.class, joined.getClass());
        assertEquals("ch3", joined.getIntent().getStringExtra("CHANNEL_ID"));
        assertTrue(StartTest.backend.channel("ch3").getAsJsonArray("online").contains(new JsonPrimitive(10004)));
    }
}
