package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.widget.LinearLayout;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.activity.splash.SplashActivity;
import cn.belrafen.cinema.provider.ClockNoImgWidgetProvider;
import cn.belrafen.cinema.provider.ClockWidgetProvider;
import cn.belrafen.cinema.activity.personwidgetext.PersonWidgetShowActivity;
import cn.belrafen.cinema.utils.CodeJumpUtils;

/**
 * The widgets on offer are listed; one is claimed, then worn, as the stand-in keeps it.
 * The home-screen widgets show their buttons at their declared size and a tap opens the app there.
 */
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

    /** A home screen holding the widget's view at the size its provider info declares (minWidth x minHeight). */
    private static void place(LinearLayout home, View widget, int info) throws Exception {
        XmlResourceParser xml = home.getResources().getXml(info);
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        float dp = home.getResources().getDisplayMetrics().density;
        String ns = "http://schemas.android.com/apk/res/android";
        home.addView(widget, new LinearLayout.LayoutParams(
                (int) (Float.parseFloat(xml.getAttributeValue(ns, "minWidth").replace("dip", "")) * dp),
                (int) (Float.parseFloat(xml.getAttributeValue(ns, "minHeight").replace("dip", "")) * dp)));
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

        // One sign-in per JVM: the home-screen widgets as the launcher draws them from the providers' views
        AppWidgetManager manager = AppWidgetManager.getInstance(main);
        int plain = shadowOf(manager).createWidget(ClockNoImgWidgetProvider.class, R.layout.layout_widget_noimg);
        int picture = shadowOf(manager).createWidget(ClockWidgetProvider.class, R.layout.layout_widget);
        // (Robolectric's manager skips an update by provider name, which the plain provider sends: its view goes by id)
        manager.updateAppWidget(plain, new ClockNoImgWidgetProvider().buildView(main));
        new ClockWidgetProvider().updateWidget(main, new int[] {picture}, manager, null);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout home = new LinearLayout(screen);
        home.setOrientation(LinearLayout.VERTICAL);
        screen.setContentView(home);
        place(home, shadowOf(manager).getViewFor(picture), R.xml.clock_widget_info);
        place(home, shadowOf(manager).getViewFor(plain), R.xml.clock_noimg_widget_info);
        StartTest.runUntilIdle(screen);
        StartTest.show(screen, "home-widgets.png");
        StartTest.assertShown(home, R.id.widget_movieimg, R.id.widget_fav, R.id.widget_history, R.id.widget_scan, R.id.widget_download,
                R.id.widget_noimg_fav, R.id.widget_noimg_history, R.id.widget_noimg_scan, R.id.widget_noimg_download);
        assertEquals(Arrays.asList("我的收藏", "观影历史", "扫一扫", "离线缓存"), StartTest.texts(home.getChildAt(1)));
        assertTrue(StartTest.texts(home).toString(), StartTest.texts(home.getChildAt(0)).containsAll(Arrays.asList("我的收藏", "观影历史", "扫一扫", "离线缓存")));

        // 我的收藏 on the plain widget opens the app on the user's favourites
        home.findViewById(R.id.widget_noimg_fav).performClick();
        Intent collect = ShortcutsAndLinksTest.nextStarted();
        assertEquals(6, collect.getIntExtra("SHORT_CUT_INDEX", -1));
        Activity favourites = ShortcutsAndLinksTest.skipSplash(StartTest.runUntilIdle(Robolectric.buildActivity(SplashActivity.class, collect).setup().get()));
        assertEquals(MovieCollectActivity.class, favourites.getClass());
        assertTrue(StartTest.texts(favourites).toString(), StartTest.texts(favourites).contains("星港夜航"));
        // 观影历史 on the picture widget opens the app on the history (index 5)
        home.findViewById(R.id.widget_history).performClick();
        assertEquals(5, ShortcutsAndLinksTest.nextStarted().getIntExtra("SHORT_CUT_INDEX", -1));
    }
}
