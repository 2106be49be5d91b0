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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity;
import cn.belrafen.cinema.activity.nearbypeople.activity.NearbyPeopleActivity;
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen;
import cn.belrafen.cinema.mqtt.MQTTClientAph;
import com.belrafen.vcinemalibrary.utils.AphClientIdManager;

/**
 * The user asks a nearby movie buddy to watch together; the buddy (on their own
 * phone, played here through the server) agrees and opens a close-friend room for the movie they
 * watch; the user's phone is told over MQTT, goes in, and the room shows what it plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchTogetherTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** A request of the buddy's (10001) own phone to the server; its answer. */
    private static JsonObject buddy(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StartTest.backend.baseUrl() + "v5.0/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("verify_info", StartTest.backend.verifyInfo(10001));
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void theBuddyAgreesAndBothWatchInACloseFriendRoom() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        assertTrue("MQTT connects", StartTest.await(MQTTClientAph.INSTANCE::isConnect));
        List<String> heard = new CopyOnWriteArrayList<>();
        MQTTClientAph.INSTANCE.addMqttMessageListener((type, code, json) -> heard.add(json));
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
        page.findViewById(R.id.tv_open_location).performClick();
        StartTest.runUntilIdle(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        page = StartTest.runUntilIdle(page);
        shadow.simulateLocation(here);
        page = StartTest.runUntilIdle(page);
        // under load the list can come after the looper went quiet
        Activity listed = page;
        StartTest.await(() -> StartTest.texts(listed).contains("影迷阿远"));

        // The user asks 影迷阿远 (10001), who is watching 长街少年, to watch together.
        RecyclerView list = page.findViewById(R.id.rv_nearby);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_player_nearby_list_name);
            row = name != null && "影迷阿远".contentEquals(name.getText()) ? list.getChildAt(i) : null;
        }
        row.findViewById(R.id.tv_see_together).performClick();
        StartTest.runUntilIdle(page);
        JsonArray applies = StartTest.backend.list("watch_applies");
        String applyId = applies.get(0).getAsJsonObject().get("id").getAsString();

        // On the buddy's phone: they agree, then open a room for the movie they watch with the user.
        buddy("nearby/friend_apply_agree", "{\"id\":\"" + applyId + "\",\"agree\":\"1\",\"channel_id\":\"null\"}");
        assertEquals("agreed", StartTest.backend.list("watch_applies").get(0).getAsJsonObject().get("status").getAsString());
        buddy("pumpkin_online/create_lover_channel?movie_id=2001&user_id=10003&user_id2=10001&current_position=0", "{}");

        // The user's phone hears of the room, goes in and shows it.
        assertTrue("heard " + heard + " as " + AphClientIdManager.getInstance().getClientId() + ", rooms "
                + StartTest.backend.list("lover_channels"), StartTest.await(() -> StartTest.backend.list("lover_channels").size() == 1
                && StartTest.backend.list("lover_channels").get(0).getAsJsonObject().getAsJsonArray("joined").size() == 1));
        Activity room = StartTest.runUntilIdle(page);
        assertEquals("heard " + heard + ", toast " + ShadowToast.getTextOfLatestToast() + ", top "
                + ActivityManagerBelrafen.INSTANCE.getTopAnyActivity(), LoverFriendsActivity.class, room.getClass());
        room = StartTest.runUntilIdle(room);
        StartTest.show(room, "close-friend-room.png");
        JsonObject channel = StartTest.backend.list("lover_channels").get(0).getAsJsonObject();
        JsonArray joined = channel.getAsJsonArray("joined");
        assertEquals(10003, joined.get(0).getAsInt());
        // The room lays its player out where the room's scene puts it, across the page.
        View player = ((LoverFriendsActivity) room).getMPlayerContainer();
        assertTrue(player.getWidth() + "x" + player.getHeight(), player.isShown() && player.getWidth() > 0 && player.getHeight() > 0);
        // The room plays the buddy's movie: its player's title names it.
        TextView title = room.findViewById(R.id.tvNormalTitle);
        assertTrue(StartTest.texts(room).toString(), StartTest.texts(room).contains("长街少年")
                || title != null && "长街少年".contentEquals(title.getText()));
    }
}
