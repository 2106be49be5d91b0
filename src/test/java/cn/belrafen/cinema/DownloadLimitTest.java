package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.vcinemalibrary.utils.DateTools;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * The licence rules: with 30 movies (or 4 series) cached the detail page's download
 * offers only to delete some, and a download that completed more than 30 days ago shows as expired
 * and does not play.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadLimitTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void thirtyCachedMoviesStopTheNextAndOneCompleted31DaysAgoDoesNotPlay() throws Exception {
        File phone = DownloadTest.phoneStorage();
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");

        // 30 downloaded movies in the app's table, stored as DownloadManager stores a finished one:
        // 29 completed now, the last completed 31 days ago (its record holds completion + 30 days).
        File folder = new File(phone, "Android/data/" + main.getPackageName() + "/pumpkinvideo");
        folder.mkdirs();
        for (int i = 1; i <= 30; i++) {
            File file = new File(folder, "m" + i + ".mp4");
            Files.write(file.toPath(), new byte[1024]);
            VideoDownloadInfo info = new VideoDownloadInfo();
            info.video_id = 3000 + i;
            info.name = "缓存影片" + i;
            info.is_type = 1;
            info.setState(4);
            info.setDownloadUrl(StartTest.backend.baseUrl() + "/download/m" + i + ".mp4");
            info.setFullDir(file.getAbsolutePath());
            info.setFileName(file.getName());
            info.setFileSize(1024);
            info.setDownloadSize(1024);
            info.movie_download_complete_time = DateTools.getFetureDate(30) - (i == 30 ? 31 * DAY : 0);
            PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(info, true);
        }

        // The 31st movie: its page's download offers to delete cached movies instead of the picker.
        Activity detail = StartTest.movieDetail(main, 1001, 1);
        detail.findViewById(R.id.ll_download).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.download_num_tip),
                ((TextView) limit.findViewById(R.id.txt_content)).getText().toString());
        limit.findViewById(R.id.txt_continue).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CacheMoviesActivity.class.getName(), next.getComponent().getClassName());

        // The cache page marks the expired movie (listed first); a fresh one is not marked.
        Activity cache = StartTest.runUntilIdle(Robolectric.buildActivity(CacheMoviesActivity.class, next).setup().get());
        RecyclerView list = cache.findViewById(R.id.movieListview);
        View expired = list.getChildAt(0);
        assertEquals("缓存影片30", ((TextView) expired.findViewById(R.id.txt_cache_movie_name)).getText().toString());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.past_movie_image).getVisibility());
        TextView reminder = expired.findViewById(R.id.txt_vip_reminder);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        assertEquals(cache.getString(R.string.cache_movie_past_tip), reminder.getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.past_movie_image).getVisibility());

        // A tap tells the user it has expired and starts no player, though its file is there.
        StartTest.awaitToastWindow();
        expired.findViewById(R.id.ll_movie_cache).performClick();
        String tip = cache.getString(R.string.click_past_cache_movie_tip);
        assertTrue(ShadowToast.getTextOfLatestToast(), StartTest.await(() -> tip.equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(cache).getNextStartedActivity());

        // 4 cached series, two episodes each, stored as DownloadManager stores a finished episode.
        for (int i = 0; i < 8; i++) {
            VideoDownloadInfo episode = new VideoDownloadInfo();
            episode.video_id = 4001 + i / 2;
            episode.name = "缓存剧集" + (i / 2 + 1);
            episode.is_type = 2;
            episode.season_id = 4101 + i / 2;
            episode.teleplay_episode_id = 4201 + i;
            episode.teleplayIndex = i % 2 + 1;
            episode.setState(4);
            episode.setDownloadUrl(StartTest.backend.baseUrl() + "/download/e" + i + ".mp4");
            episode.movie_download_complete_time = DateTools.getFetureDate(30);
            PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(episode, true);
        }

        // A 5th series (长街少年): its page's download shows the limit dialog, and no episode picker follows.
        Activity series = StartTest.movieDetail(main, 2001, 2);
        series.findViewById(R.id.ll_download).performClick();
        StartTest.runUntilIdle(series);
        Dialog seriesLimit = ShadowDialog.getLatestDialog();
        assertTrue(seriesLimit != limit && seriesLimit.isShowing());
        assertEquals(series.getString(R.string.download_num_tip),
                ((TextView) seriesLimit.findViewById(R.id.txt_content)).getText().toString());
    }
}
