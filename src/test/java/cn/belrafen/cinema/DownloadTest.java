package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.activity.moviecache.DownloadingMoviesActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;

/**
 * A movie queued on its page waits on mobile data; the downloading page starts
 * it once the user accepts mobile data, DownloadManager fetches the stand-in's file in ranges into
 * the app's folder, and the cache page lists the movie and plays the local file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Lets the main looper run, without moving the clock, while the app's threads work. */
    private static void work(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The activity that from started last, set up. */
    static Activity open(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return StartTest.runUntilIdle(Robolectric.buildActivity(StartTest.classOf(next), next).setup().get());
    }

    /** The phone's internal storage, there when the app starts, with room to spare. */
    static File phoneStorage() throws IOException {
        File phone = Files.createTempDirectory("phone").toFile();
        new ShadowStorageManager().addStorageVolume(new StorageVolumeBuilder("internal", phone, "Internal",
                android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).setIsEmulated(true).build());
        ShadowStatFs.registerStats(phone, 1 << 20, 1 << 19, 1 << 19);
        return phone;
    }

    @Test
    public void aQueuedMovieIsFetchedIntoTheAppsFolderAndPlaysFromTheCachePage() throws Exception {
        File phone = phoneStorage();
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");

        Activity detail = StartTest.movieDetail(main, 1001, 1);
        detail.findViewById(R.id.ll_download).performClick();
        work(5);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.dialog_reminder_devices_movie_name).performClick();
        work(5);
        // "My caches": the cache page shows the waiting download; its row opens the downloading page.
        picker.findViewById(R.id.dialog_download_episode_my_caches_file).performClick();
        Activity cache = open(detail);
        assertEquals(CacheMoviesActivity.class, cache.getClass());
        RecyclerView list = cache.findViewById(R.id.movieListview);
        list.getChildAt(0).findViewById(R.id.ll_downloading).performClick();
        Activity downloading = open(cache);
        assertEquals(DownloadingMoviesActivity.class, downloading.getClass());
        assertTrue(StartTest.texts(downloading).toString(), StartTest.texts(downloading).contains("星港夜航"));

        // Start all; on mobile data the app asks first, and the user goes on.
        downloading.findViewById(R.id.ll_download_control).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_continue).performClick();
        File folder = new File(phone, "Android/data/" + downloading.getPackageName() + "/pumpkinvideo");
        File[] files = null;
        for (long end = System.currentTimeMillis() + 30000; (files == null || files.length == 0 || files[0].length() < 7020 * 32) && System.currentTimeMillis() < end; ) {
            work(1);
            files = folder.listFiles();
        }
        assertEquals(7020 * 32, files[0].length());
        work(10);
        downloading.finish();

        // Back on the cache page the movie is listed; a tap plays the local file.
        cache = StartTest.runUntilIdle(Robolectric.buildActivity(CacheMoviesActivity.class).setup().get());
        assertTrue(StartTest.texts(cache).toString(), StartTest.texts(cache).contains("星港夜航"));
        list = cache.findViewById(R.id.movieListview);
        View row = list.getChildAt(0).findViewById(R.id.ll_movie_cache);
        row.performClick();
        Intent play = shadowOf(cache).getNextStartedActivity();
        assertEquals(HorizontalActivityNewPlayer.class.getName(), play.getComponent().getClassName());
        Bundle bundle = play.getBundleExtra("PLAYER_BUNDLE_PARAMS");
        assertEquals("1", bundle.getString("IS_FROM_CACHE"));
    }
}
