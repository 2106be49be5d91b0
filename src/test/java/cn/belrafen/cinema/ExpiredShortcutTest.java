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

import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.splash.SplashActivity;
import cn.belrafen.cinema.provider.ClockWidgetProvider;

/** Job 41's gate: the widget's history button opens the renew page for an expired member (vip_state 3). */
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
    }
}
