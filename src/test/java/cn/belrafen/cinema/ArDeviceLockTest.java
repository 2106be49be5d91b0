package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.belrafen.cinema.activity.ar_device.ARDeviceSecurityActivity;

/**
 * The user locks the headset with a 4-digit password from its page; on the headset a
 * wrong password is refused and the right one unlocks it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArDeviceLockTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The headset, signed in as its owner, sends the password typed on it. */
    private static JsonObject unlockOnHeadset(String pwd) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StartTest.backend.baseUrl()
                + "v5.0/ar_device/ar_unlock?device_id=AR8800A1&pwd=" + pwd).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("verify_info", StartTest.backend.verifyInfo(10006));
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("content");
        }
    }

    private static void type(View box, String digits) {
        for (char d : digits.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (d - '0');
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    @Test
    public void theHeadsetIsLockedWithAPasswordThatAloneUnlocksIt() throws Exception {
        Activity info = ArDeviceManageTest.openHeadset("13800000006");
        info.findViewById(R.id.activity_ar_device_info_rel_security).performClick();
        Activity security = StartTest.runUntilIdle(info);
        assertEquals(ARDeviceSecurityActivity.class, security.getClass());
        assertTrue(StartTest.texts(security).toString(), StartTest.texts(security).contains("锁定"));
        security.findViewById(R.id.activity_ar_device_input_completed).performClick();
        StartTest.runUntilIdle(security);
        type(security.findViewById(R.id.activity_ar_device_password), "2580");
        StartTest.runUntilIdle(security);
        StartTest.show(security, "headset-lock.png");
        security.findViewById(R.id.activity_ar_device_input_completed).performClick();
        assertTrue("the headset is locked", StartTest.await(
                () -> ArDeviceManageTest.headset("AR8800A1").get("locked").getAsBoolean()));
        assertEquals("2580", ArDeviceManageTest.headset("AR8800A1").get("pwd").getAsString());

        JsonObject wrong = unlockOnHeadset("1234");
        assertEquals("0", wrong.get("unlock_result_status").getAsString());
        assertTrue(ArDeviceManageTest.headset("AR8800A1").get("locked").getAsBoolean());
        JsonObject right = unlockOnHeadset("2580");
        assertEquals("1", right.get("unlock_result_status").getAsString());
        assertFalse(ArDeviceManageTest.headset("AR8800A1").get("locked").getAsBoolean());
    }
}
