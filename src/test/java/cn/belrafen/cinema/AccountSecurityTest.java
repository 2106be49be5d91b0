package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.belrafen.cinema.activity.AccountUnderPassWordActivity;
import cn.belrafen.cinema.activity.AccountUnderPassWordSmsActivity;
import cn.belrafen.cinema.activity.CountAndSafeActivity;
import cn.belrafen.cinema.activity.DeviceManagerActivity;

/**
 * Account and security, from the settings hub: hiding the watch history from my homepage is
 * kept by the stand-in; my devices lists this phone and the account's
 * tablet, and removing the tablet signs it out at the stand-in; a new login password is set with
 * the SMS code sent to the user's phone, a wrong code being refused with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSecurityTest {
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void removeADeviceThenSetThePasswordBySms() throws Exception {
        Activity settings = SettingsHubTest.openSettings(PHONE);
        settings.findViewById(R.id.rl_count_safe).performClick();
        Activity safe = StartTest.runUntilIdle(settings);
        assertEquals(CountAndSafeActivity.class, safe.getClass());

        safe.findViewById(R.id.rl_personal_info_show).performClick();
        Activity visibility = StartTest.runUntilIdle(safe);
        // the four switches show, each with its label
        StartTest.assertShown(visibility.getWindow().getDecorView(), R.id.cb_is_show_collect, R.id.cb_is_show_history,
                R.id.cb_is_show_like, R.id.cb_is_show_commentary);
        assertTrue(StartTest.texts(visibility).containsAll(List.of("我的收藏", "观看历史", "我喜欢的影片", "我喜欢的解说")));
        CheckBox history = visibility.findViewById(R.id.cb_is_show_history);
        assertTrue(history.isChecked());
        history.performClick();
        StartTest.runUntilIdle(visibility);
        assertEquals("{\"history\":2}", StartTest.backend.userText(PHONE, "homepage_settings"));
        visibility.finish();

        safe.findViewById(R.id.rl_device_manager).performClick();
        Activity devices = StartTest.runUntilIdle(safe);
        assertEquals(DeviceManagerActivity.class, devices.getClass());
        assertEquals(2, StartTest.backend.devices(PHONE).size());
        ViewGroup list = devices.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        View tablet = null;
        for (int k = 0; k < list.getChildCount(); k++) {
            List<String> row = StartTest.texts(list.getChildAt(k));
            if (row.contains("MatePad 11")) {
                tablet = list.getChildAt(k);
            } else {
                assertTrue(row.toString(), row.contains("本机"));
            }
        }
        tablet.findViewById(R.id.tv_remove_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        devices = StartTest.runUntilIdle(devices);
        assertEquals(List.of(StartTest.backend.devices(PHONE).get(0)), StartTest.backend.devices(PHONE));
        assertTrue(!StartTest.backend.devices(PHONE).contains("pad-5f2a"));
        assertEquals(1, list.getChildCount());
        devices.finish();

        safe.findViewById(R.id.rl_pass_word).performClick();
        Activity password = StartTest.runUntilIdle(safe);
        assertEquals(AccountUnderPassWordActivity.class, password.getClass());
        ((EditText) password.findViewById(R.id.account_et_pwd)).setText("12345678");
        assertTrue("all digits is not allowed", !password.findViewById(R.id.account_bt_confirm).isEnabled());
        ((EditText) password.findViewById(R.id.account_et_pwd)).setText("newpass99");
        password.findViewById(R.id.account_bt_confirm).performClick();
        Activity sms = StartTest.runUntilIdle(password);
        assertEquals(AccountUnderPassWordSmsActivity.class, sms.getClass());

        String code = StartTest.backend.lastSmsCode(PHONE);
        ((EditText) sms.findViewById(R.id.account_et_pwd)).setText(code.equals("0000") ? "1111" : "0000");
        sms = StartTest.runUntilIdle(sms);
        assertEquals(sms.getString(R.string.sms_code_error_re_enter),
                ((TextView) sms.findViewById(R.id.account_tv_instructions)).getText().toString());
        assertEquals("pass1234", StartTest.backend.userText(PHONE, "password"));

        ((EditText) sms.findViewById(R.id.account_et_pwd)).setText(code);
        StartTest.runUntilIdle(sms);
        assertTrue(sms.isFinishing());
        assertEquals("newpass99", StartTest.backend.userText(PHONE, "password"));
    }
}
