package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.belrafen.cinema.activity.RemoveDeviceActivity;

/**
 * An account already signed in on as many devices as it may be: signing in on this phone too
 * makes the server refuse its home feed, the app opens the device-limit gate, and the gate keeps
 * the user until a device is removed. The gate lists the devices, this phone by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLimitTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void signingInPastTheLimitStopsAtTheGate() throws Exception {
        Activity gate = StartTest.signIn(StartTest.backend, "13800000004");
        assertEquals(RemoveDeviceActivity.class, gate.getClass());
        assertEquals(4, StartTest.backend.devices("13800000004").size());
        List<String> shown = StartTest.texts(gate);
        assertTrue(shown.toString(), shown.contains("星河影视会员账号限制登录3台设备"));
        assertTrue(shown.toString(), shown.contains("138****0004账号已登录4台设备\n请选择移除的设备"));
        assertTrue(shown.toString(), shown.contains("请移除1台设备后继续"));
        // this phone is listed by its name as the phone tells it (the app sends it URL-encoded)
        assertTrue(shown.toString(), StartTest.await(() -> StartTest.texts(gate).contains(Build.MODEL + "[Android_" + Build.VERSION.RELEASE + "]")));

        StartTest.awaitToastWindow();
        gate.findViewById(R.id.tv_need_remove_number).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请移除1台设备后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(RemoveDeviceActivity.class, StartTest.runUntilIdle(gate).getClass());
    }
}
