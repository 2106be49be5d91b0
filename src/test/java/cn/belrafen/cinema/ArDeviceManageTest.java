package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.ar_device.ARDeviceInfoActivity;
import cn.belrafen.cinema.activity.ar_device.fragment.BottomConnectWiFiDialogFragment;
import cn.belrafen.cinema.activity.ar_device.fragment.BottomModifyARNameDialogFragment;

/**
 * The headset push (640020) opens the user's headset from the stand-in; the user renames it
 * (the command reaches the stand-in's headset) and unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArDeviceManageTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The headset in the stand-in's state. */
    static JsonObject headset(String id) {
        for (JsonElement e : StartTest.backend.list("ar_devices")) {
            if (id.equals(e.getAsJsonObject().get("device_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signs in and taps the headset push, as the app's pushes open it. */
    static Activity openHeadset(String phone) throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, phone);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"640020\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        Activity info = StartTest.runUntilIdle(main);
        assertEquals(ARDeviceInfoActivity.class, info.getClass());
        return info;
    }

    @Test
    public void theUsersHeadsetIsRenamedAndUnbound() throws Exception {
        Activity info = openHeadset("13800000006");
        StartTest.show(info, "headset.png");
        assertTrue(StartTest.texts(info).toString(), StartTest.texts(info).contains("客厅的家庭影院"));

        info.findViewById(R.id.activity_ar_device_info_rel_device_name).performClick();
        StartTest.runUntilIdle(info);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name)).setText("卧室的家庭影院");
        rename.findViewById(R.id.fragment_connect_wifi_dialog_confirm).performClick();
        assertTrue("the headset is renamed", StartTest.await(
                () -> "卧室的家庭影院".equals(headset("AR8800A1").get("device_name").getAsString())));
        assertTrue(StartTest.await(() -> StartTest.texts(info).contains("卧室的家庭影院")));

        info.findViewById(R.id.activity_ar_device_info_rel_delete_device).performClick();
        StartTest.runUntilIdle(info);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_continue).performClick();
        assertTrue("the headset is unbound", StartTest.await(() -> headset("AR8800A1").get("user_id").getAsInt() == 0));
        assertTrue(StartTest.await(info::isFinishing));
    }

    @Test
    public void theRenameSheetOutlivesATurnOfThePhone() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new BottomModifyARNameDialogFragment("客厅的家庭影院").showDialog(host.get().getSupportFragmentManager());
        StartTest.runUntilIdle(host.get());
        // a turn of the phone rebuilds the sheet with the headset's name
        host.recreate();
        assertTrue(StartTest.await(() -> HallViewerTest.dialogWith(R.id.fragment_connect_wifi_dialog_wifi_name) != null));
        Dialog sheet = HallViewerTest.dialogWith(R.id.fragment_connect_wifi_dialog_wifi_name);
        assertEquals("客厅的家庭影院", ((EditText) sheet.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name)).getText().toString());
    }

    @Test
    public void theWifiPasswordSheetOutlivesATurnOfThePhone() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new BottomConnectWiFiDialogFragment("Home-5G").showDialog(host.get().getSupportFragmentManager());
        StartTest.runUntilIdle(host.get());
        // a turn of the phone rebuilds the sheet for the network picked: it still asks only its password
        host.recreate();
        assertTrue(StartTest.await(() -> HallViewerTest.dialogWith(R.id.fragment_connect_wifi_dialog_title) != null));
        Dialog sheet = HallViewerTest.dialogWith(R.id.fragment_connect_wifi_dialog_title);
        assertEquals("输入密码", ((TextView) sheet.findViewById(R.id.fragment_connect_wifi_dialog_title)).getText().toString());
    }
}
