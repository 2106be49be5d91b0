package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.belrafen.cinema.activity.PrevueListActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.moviedetail.view.SmallVideoUIFullScreenCover;
import cn.belrafen.cinema.activity.splash.SplashActivity;

/**
 * The coming-soon list as a guest: on the first start the user declines the
 * privacy terms twice; the app then shows its trailer list without an account (the stand-in's
 * trailers, newest film first), and the list's login bar opens the sign-in page. Its full-screen
 * trailer warns of a lost network only when the network is lost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrevueGuestTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void aGuestWhoDeclinesTheTermsSeesTheTrailers() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = StartTest.runWhile(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get(),
                s -> shownDialog() == null);
        Dialog terms = shownDialog();
        terms.findViewById(R.id.tv_cancel_and_exit).performClick();
        Dialog again = shownDialog();
        assertTrue(again != null && again != terms);
        again.findViewById(R.id.tv_cancel_and_exit).performClick();
        Activity list = StartTest.runUntilIdle(splash);
        assertEquals(PrevueListActivity.class, list.getClass());
        StartTest.show(list, "guest.png");
        List<String> texts = StartTest.texts(list);
        // The newest film's trailer comes first, with its introduction.
        assertTrue(texts.toString(), texts.contains("少女与一台旧机器人的冒险。"));

        list.findViewById(R.id.rl_login).performClick();
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theFullScreenTrailerWarnsWhenTheNetworkIsLostNotWhenItComesBack() throws Exception {
        // The list's full-screen trailer controls, as the list makes them.
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmallVideoUIFullScreenCover cover = new SmallVideoUIFullScreenCover(list);
        cover.netChange(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(list.getString(R.string.your_net_is_no_good), ShadowToast.getTextOfLatestToast());
        StartTest.awaitToastWindow();
        cover.netChange(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getString(R.string.your_net_is_no_good), ShadowToast.getTextOfLatestToast());
    }
}
