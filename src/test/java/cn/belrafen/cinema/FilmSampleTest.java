package cn.belrafen.cinema;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.time.Duration;

import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceActivity;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * Job 37: a member whose VIP has ended opens the free sampling of hit films (the page code 810007
 * opens); the list's first film plays the address of its sample that the stand-in serves, and the
 * list plays the sample again once the player passes its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilmSampleTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void play(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    @Test
    public void theListPlaysTheSampleOverAndOver() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        Activity films = Robolectric.buildActivity(FilmExperienceActivity.class,
                new Intent(renew, FilmExperienceActivity.class)).setup().get();
        View mobileWarning = null;
        for (int i = 0; i < 20 && (mobileWarning == null || !mobileWarning.isShown()); i++) {
            play(1);
            mobileWarning = films.findViewById(R.id.mobile_warning_layout);
            DataSourcePhone playing = SinglePlayer.INSTANCE.getMDataSource();
            if (playing != null && playing.getPlayUrlFromService() != null && mobileWarning == null) {
                break;
            }
        }
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        DataSourcePhone playing = SinglePlayer.INSTANCE.getMDataSource();
        RecyclerView list = films.findViewById(R.id.viewFilmVideoList);
        String state = playing + " data " + ((cn.belrafen.cinema.activity.filmexperience.adapter.FilmExperienceAdapter) list.getAdapter()).getData().size() + " list " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                + " rows " + list.getChildCount() + " high " + list.getHeight() + " playing "
                + ((FilmExperienceActivity) films).vm.getCurrentPlayMovieIdObservable().getValue() + " " + StartTest.texts(films);
        assertTrue(state, playing != null && playing.getPlayUrlFromService().endsWith("/media/sample/1001/1080P.m3u8"));
        // The list plays the sample (its first 30 seconds) over and over: past its end it starts again.
        int furthest = 0;
        for (int i = 0; i < 40; i++) {
            play(1);
            furthest = Math.max(furthest, SinglePlayer.INSTANCE.getCurrentPosition());
        }
        assertTrue(furthest + " then " + SinglePlayer.INSTANCE.getCurrentPosition(),
                furthest >= 25000 && SinglePlayer.INSTANCE.getCurrentPosition() < furthest);
        assertFalse(StartTest.texts(films).toString(), StartTest.texts(films).contains("试看结束，续费后观看更多"));
    }
}
