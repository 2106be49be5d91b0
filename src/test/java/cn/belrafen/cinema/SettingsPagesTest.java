package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.webkit.WebView;

import com.belrafen.vcinemalibrary.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.List;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.belrafen.cinema.activity.CountAndSafeActivity;
import cn.belrafen.cinema.activity.TopMessageSettingActivity;
import cn.belrafen.cinema.activity.setting.AboutActivity;
import cn.belrafen.cinema.activity.setting.MovieCachePathActivity;
import cn.belrafen.cinema.activity.setting.PlayRepairActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.utils.Constants;

/**
 * The settings hub's other pages: the download folder (the SD card chosen), the reporting
 * channel, the legal page and contact us (web pages the stand-in serves), playback repair, and
 * from account and security the choice of top banners, kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps the view and returns the screen it opens; the test then goes back (finishes it). */
    private static Activity open(Activity from, View tap, Class<?> expected) throws InterruptedException {
        tap.performClick();
        Activity screen = StartTest.runUntilIdle(from);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    /** The settings row that shows the text, or null. */
    private static View row(ViewGroup rows, String text) {
        for (int k = 0; k < rows.getChildCount(); k++) {
            if (StartTest.texts(rows.getChildAt(k)).contains(text)) {
                return rows.getChildAt(k);
            }
        }
        return null;
    }

    @Test
    public void settingsPages() throws Exception {
        Activity settings = SettingsHubTest.openSettings("13800000001");

        // the phone has its own storage and an SD card
        String card = "/storage/1A2B-3C4D";
        shadowOf(settings.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "emulated", new File("/storage/emulated/0"), "phone", Process.myUserHandle(), "mounted").build());
        shadowOf(settings.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "sd", new File(card), "card", Process.myUserHandle(), "mounted").setIsRemovable(true).build());
        ShadowStatFs.registerStats("/storage/emulated/0", 1000, 400, 400);
        ShadowStatFs.registerStats(card, 1000, 900, 900);
        Activity folder = open(settings, settings.findViewById(R.id.rl_moviecache), MovieCachePathActivity.class);
        assertTrue(StartTest.texts(folder).contains(folder.getString(R.string.movie_cache_path)));
        ViewGroup volumes = folder.findViewById(R.id.storage_recyclerView);
        assertEquals(2, volumes.getChildCount());
        View sd = volumes.getChildAt(1);
        assertTrue(StartTest.texts(sd).toString(), StartTest.texts(sd).contains(folder.getString(R.string.movie_cache_sdcard)));
        sd.findViewById(R.id.ll_cache_path).performClick();
        assertEquals(1, SPUtils.getInstance().getInt("MOVIE_CACHE_PATH", 0));
        folder.finish();

        ViewGroup rows = settings.findViewById(R.id.act_setting_ll_options_container);
        Activity web = open(settings, row(rows, "举报渠道"), WebViewActivity.class);
        String page = web.getIntent().getStringExtra("WEB_H5");
        assertEquals(StartTest.backend.baseUrl() + "h5/report.html", page);
        assertTrue(fetch(page).contains("<title>举报渠道</title>"));
        web.finish();

        StartTest.show(settings, "settings.png");
        // the legal row, from the config the me tab fetched (conf/get_law_system_config)
        View law = row(rows, "法律法规");
        assertTrue("the legal row shows", law != null && law.isShown() && law.getHeight() > 0);
        web = open(settings, law, WebViewActivity.class);
        page = web.getIntent().getStringExtra("WEB_H5");
        assertEquals(StartTest.backend.baseUrl() + "h5/law.html", page);
        assertTrue(fetch(page).contains("<title>法律法规</title>"));
        web.finish();

        Activity about = open(settings, settings.findViewById(R.id.about_me), AboutActivity.class);
        assertEquals(StartTest.backend.baseUrl() + "h5/contact.html", SPUtils.getInstance().getString("CONTACT_US_URL_NEW"));
        assertTrue(fetch(SPUtils.getInstance().getString("CONTACT_US_URL_NEW")).contains("<title>联系我们</title>"));
        assertEquals(StartTest.backend.baseUrl() + "h5/contact.html", shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        about.finish();

        open(settings, settings.findViewById(R.id.rl_play_fix), PlayRepairActivity.class).finish();

        Activity safe = open(settings, settings.findViewById(R.id.rl_count_safe), CountAndSafeActivity.class);
        Activity banners = open(safe, safe.findViewById(R.id.rl_app_notify_manager), TopMessageSettingActivity.class);
        // the 13 kinds are labelled rows of a list that scrolls; the last one is reached by scrolling
        ViewGroup kinds = (ViewGroup) banners.findViewById(R.id.select_view_click_good_comment).getParent();
        assertEquals(13, kinds.getChildCount());
        for (int k = 0; k < kinds.getChildCount(); k++) {
            StartTest.assertShown(kinds.getChildAt(k), R.id.cb_is_show_content, R.id.tv_show_content_remind);
        }
        assertTrue(StartTest.texts(kinds).containsAll(List.of("评论被回复", "智能助手")));
        assertTrue(kinds.getParent() instanceof ScrollView);
        assertTrue(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_REPLY_COMMENT, true));
        banners.findViewById(R.id.select_view_reply_comment).findViewById(R.id.cb_is_show_content).performClick();
        assertFalse(SPUtils.getInstance().getBoolean(Constants.SP_KEY_TOP_MESSAGE_REPLY_COMMENT, true));
    }
}
