package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.setting.LauncherIconActivity;
import cn.belrafen.cinema.utils.EncryptUtils;

/**
 * The launcher icon page lists the stand-in's icons; choosing one records it for the user and
 * switches the launcher's alias to it; a VIP icon sends a user who is not VIP to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherIconTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aChosenIconIsRecordedAndItsAliasEnabled() throws Exception {
        String phone = "13800000071";
        Activity main = StartTest.signIn(StartTest.backend, phone);
        // nothing in the program opens the page: it opens from an explicit intent
        Intent intent = new Intent(main, LauncherIconActivity.class);
        Activity page = StartTest.runUntilIdle(Robolectric.buildActivity(LauncherIconActivity.class, intent).setup().get());
        ViewGroup list = page.findViewById(R.id.rv_launcher_icon_list);
        // the pendant tab has views of the same ids: read the icon tab's own
        View tab = (View) list.getParent();
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("南瓜头"));
        // the preview, the icons and the use button all show on the phone's screen
        StartTest.assertShown(tab, R.id.cl_launcher_preview, R.id.iv_launcher_icon, R.id.iv_ins, R.id.rv_launcher_icon_list,
                R.id.actionSubmitView, R.id.tvMainTitle);
        row(list, "国庆").performClick();
        assertEquals("立即使用", ((TextView) tab.findViewById(R.id.tvMainTitle)).getText().toString());
        StartTest.show(page, "icons.png");

        tab.findViewById(R.id.actionSubmitView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_i_know).performClick();
        page = StartTest.runUntilIdle(page);

        assertEquals(EncryptUtils.encryptMD5ToString("app_icon_2024guoqing").toLowerCase(), StartTest.backend.appIcon(phone));
        assertEquals("当前使用中", ((TextView) tab.findViewById(R.id.tvMainTitle)).getText().toString());
        PackageManager pm = page.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(page, page.getPackageName() + ".SplashActivity8")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(page, page.getPackageName() + ".DefaultSplashActivity")));

        // a VIP icon for this user, who is not VIP: the app sends him to the pay page, the icon stays
        ((RecyclerView) list).scrollToPosition(6);
        page = StartTest.runUntilIdle(page);
        row(list, "会员金").performClick();
        assertEquals("开通会员使用", ((TextView) tab.findViewById(R.id.tvMainTitle)).getText().toString());
        tab.findViewById(R.id.actionSubmitView).performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("PAY_H5_URL").endsWith("&entry_type=icon"));
        assertEquals(EncryptUtils.encryptMD5ToString("app_icon_2024guoqing").toLowerCase(), StartTest.backend.appIcon(phone));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(page, page.getPackageName() + ".SplashActivity8")));
    }

    private static View row(ViewGroup list, String name) {
        for (int k = 0; k < list.getChildCount(); k++) {
            if (StartTest.texts(list.getChildAt(k)).contains(name)) {
                return list.getChildAt(k);
            }
        }
        throw new AssertionError(name + " not in " + StartTest.texts(list));
    }
}
