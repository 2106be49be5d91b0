package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.setting.SettingActivity;
import cn.belrafen.cinema.activity.splash.SplashActivity;

/**
 * The way in from the start by touch at phone size: each control is touched at its centre, so the walk fails on a
 * control that is 0 px, off the screen, or under another view that takes the touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Touches the view's centre through its window, as a finger does, after checking that it shows there. */
    static void touch(View view) {
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is visible", view.isShown());
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect shown = new Rect();
        assertTrue(name + " lies on the screen", view.getGlobalVisibleRect(shown));
        View root = view.getRootView();
        assertTrue(name + " lies inside the window " + shown, shown.left >= 0 && shown.top >= 0
                && shown.right <= root.getWidth() && shown.bottom <= root.getHeight());
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Activity opened(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the touch opens a screen", next);
        return StartTest.runUntilIdle(Robolectric.buildActivity(StartTest.classOf(next), next).setup().get());
    }

    @Test
    public void signInAndOpenEachTabAndTheMeTabPagesByTouch() throws Exception {
        Activity screen = StartTest.runUntilIdle(Robolectric.buildActivity(SplashActivity.class).setup().get());
        screen = StartTest.runWhile(screen, s -> s instanceof SplashActivity
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        Dialog terms = ShadowDialog.getLatestDialog();
        touch(terms.findViewById(R.id.tv_ok_and_agree));
        Activity login = StartTest.runWhile(StartTest.runUntilIdle(screen), s -> s instanceof SplashActivity);
        assertEquals(LoginActivity.class, login.getClass());

        touch(login.findViewById(R.id.login_box));
        String phone = "13800000001";
        touch(login.findViewById(R.id.phone_num_et));
        ((EditText) login.findViewById(R.id.phone_num_et)).setText(phone);
        touch(login.findViewById(R.id.login_bt));
        StartTest.runWhile(StartTest.runUntilIdle(login), s -> StartTest.backend.lastSmsCode(phone) == null);
        touch(login.findViewById(R.id.identify_code_et));
        ((EditText) login.findViewById(R.id.identify_code_et)).setText(StartTest.backend.lastSmsCode(phone));
        Activity main = StartTest.runWhile(StartTest.runUntilIdle(login), s -> s == login);
        assertEquals(MainActivity.class, main.getClass());

        ViewGroup menu = main.findViewById(R.id.bottom_menu);
        int[] tabControls = {R.id.search_home_btn, R.id.tab_FindFragment_title, R.id.txt_setting};
        for (int i = 0; i < tabControls.length; i++) {
            touch(menu.getChildAt(i));
            StartTest.runUntilIdle(main);
            StartTest.assertShown(main.getWindow().getDecorView(), tabControls[i]);
        }
        StartTest.show(main, "me.png");

        touch(main.findViewById(R.id.txt_history));
        Activity history = opened(main);
        assertEquals(MovieHistoryActivity2.class, history.getClass());
        touch(history.findViewById(R.id.tv_right));
        StartTest.runUntilIdle(history);
        assertEquals("取消", ((TextView) history.findViewById(R.id.tv_right)).getText().toString());
        StartTest.show(history, "history.png");

        touch(main.findViewById(R.id.txt_setting));
        Activity settings = opened(main);
        assertEquals(SettingActivity.class, settings.getClass());
        touch(settings.findViewById(R.id.exit_login));
        StartTest.assertShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_enter);
        StartTest.show(settings, "settings.png");
    }
}
