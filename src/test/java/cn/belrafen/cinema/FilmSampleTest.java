package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.filmexperience.adapter.FilmExperienceAdapter;
import cn.belrafen.cinema.activity.filmexperience.page.FilmExperienceActivity;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * A member whose VIP has ended opens the free sampling of hit films from the personal
 * centre's served entry (jump code 810007); the list's first film plays the address of its sample that the stand-in serves, and the
 * list plays the sample again once the player passes its end; a tap on the row opens its detail
 * view, where the sample's end shows the VIP cover whose renew button opens the unpaid pay page.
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

    /** The shown "continue on mobile data" button, wherever its warning sits. */
    private static View shownContinue(View view) {
        if (view.getId() == R.id.btn_continureplay && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownContinue(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Looping is switched on when a load fails too: with nothing loaded the list then has no rows, not endless ones. */
    @Test
    public void aLoopingListWithNothingLoadedHasNoRows() {
        FilmExperienceAdapter adapter = new FilmExperienceAdapter();
        adapter.setCircle(true);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void theListLoopsTheSampleAndItsDetailEndsInTheVipCover() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        // The personal centre's served entry 免费看大片 (jump code 810007) opens the sampling.
        Activity films = PersonCenterTest.morePlay(renew, "免费看大片");
        assertEquals(FilmExperienceActivity.class, films.getClass());
        View mobileWarning = null;
        for (long i = 0, end = System.currentTimeMillis() + 30000; (mobileWarning == null || !mobileWarning.isShown()) && (i < 20 || System.currentTimeMillis() < end); i++) {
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

        // A tap on the playing row opens its detail view: there the end of the sample brings the VIP cover.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup container = list.getChildAt(i).findViewById(R.id.viewPlayerContainer);
            if (container != null && container.getChildCount() > 0) {
                row = list.getChildAt(i);
            }
        }
        assertTrue("no row holds the player", row != null);
        row.findViewById(R.id.viewItemContainer).performClick();
        play(2);
        assertTrue("the player stays in the row", films.findViewById(R.id.viewFilmDetail)
                .findViewById(R.id.viewPlay).findViewById(R.id.viewPlayerContainer) != null);
        for (long i = 0, end = System.currentTimeMillis() + 30000; !StartTest.texts(films).contains("试看结束，续费后观看更多") && (i < 45 || System.currentTimeMillis() < end); i++) {
            play(1);
            // On a mobile network the detail's player asks first, as the list did.
            View go = shownContinue(films.getWindow().getDecorView());
            if (go != null) {
                go.performClick();
            }
        }
        assertTrue(SinglePlayer.INSTANCE.getCurrentPosition() + " " + StartTest.texts(films),
                StartTest.texts(films).contains("试看结束，续费后观看更多"));
        // The renew button opens the pay page (the pay gate: nothing is paid here).
        while (shadowOf(films).getNextStartedActivity() != null) {
        }
        films.getWindow().getDecorView().findViewById(R.id.go_pay).performClick();
        Intent pay = shadowOf(films).getNextStartedActivity();
        assertTrue(String.valueOf(pay), pay != null && pay.getComponent().getClassName().endsWith(".PayWebActivity"));
    }
}
