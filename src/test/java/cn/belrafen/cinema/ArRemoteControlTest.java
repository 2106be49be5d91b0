package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import cn.belrafen.cinema.activity.RemoteControlActivity;
import cn.belrafen.cinema.utils.BleConstants;
import stubs.device.ArHeadset;

/**
 * From the headset's page the user opens the remote; the phone finds the user's headset
 * over Bluetooth, connects, reads its Bluetooth version, and the keys tapped reach the headset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArRemoteControlTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theTappedKeysReachTheUsersHeadset() throws Exception {
        String owner = ArDeviceManageTest.headset("AR8800A1").get("user_id").getAsString();
        ArHeadset stranger = new ArHeadset("AA:BB:CC:00:00:02", "AR8800C3", "10099", BleConstants.INSTANCE.getSERVICE_UUID(), "2.0");
        ArHeadset headset = new ArHeadset("AA:BB:CC:00:00:01", "AR8800A1", owner, BleConstants.INSTANCE.getSERVICE_UUID(), "3.1");
        ArHeadset.placeInRange(stranger);
        ArHeadset.placeInRange(headset);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity info = ArDeviceManageTest.openHeadset("13800000006");
        info.findViewById(R.id.activity_ar_device_info_rel_device_remote_connect).performClick();
        Activity remote = StartTest.runUntilIdle(info);
        assertEquals(RemoteControlActivity.class, remote.getClass());
        assertTrue("the headset's version came back", StartTest.await(() -> "3.1".equals(BleConstants.INSTANCE.getBLE_VERSION())));
        StartTest.show(remote, "remote.png");

        remote.findViewById(R.id.activity_remote_control_top).performClick();
        remote.findViewById(R.id.activity_remote_control_center).performClick();
        remote.findViewById(R.id.sb_volume_add).performClick();
        assertTrue(StartTest.await(() -> headset.getKeys().size() == 3));
        assertEquals(Arrays.asList(BleConstants.INSTANCE.getKEY_EVENT_DPAD_TOP(), BleConstants.INSTANCE.getKEY_EVENT_DPAD_CENTER(),
                BleConstants.INSTANCE.getKEY_EVENT_VOLUME_UP()), headset.getKeys());
        assertTrue("another user's headset gets nothing", stranger.getKeys().isEmpty());
    }
}
