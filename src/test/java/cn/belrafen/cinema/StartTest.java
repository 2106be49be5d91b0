package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.splash.SplashActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import stubs.backend.BackendServer;

/**
 * The app's start as a phone runs it, against the backend stand-in: the launcher's activity, then
 * each activity the app starts, until it waits for the user. Run alone, it is the README's start:
 * it prints the texts on screen and saves target/StartTest/start.png, and after signing in
 * target/StartTest/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // As on a phone: libraries that ask the VM's name (Retrofit) hand results to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        backend = BackendServer.start(0);
        System.setProperty("cinema.backend", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Lets the main looper and the app's background work run until no new activity is started. */
    static Activity runUntilIdle(Activity activity) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (next != null && asked != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The user allows what the app asks for.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                quietSince = System.currentTimeMillis();
            } else if (next != null && next.getComponent() == null) {
                System.out.println("Started outside the app: " + next);
            } else if (next != null) {
                activity = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity start() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.targetActivity != null
                ? info.activityInfo.targetActivity : info.activityInfo.name);
        Activity screen = runUntilIdle(Robolectric.buildActivity(classOf(launcher), launcher).setup().get());
        screen = runWhile(screen, s -> s instanceof SplashActivity && !dialogShowing());
        // A first start asks the user to agree to the terms; the user agrees.
        Dialog terms = ShadowDialog.getLatestDialog();
        if (terms != null && terms.isShowing() && terms.findViewById(R.id.tv_ok_and_agree) != null) {
            terms.findViewById(R.id.tv_ok_and_agree).performClick();
            screen = runWhile(runUntilIdle(screen), s -> s instanceof SplashActivity && !dialogShowing());
        }
        return screen;
    }

    /** Starts the app and signs in with the phone's SMS code; returns the screen the app then shows. */
    static Activity signIn(BackendServer backend, String phone) throws InterruptedException {
        Activity login = start();
        login.findViewById(R.id.login_box_relative).performClick();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText(phone);
        String before = backend.lastSmsCode(phone);
        login.findViewById(R.id.login_bt).performClick();
        Activity codePage = runWhile(runUntilIdle(login), s -> Objects.equals(before, backend.lastSmsCode(phone)));
        ((EditText) codePage.findViewById(R.id.identify_code_et)).setText(backend.lastSmsCode(phone));
        return runWhile(runUntilIdle(codePage), s -> s == codePage && !dialogShowing());
    }

    /** Signs in and opens the me tab, the bottom menu's third item; returns the screen the app then shows. */
    static Activity meTab(String phone) throws InterruptedException {
        Activity main = signIn(backend, phone);
        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(2).performClick();
        return runUntilIdle(main);
    }

    /** Opens a movie's page with the extras a home row passes (category c1, position 1, page X3). */
    static Activity movieDetail(Activity from, int movieId, int movieType) throws InterruptedException {
        Intent intent = new Intent(from, MovieDetailAndCommentActivity.class).putExtra("MOVIE_ID", movieId)
                .putExtra("MOVIE_TYPE", movieType).putExtra("CATEGORY_ID", "c1").putExtra("MOVIE_POSITION", "1")
                .putExtra("FROM_PAGE_CODE", "X3");
        return runUntilIdle(Robolectric.buildActivity(MovieDetailAndCommentActivity.class, intent).setup().get());
    }

    /** Runs on while the screen waits for work that outlasts a quiet spell under load, a minute at most. */
    static Activity runWhile(Activity activity, Predicate<Activity> waiting) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; waiting.test(activity) && System.currentTimeMillis() < end; ) {
            activity = runUntilIdle(activity);
        }
        return activity;
    }

    /** Lets the app run until the condition holds, 30 s at most (CI's machine is loaded); tells whether it holds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    /** Waits until the app's MQTT client is connected: the app drops a message it publishes before. */
    static void awaitMqtt() throws InterruptedException {
        assertTrue("the app's MQTT client connects", await(() -> PumpkinGlobal.mMQTT != null
                && PumpkinGlobal.mMQTT.getMqttClient() != null && PumpkinGlobal.mMQTT.getMqttClient().isConnected()));
    }

    /** Waits out the app's toast window: its ToastUtils drop a toast that comes within 4 s (wall clock) of the last one shown. */
    static void awaitToastWindow() throws InterruptedException {
        long wait = cn.welrafen.utils.ToastUtil.stop_time + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
    }

    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** The texts on the activity's screen. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in the view and its visible children. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Asserts that each view shows at phone size: it and its parents are visible, it has a size, and it lies on the
     * screen or inside a scrolling parent.
     */
    static void assertShown(View root, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            String name = root.getResources().getResourceEntryName(id);
            assertTrue(name + " is in the layout", view != null);
            assertTrue(name + " is visible", view.isShown());
            assertTrue(name + " has a size: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
            boolean scrolls = false;
            for (ViewParent parent = view.getParent(); parent instanceof View && !scrolls; parent = parent.getParent()) {
                scrolls = parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof AdapterView
                        || parent instanceof RecyclerView || parent instanceof ViewPager || parent instanceof HorizontalScrollView;
            }
            assertTrue(name + " lies on the screen or in a scrolling parent", scrolls || view.getGlobalVisibleRect(new Rect()));
        }
    }

    static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> out = new ArrayList<>();
        texts(root, out);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + out);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // each test class writes under a folder of its own
        File folder = new File("target", StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .getCallerClass().getSimpleName());
        folder.mkdirs();
        try (FileOutputStream file = new FileOutputStream(new File(folder, png))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    /**
     * The start reaches the sign-in screen; a wrong SMS code keeps the user there with the app's
     * message, the right one starts MainActivity. One run, since the app keeps its state in
     * singletons for the life of the process, as on a phone.
     */
    @Test
    public void startThenSignInWithTheSmsCode() throws Exception {
        Activity login = start();
        show(login, "start.png");
        assertEquals(LoginActivity.class, login.getClass());

        String phone = "13800000001";
        login.findViewById(R.id.login_box_relative).performClick();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText(phone);
        login.findViewById(R.id.login_bt).performClick();
        login = runUntilIdle(login);
        String code = backend.lastSmsCode(phone);
        awaitToastWindow();
        ((EditText) login.findViewById(R.id.identify_code_et)).setText(code.equals("0000") ? "1111" : "0000");
        Activity screen = runUntilIdle(login);
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("验证码错误或已过期，请重新输入", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.identify_code_et)).setText(code);
        Activity main = runUntilIdle(login);
        assertEquals(MainActivity.class, main.getClass());
        show(main, "main.png");
    }
}
