package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import java.io.File;
import java.util.List;

import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.activity.moviecache.DownloadingMoviesActivity;
import cn.belrafen.cinema.activity.moviecache.TeleplayCacheSwipActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.view.customdialog.TeleplayEpisodeDialog;

/**
 * Downloading a series: episodes queued in its page's download picker; on the downloading
 * page one is paused halfway (its part stays on disk) and resumed from there, another is paused and
 * deleted with its part; the cache page shows the series as one row, which opens its episodes,
 * and an episode plays from the local file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadSeriesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String state(RecyclerView list, int position) {
        View row = row(list, position);
        return row == null ? "" : ((TextView) row.findViewById(R.id.txt_download_remind)).getText().toString();
    }

    /** Taps a row's view once the page's 1.5 s guard between taps has passed. */
    private static void tap(RecyclerView list, int position, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 1600;
        StartTest.await(() -> System.currentTimeMillis() > end);
        row(list, position).findViewById(id).performClick();
    }

    private static long length(File folder, int index) {
        File[] files = folder.listFiles();
        return files == null || files.length <= index ? -1 : files[index].length();
    }

    @Test
    public void episodesArePausedResumedAndDeletedThenTheSeriesOpensFromTheCachePage() throws Exception {
        File phone = DownloadTest.phoneStorage();
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");

        // data.json: 长街少年 (2001), season 1 has three episodes of 2700, 2640 and 2760 s.
        Activity detail = StartTest.movieDetail(main, 2001, 2);
        detail.findViewById(R.id.ll_download).performClick();
        assertTrue(StartTest.await(() -> ShadowDialog.getLatestDialog() instanceof TeleplayEpisodeDialog));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView cells = picker.findViewById(R.id.teleplay_episode_recyclerview);
        assertTrue(StartTest.await(() -> cells.getChildCount() == 3));
        // the picker shows its parts at phone size: close, download all, the storage bar and 查看缓存
        StartTest.assertShown(picker.getWindow().getDecorView(), R.id.ll_close, R.id.download_all, R.id.ll_memory,
                R.id.ll_cache_movie, R.id.fl_teleplay_num);
        List<String> words = StartTest.texts(picker.getWindow().getDecorView());
        assertTrue(words.toString(), words.contains("全部下载") && words.contains("关闭") && words.contains("查看缓存"));
        for (int k = 0; k < 3; k++) {
            cells.getChildAt(k).findViewById(R.id.fl_teleplay_num).performClick();
        }
        picker.findViewById(R.id.ll_cache_movie).performClick();
        Activity cache = DownloadTest.open(detail);
        assertEquals(CacheMoviesActivity.class, cache.getClass());
        RecyclerView cacheList = cache.findViewById(R.id.movieListview);
        cacheList.getChildAt(0).findViewById(R.id.ll_downloading).performClick();
        Activity downloading = DownloadTest.open(cache);
        assertEquals(DownloadingMoviesActivity.class, downloading.getClass());
        RecyclerView list = downloading.findViewById(R.id.downloadListview);
        assertTrue(StartTest.await(() -> list.getAdapter().getItemCount() == 3 && row(list, 2) != null));

        // Start all on mobile data; the stand-in holds each file part halfway.
        StartTest.backend.mediaHalves.drainPermits();
        downloading.findViewById(R.id.ll_download_control).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_continue).performClick();
        File folder = new File(phone, "Android/data/" + downloading.getPackageName() + "/pumpkinvideo");
        assertTrue(StartTest.await(() -> length(folder, 0) == 2700 * 32 / 2));
        File first = folder.listFiles()[0];

        // A tap pauses the first episode: its row says so and its half stays on disk.
        String paused = downloading.getString(R.string.cache_pause);
        tap(list, 0, R.id.ll_content);
        assertTrue(state(list, 0), StartTest.await(() -> paused.equals(state(list, 0))));
        assertEquals(2700 * 32 / 2, first.length());

        // The second episode is started, held, paused and deleted: its row and its part go.
        tap(list, 1, R.id.ll_content);
        assertTrue(StartTest.await(() -> folder.listFiles().length == 2 && length(folder, 1) + length(folder, 0) == 2700 * 32 / 2 + 2640 * 32 / 2));
        File second = folder.listFiles()[0].equals(first) ? folder.listFiles()[1] : folder.listFiles()[0];
        tap(list, 1, R.id.ll_content);
        assertTrue(state(list, 1), StartTest.await(() -> paused.equals(state(list, 1))));
        tap(list, 1, R.id.txt_delete);
        assertTrue(StartTest.await(() -> list.getAdapter().getItemCount() == 2));
        assertFalse(second.exists());

        // A tap resumes the first episode from its half: the rest comes as a range.
        StartTest.backend.mediaHalves.release(1 << 20);
        tap(list, 0, R.id.ll_content);
        assertTrue(StartTest.await(() -> first.length() == 2700 * 32));
        assertTrue(StartTest.await(() -> list.getAdapter().getItemCount() == 1));
        downloading.finish();

        // The cache page shows the series as one row; a tap opens its downloaded episodes.
        cache = StartTest.runUntilIdle(Robolectric.buildActivity(CacheMoviesActivity.class).setup().get());
        cacheList = cache.findViewById(R.id.movieListview);
        View seriesRow = null;
        int finishedRows = 0;
        for (int k = 0; k < cacheList.getChildCount(); k++) {
            // View type 1: a finished row (CacheMoviesAdapter.TYPE_CACHE_COMPLETE).
            if (cacheList.getChildViewHolder(cacheList.getChildAt(k)).getItemViewType() == 1) {
                seriesRow = cacheList.getChildAt(k).findViewById(R.id.ll_movie_cache);
                finishedRows++;
            }
        }
        assertEquals(1, finishedRows);
        assertTrue(StartTest.texts(cache).toString(), StartTest.texts(cache).contains("长街少年"));
        seriesRow.performClick();
        Activity episodes = DownloadTest.open(cache);
        assertEquals(TeleplayCacheSwipActivity.class, episodes.getClass());
        String episodeOne = episodes.getString(R.string.cache_teleplay_episode_number, "1");
        assertTrue(StartTest.await(() -> StartTest.texts(episodes).contains(episodeOne)));
        assertFalse(StartTest.texts(episodes).toString(),
                StartTest.texts(episodes).contains(episodes.getString(R.string.cache_teleplay_episode_number, "2")));

        // A tap on the episode plays its local file.
        RecyclerView episodeList = episodes.findViewById(R.id.movieListview);
        View episodeRow = null;
        for (int k = 0; k < episodeList.getChildCount(); k++) {
            View r = episodeList.getChildAt(k).findViewById(R.id.ll_movie_cache);
            episodeRow = r != null ? r : episodeRow;
        }
        episodeRow.performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        assertEquals(HorizontalActivityNewPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getBundleExtra("PLAYER_BUNDLE_PARAMS").getString("IS_FROM_CACHE"));
    }
}
