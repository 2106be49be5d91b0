package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrafen.vcinemalibrary.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.belrafen.cinema.activity.setting.SettingActivity;
import cn.belrafen.cinema.view.SwitchView;

/**
 * The settings hub opened from the me tab: clearing the cache empties the home feed's saved copy,
 * the push switch asks before it turns off and saves each choice, and "check for update" shows the
 * update dialog for the newer release the update server offers (without "later" when forced).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsHubTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Signs in, then the me tab and its settings icon. */
    static Activity openSettings(String phone) throws InterruptedException {
        Activity main = StartTest.meTab(phone);
        main.findViewById(R.id.txt_setting).performClick();
        Activity settings = StartTest.runUntilIdle(main);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    @Test
    public void clearCachePushSwitchAndUpdateCheck() throws Exception {
        Activity settings = openSettings("13800000001");
        StartTest.show(settings, "settings.png");
        // the signed-in user's row offers 退出登录 (已退出登录 is the toast after it); the version and the
        // storage sit on their rows
        List<String> rows = StartTest.texts(settings);
        assertTrue(rows.toString(), rows.contains("退出登录") && !rows.contains("已退出登录"));
        StartTest.assertShown(settings.getWindow().getDecorView(), R.id.exit_login, R.id.version_code, R.id.txt_cache_type);
        assertEquals(settings.findViewById(R.id.check_update), settings.findViewById(R.id.version_code).getParent());
        assertEquals(settings.findViewById(R.id.rl_moviecache), settings.findViewById(R.id.txt_cache_type).getParent());
        // no empty strip under 退出登录: the next row follows it
        assertEquals(settings.findViewById(R.id.exit_login).getBottom(), settings.findViewById(R.id.rl_teenagers).getTop());

        assertTrue("the home feed was saved for offline use", StartTest.await(() -> SPUtils.getInstance().readObject("HOME_LISTVIEW_DATE") != null));
        StartTest.awaitToastWindow();
        settings.findViewById(R.id.clear_cache).performClick();
        settings = StartTest.runUntilIdle(settings);
        assertNull(SPUtils.getInstance().readObject("HOME_LISTVIEW_DATE"));
        assertEquals(settings.getString(R.string.clear_cache_finished), ShadowToast.getTextOfLatestToast());

        SwitchView push = settings.findViewById(R.id.cb_is_show_notification);
        assertTrue(push.isChecked());
        long now = SystemClock.uptimeMillis();
        push.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.texts(ask.getWindow().getDecorView()).contains("坚持关闭"));
        ask.findViewById(R.id.tv_cancel).performClick();
        assertFalse(push.isChecked());
        assertFalse(SPUtils.getInstance().getBoolean("NOTIFICATION_IS_ON", true));
        push.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("NOTIFICATION_IS_ON", false));

        StartTest.awaitToastWindow();
        settings.findViewById(R.id.check_update).performClick();
        settings = StartTest.runUntilIdle(settings);
        assertEquals(settings.getString(R.string.check_update_latest_version), ShadowToast.getTextOfLatestToast());

        StartTest.backend.publishRelease("2.0.0", 2, false);
        settings.findViewById(R.id.check_update).performClick();
        settings = StartTest.runUntilIdle(settings);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        List<String> shown = StartTest.texts(update.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("新版本 2.0.0"));
        assertEquals(View.VISIBLE, update.findViewById(R.id.bt_du_cancel).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.version_icon).getVisibility());
        update.dismiss();

        // a forced release offers no "later"
        StartTest.backend.publishRelease("3.0.0", 3, true);
        settings.findViewById(R.id.check_update).performClick();
        settings = StartTest.runUntilIdle(settings);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.texts(forced.getWindow().getDecorView()).contains("新版本 3.0.0"));
        assertEquals(View.GONE, forced.findViewById(R.id.bt_du_cancel).getVisibility());
    }
}
