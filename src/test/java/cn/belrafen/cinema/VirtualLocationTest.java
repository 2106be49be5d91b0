package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.nearbypeople.activity.NearbyPeopleActivity;
import cn.belrafen.cinema.activity.nearbypeople.activity.SelectLocationActivity;
import cn.belrafen.cinema.entity.nearbypeople.Data;
import cn.belrafen.cinema.view.SearchLayout;

/**
 * On the nearby page the user picks a virtual location instead of the phone's: the place
 * picker searches a place, the user taps it and sends it; the stand-in keeps the chosen point and
 * the nearby list follows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VirtualLocationTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theNearbyListFollowsThePlaceChosen() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"640027\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(NearbyPeopleActivity.class, page.getClass());

        // Location is not allowed: the user chooses "where do you want to be" instead.
        page.findViewById(R.id.ll_open_virtual_location).performClick();
        Activity picker = StartTest.runUntilIdle(page);
        assertEquals(SelectLocationActivity.class, picker.getClass());

        // A place the map does not know finds nothing, and says so.
        EditText field = ((SearchLayout) picker.findViewById(R.id.sl_search)).getEditText();
        StartTest.awaitToastWindow();
        field.setText("火星基地");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.runUntilIdle(picker);
        assertEquals("无搜索结果", ShadowToast.getTextOfLatestToast());

        // The user searches the Bund and taps it in the list, then sends it.
        field.setText("外滩");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.runUntilIdle(picker);
        RecyclerView places = picker.findViewById(R.id.rv_poi_address);
        List<String> titles = StartTest.texts(picker);
        assertTrue(titles.toString(), titles.contains("外滩"));
        StartTest.show(picker, "select-location.png");
        for (int i = 0; i < places.getChildCount(); i++) {
            TextView title = places.getChildAt(i).findViewById(R.id.tv_address);
            if ("外滩".contentEquals(title.getText())) {
                places.getChildAt(i).performClick();
            }
        }
        StartTest.runUntilIdle(picker);
        picker.findViewById(R.id.tv_send_location).performClick();
        page = StartTest.runUntilIdle(picker);
        assertEquals(NearbyPeopleActivity.class, page.getClass());
        StartTest.show(page, "nearby-virtual.png");

        // The stand-in keeps the chosen point, marked virtual, and lists who is near it: 四方客 in
        // Shanghai, not the users in Beijing.
        JsonObject at = StartTest.backend.user(10003).getAsJsonObject("location");
        assertTrue(StartTest.backend.user(10003) + " " + StartTest.texts(page), at != null);
        assertEquals(31.2400, at.get("latitude").getAsDouble(), 0.001);
        assertEquals(121.4900, at.get("longitude").getAsDouble(), 0.001);
        assertTrue(at.toString(), at.get("virtual_location_status").getAsBoolean());
        RecyclerView list = page.findViewById(R.id.rv_nearby);
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((Data) item).getUser_infos().get(0).getUser_nickname());
        }
        assertEquals(Arrays.asList("四方客"), names);
    }
}
