package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.utils.ShakeUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.base.BaseApplication;

/**
 * The app going to the background (every screen stopped) stops shake detection; coming
 * back reconnects the MQTT channel the app lost meanwhile; the crash handler finishes the screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecycleTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static boolean shakeIntercepted() throws Exception {
        Field field = ShakeUtil.class.getDeclaredField("interceptShake");
        field.setAccessible(true);
        return field.getBoolean(ShakeUtil.getInstance());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long i = 0, end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && (i < 100 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void backgroundStopsShakeForegroundReconnectsAndACrashFinishesTheScreens() throws Exception {
        List<Activity> started = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { started.add(a); }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { started.remove(a); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        assertEquals(MainActivity.class, main.getClass());
        waitFor(() -> PumpkinGlobal.mMQTT != null && PumpkinGlobal.mMQTT.getMqttClient() != null
                && PumpkinGlobal.mMQTT.getMqttClient().isConnected());
        assertTrue(PumpkinGlobal.mMQTT.getMqttClient().isConnected());
        assertFalse(shakeIntercepted());

        // the connection drops, then the user leaves the app: every screen stops
        PumpkinGlobal.mMQTT.getMqttClient().disconnect();
        Instrumentation host = new Instrumentation();
        for (Activity a : new ArrayList<>(started)) {
            host.callActivityOnStop(a);
        }
        assertTrue(shakeIntercepted());
        assertFalse(PumpkinApplication.appIsOnResume);

        // back to the app: the main screen starts again and the channel is rebuilt
        host.callActivityOnStart(main);
        assertFalse(shakeIntercepted());
        waitFor(() -> PumpkinGlobal.mMQTT.getMqttClient() != null && PumpkinGlobal.mMQTT.getMqttClient().isConnected());
        assertTrue(PumpkinGlobal.mMQTT.getMqttClient().isConnected());

        // an uncaught exception: the crash handler finishes every screen
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertFalse(BaseApplication.activities.isEmpty());
        for (Activity a : BaseApplication.activities) {
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
    }
}
