package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.nearbypeople.activity.NearbyPeopleActivity;
import cn.belrafen.cinema.entity.nearbypeople.Data;

/**
 * A nearby-people push (jump code 640027) opens the page; the user allows the location,
 * which the phone's location manager gives, and the stand-in lists the users near it; the user asks
 * one of them to watch together.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyPeopleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theUsersNearTheLocationAreListed() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        // The phone is at Wangfujing, Beijing.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setLocationEnabled(true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9150);
        here.setLongitude(116.4110);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadow.simulateLocation(here);

        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"640027\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(NearbyPeopleActivity.class, page.getClass());
        StartTest.show(page, "nearby-first.png");

        // The page asks for the location: the user goes on to allow it.
        page.findViewById(R.id.tv_open_location).performClick();
        StartTest.runUntilIdle(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        page = StartTest.runUntilIdle(page);
        // under load the location SDK can start listening after a single fix went by: the phone
        // keeps reporting its place until the list comes
        Activity listed = page;
        StartTest.await(() -> {
            here.setTime(System.currentTimeMillis());
            shadow.simulateLocation(here);
            return StartTest.texts(listed).contains("影迷阿远");
        });
        StartTest.show(page, "nearby.png");

        JsonObject at = StartTest.backend.user(10003).getAsJsonObject("location");
        assertTrue(StartTest.backend.user(10003) + " " + StartTest.texts(page), at != null);
        // the location SDK shifts the GPS fix onto the map's datum, a few hundred metres
        assertEquals(39.9150, at.get("latitude").getAsDouble(), 0.01);
        assertEquals(116.4110, at.get("longitude").getAsDouble(), 0.01);
        List<String> shown = StartTest.texts(page);
        assertTrue(shown.toString(), shown.contains("影迷阿远") && shown.contains("正在观看《长街少年》"));
        // each row names what its user watched last (夜航人: 冰原纪事, data.json)
        assertTrue(shown.toString(), shown.contains("正在观看《冰原纪事》") && !shown.contains("正在观看《》"));
        // the list holds the two users in Beijing, nearest first (四方客 is in Shanghai)
        RecyclerView list = page.findViewById(R.id.rv_nearby);
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((Data) item).getUser_infos().get(0).getUser_nickname());
        }
        assertEquals(Arrays.asList("影迷阿远", "夜航人"), names);

        // Asking 影迷阿远 (10001) to watch together sends the request, which the stand-in keeps.
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_player_nearby_list_name);
            row = name != null && "影迷阿远".contentEquals(name.getText()) ? list.getChildAt(i) : null;
        }
        // the row reads light on its dark card: the avatar at the left, the name, distance and film beside it
        StartTest.assertShown(row, R.id.item_player_nearby_list_name, R.id.tv_distance, R.id.tv_player_nearby_movie_name, R.id.tv_see_together);
        View head = row.findViewById(R.id.item_player_nearby_list_head_img);
        int[] headAt = new int[2];
        int[] textAt = new int[2];
        head.getLocationInWindow(headAt);
        for (int id : new int[] {R.id.item_player_nearby_list_name, R.id.tv_distance, R.id.tv_player_nearby_movie_name}) {
            TextView text = row.findViewById(id);
            text.getLocationInWindow(textAt);
            assertTrue(text.getText() + " is light", android.graphics.Color.luminance(text.getCurrentTextColor()) > 0.5f);
            assertTrue(text.getText() + " is beside the avatar", textAt[0] >= headAt[0] + head.getWidth());
        }
        row.findViewById(R.id.tv_see_together).performClick();
        StartTest.runUntilIdle(page);
        JsonArray applies = StartTest.backend.list("watch_applies");
        assertEquals(applies.toString(), 1, applies.size());
        assertEquals("10001", applies.get(0).getAsJsonObject().get("master_id").getAsString());
        assertEquals(10003, applies.get(0).getAsJsonObject().get("from_user_id").getAsInt());

        // The user stops waiting, switches the location off (so no new fix comes) and turns the
        // phone: the rebuilt page keeps the shared location rather than sending an empty one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nearby_people_cancel).performClick();
        StartTest.runUntilIdle(page);
        shadow.setLocationEnabled(false);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        page.recreate();
        StartTest.runUntilIdle(page);
        at = StartTest.backend.user(10003).getAsJsonObject("location");
        assertEquals(at.toString(), 39.9150, at.get("latitude").getAsDouble(), 0.01);
    }
}
