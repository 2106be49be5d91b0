package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.belrafen.vcinemalibrary.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.CallPhoneActivity;
import cn.belrafen.cinema.activity.ProjectionScreenSettingActivity;
import cn.belrafen.cinema.utils.Constants;

/**
 * Pages that nothing in the app opens, started as Android starts them (an explicit intent): the
 * projection setting keeps its switch on the phone, customer service asks to make calls and then
 * opens the dialer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalPagesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void projectionSettingAndCustomerServiceCall() throws Exception {
        StartTest.signIn(StartTest.backend, "13800000001");

        Activity projection = Robolectric.buildActivity(ProjectionScreenSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectionScreenSettingActivity.class)).setup().get();
        CheckBox open = projection.findViewById(R.id.cb_is_open_mp4_projection);
        assertFalse(open.isChecked());
        open.performClick();
        assertTrue(SPUtils.getInstance().getBoolean(Constants.IS_OPEN_PROJECTION_SCREEN));

        // the user has allowed calls
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity call = Robolectric.buildActivity(CallPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CallPhoneActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getData().toString());
        assertTrue(call.isFinishing());
    }
}
