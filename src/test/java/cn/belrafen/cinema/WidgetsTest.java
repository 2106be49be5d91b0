package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.personwidgetext.PersonWidgetShowActivity;
import cn.belrafen.cinema.utils.CodeJumpUtils;

/** Job 69: the widgets on offer are listed; one is claimed, then worn, as the stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The tappable cell (flContainer) of the shown grid whose name reads name. */
    private static View cell(View root, String name) {
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View v = root;
            while (v != null && v.getId() != R.id.flContainer) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cell(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject owned(String id) {
        JsonObject user = StartTest.backend.user(10001);
        for (JsonElement e : user.has("widgets") ? user.getAsJsonArray("widgets") : new JsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aWidgetOnOfferIsClaimedThenWorn() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        CodeJumpUtils.INSTANCE.jumpActivity("640018", "{}");
        Activity widgets = StartTest.runUntilIdle(main);
        assertEquals(PersonWidgetShowActivity.class, widgets.getClass());
        StartTest.show(widgets, "widgets-offer.png");
        List<String> shown = StartTest.texts(widgets);
        // the limited tab lists w4, on offer now; w5 is still to come
        View offer = cell(widgets.getWindow().getDecorView(), "星光限定");
        assertTrue(shown.toString(), offer != null && !shown.contains("夏日挂件"));

        offer.performClick();
        StartTest.runUntilIdle(widgets);
        widgets.findViewById(R.id.actionSubmitView).performClick();
        StartTest.runUntilIdle(widgets);
        assertTrue(owned("w4") != null);
        assertFalse(owned("w4").get("wearing").getAsBoolean());

        widgets.findViewById(R.id.actionSubmitView).performClick();
        StartTest.runUntilIdle(widgets);
        assertTrue(owned("w4").get("wearing").getAsBoolean());
    }
}
