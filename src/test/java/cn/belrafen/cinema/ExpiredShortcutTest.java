package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.splash.SplashActivity;
import cn.belrafen.cinema.provider.ClockWidgetProvider;
import cn.belrafen.cinema.wxapi.WXEntryActivity;

/**
 * The gate for an expired member (vip_state 3) who comes in from outside the app: the widget's
 * history and collect buttons and a WeChat card end on the renew page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpiredShortcutTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void anExpiredMemberGetsTheRenewPageFromTheWidget() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        // the button's broadcast, as the launcher sends it
        renew.sendBroadcast(new Intent("actionHistory").setComponent(new ComponentName(renew, ClockWidgetProvider.class)));
        Intent opened = ShortcutsAndLinksTest.nextStarted();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("SHORT_CUT_INDEX", -1));
        Activity shown = ShortcutsAndLinksTest.skipSplash(
                StartTest.runUntilIdle(Robolectric.buildActivity(SplashActivity.class, opened).setup().get()));
        assertEquals(RenewActivity.class, shown.getClass());

        // and the collect button
        shown.sendBroadcast(new Intent("actionCollect").setComponent(new ComponentName(shown, ClockWidgetProvider.class)));
        opened = ShortcutsAndLinksTest.nextStarted();
        assertEquals(6, opened.getIntExtra("SHORT_CUT_INDEX", -1));
        shown = ShortcutsAndLinksTest.skipSplash(
                StartTest.runUntilIdle(Robolectric.buildActivity(SplashActivity.class, opened).setup().get()));
        assertEquals(RenewActivity.class, shown.getClass());

        // a WeChat card (the user level page, 640004) goes through the splash for an
        // expired member, and the app comes to the renew page without crashing
        String ext = URLEncoder.encode("{\"terminal_code\":\"640004\",\"resource_value\":\"\"}", "UTF-8");
        Intent card = new Intent(shown, WXEntryActivity.class).putExtra("wx_command", 4).putExtra("wx_message_ext", ext);
        Activity splash = StartTest.runUntilIdle(Robolectric.buildActivity(WXEntryActivity.class, card).setup().get());
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(RenewActivity.class, StartTest.runUntilIdle(ShortcutsAndLinksTest.skipSplash(splash)).getClass());
    }
}
