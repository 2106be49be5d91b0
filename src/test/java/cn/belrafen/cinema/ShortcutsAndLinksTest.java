package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.splash.SplashActivity;
import cn.belrafen.cinema.provider.ClockWidgetProvider;

/**
 * The launcher's dynamic shortcuts, a scheme link and the clock widget, each started with
 * the intent Android hands the app, open their screens on a signed-in app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutsAndLinksTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** What the launcher does with a tapped shortcut or a link: start the activity its intent resolves to. */
    static Activity launch(Intent intent) throws InterruptedException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ModuleJumpActivity.class.getName(), info.activityInfo.name);
        return StartTest.runUntilIdle(Robolectric.buildActivity(ModuleJumpActivity.class, intent).setup().get());
    }

    /** The splash now has a picture with a countdown; the user skips it. */
    static Activity skipSplash(Activity screen) throws InterruptedException {
        if (screen instanceof SplashActivity) {
            screen.findViewById(R.id.btn_splash).performClick();
            return StartTest.runUntilIdle(screen);
        }
        return screen;
    }

    static Intent shortcut(List<ShortcutInfo> shortcuts, String id) {
        for (ShortcutInfo s : shortcuts) {
            if (s.getId().equals(id)) {
                return new Intent(s.getIntent());
            }
        }
        throw new AssertionError("no shortcut " + id);
    }

    /** Lets the app run until it starts an activity; returns that intent without starting it. */
    static Intent nextStarted() throws InterruptedException {
        for (long i = 0, end = System.currentTimeMillis() + 30000; i < 100 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void shortcutsLinksAndTheWidgetOpenTheirScreens() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(4, shortcuts.size());

        // history: the play records of 10001 (data.json)
        Activity history = launch(shortcut(shortcuts, "history_cut"));
        assertEquals(MovieHistoryActivity2.class, history.getClass());
        assertTrue(StartTest.texts(history).toString(), StartTest.texts(history).contains("长街少年"));
        // favourites: 10001's favourite movies
        Activity favourites = launch(shortcut(shortcuts, "collect_cut"));
        assertEquals(MovieCollectActivity.class, favourites.getClass());
        assertTrue(StartTest.texts(favourites).toString(), StartTest.texts(favourites).contains("星港夜航"));

        // a link of type 1 (a movie) goes through the router to the movie's page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pumpkin://belrafen.cn/open?type=1&id=1001&viewsource=-70"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Activity detail = launch(link);
        assertEquals(MovieDetailAndCommentActivity.class, detail.getClass());
        assertEquals(1001, detail.getIntent().getIntExtra("MOVIE_ID", 0));
        assertTrue(StartTest.texts(detail).toString(), StartTest.texts(detail).contains("一艘货运飞船在星港停泊的最后一夜。"));

        // the cloud-disk share link opens the sharer's disk
        Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse("pumpkin://belrafen.cn/clouddisk/home?share_id=s9&user_id=10003"));
        Robolectric.buildActivity(ModuleJumpActivity.class, share).setup();
        Intent disk = nextStarted();
        assertEquals("cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskActivity", disk.getComponent().getClassName());

        // the clock widget: an update fetches the daily pick, whose poster opens the app on that movie
        AppWidgetManager widgets = AppWidgetManager.getInstance(main);
        ShadowAppWidgetManager shadowWidgets = shadowOf(widgets);
        int widget = shadowWidgets.createWidget(ClockWidgetProvider.class, R.layout.layout_widget);
        main.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(main, ClockWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
        View shown = null;
        for (long i = 0, end = System.currentTimeMillis() + 30000; i < 100 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = shadowWidgets.getViewFor(widget);
            if (shown != null && shown.findViewById(R.id.widget_movieimg).hasOnClickListeners()) {
                break;
            }
            Thread.sleep(50);
        }
        shown.findViewById(R.id.widget_movieimg).performClick();
        Intent poster = nextStarted();
        assertEquals(SplashActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(1001, poster.getIntExtra("MOVIE_ID", 0));
        // its history button opens the app on the history page
        shown.findViewById(R.id.widget_history).performClick();
        Intent button = nextStarted();
        assertEquals(5, button.getIntExtra("SHORT_CUT_INDEX", -1));
        Activity fromWidget = skipSplash(StartTest.runUntilIdle(Robolectric.buildActivity(SplashActivity.class, button).setup().get()));
        assertEquals(MovieHistoryActivity2.class, fromWidget.getClass());
    }
}
