package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.vcinemalibrary.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.ar_device.ARDeviceInfoActivity;
import cn.belrafen.cinema.activity.ar_device.ARDevicePreparePairActivity;
import cn.belrafen.cinema.activity.ar_device.ARDeviceWiFiListActivity;
import cn.belrafen.cinema.activity.ar_device.dialog.DeviceFastConnectDialog;
import cn.belrafen.cinema.utils.BleConstants;
import stubs.device.ArHeadset;

/**
 * A user with no headset taps the headset push; the pairing page finds the unpaired headset
 * over Bluetooth, the user connects it, picks its Wi-Fi from the list the headset reports and gives
 * the password; the headset joins and activates itself for the user, and the headset's page opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArDevicePairTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aNewHeadsetIsPairedGivenWifiAndBoundToTheUser() throws Exception {
        ArHeadset headset = new ArHeadset("AA:BB:CC:00:00:03", "AR8800B2", "0", BleConstants.INSTANCE.getSERVICE_UUID(), "2")
                .withNetwork("Home-5G", "12345678").withNetwork("Guest", "guest-pass");
        ArHeadset.placeInRange(headset);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CHANGE_WIFI_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone is on mobile data, so the headset is asked for the networks it sees
        ((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        // the welcome video was watched on an earlier visit
        SPUtils.getInstance().saveBoolean("DEVICE_WELCOME_VIDEO", true);
        Intent push = new Intent(app, ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"640020\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        Activity prepare = StartTest.runUntilIdle(main);
        assertEquals(ARDevicePreparePairActivity.class, prepare.getClass());

        prepare.findViewById(R.id.tv_click_tips).performClick();
        assertTrue("the headset is offered", StartTest.await(
                () -> ShadowDialog.getLatestDialog() instanceof DeviceFastConnectDialog && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ar_device_add_new_device).performClick();
        Activity wifi = StartTest.runUntilIdle(prepare);
        assertEquals(ARDeviceWiFiListActivity.class, wifi.getClass());

        RecyclerView list = wifi.findViewById(R.id.activity_ar_device_rv_wifi_list);
        assertTrue("the headset's networks are listed", StartTest.await(() -> StartTest.texts(wifi).contains("Guest")));
        StartTest.show(wifi, "headset-wifi.png");
        list.getChildAt(0).performClick();
        StartTest.runUntilIdle(wifi);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.fragment_connect_wifi_dialog_wifi_password)).setText("12345678");
        password.findViewById(R.id.fragment_connect_wifi_dialog_confirm).performClick();

        assertTrue("the headset is bound to the user", StartTest.await(
                () -> ArDeviceManageTest.headset("AR8800B2").get("user_id").getAsInt() == 10003));
        assertEquals("Home-5G", headset.getWifiName());
        Activity info = StartTest.runUntilIdle(wifi);
        assertEquals(ARDeviceInfoActivity.class, info.getClass());
    }
}
