package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.belrafen.cinema.activity.aiAssistant.AiAssistantActivity;
import cn.belrafen.cinema.activity.nearbypeople.adapter.HomeNearbyPeopleListAdapter;
import cn.belrafen.cinema.activity.renew.RenewGuideActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.entity.nearbypeople.Data;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.view.IconAndTextView;
import cn.belrafen.cinema.view.home.view.list.HomeGuideView;
import cn.belrafen.cinema.view.nearby_people.HomeNearbyPeopleComponentView;
import cn.belrafen.cinema.view.popup_window.ReserveMovieDialog;

/**
 * The new-style home in its host, the renew guide (opened by explicit intent: nothing in
 * the program starts it), lists the user's play history and the home rows of movies, and reminds
 * of a wished film the catalogue now holds; its daily picks show a reserved coming film as booked,
 * its guidance row asks the AI assistant about the genre the user watched last, and its nearby row
 * lists the users near the phone, one of whom the user asks to watch together; a tap on a row's
 * movie brings back the guide's renew button, which opens the pay page (the gate); back from it, the
 * home is fetched again from the stand-in's changed state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewGuideTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theRenewGuideListsTheHistoryAndTheHomeRowsAndATapLeadsToRenewing() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // The user reserved the coming film 机械之心 (2002, data.json home row c5) before, and the
        // phone, whose location the user allows, is at 10001's shared place (Tiananmen).
        HttpUtilForRetrofitKt.getApiServiceInstance().bookOrCancelMovie("10001", "2002", 1).execute();
        assertEquals(Collections.singletonList(2002), StartTest.backend.reservations(10001));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        location.simulateLocation(here);
        // The daily picks page on by themselves for ever (a 5 s countdown animation, then the next
        // page): frames come when the clock moves, not at once, so that the looper can go quiet.
        ShadowChoreographer.setPaused(true);
        ActivityController<RenewGuideActivity> page = Robolectric.buildActivity(RenewGuideActivity.class,
                new Intent(main, RenewGuideActivity.class));
        Activity guide = StartTest.runUntilIdle(page.setup().get());
        RecyclerView rows = guide.findViewById(R.id.fragment_home_recycler_view);
        List<String> shown = new ArrayList<>();
        int hot = -1;
        for (int r = 1; r < rows.getAdapter().getItemCount(); r++) {
            rows.scrollToPosition(r);
            StartTest.runUntilIdle(guide);
            location.simulateLocation(here);
            shown.addAll(StartTest.texts(rows));
            hot = row("热门电影", rows) != null ? rows.getChildAdapterPosition(row("热门电影", rows)) : hot;
        }
        StartTest.show(guide, "renew_guide.png");
        // data.json: user 10001 last watched 2001 and 1002; home row c1 热门电影 begins with 1001.
        assertTrue(shown.toString(), shown.contains("观看历史") && shown.contains("长街少年")
                && shown.contains("南方的雨季") && shown.contains("热门电影") && shown.contains("星港夜航"));
        // The user's wish 南方的雨季 (data.json) is in the catalogue: the home reminds of it.
        List<String> remind = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            if (f instanceof ReserveMovieDialog) {
                remind.addAll(StartTest.texts(f.getView()));
            }
        }
        assertTrue(remind.toString(), remind.contains("南方的雨季"));

        // The daily picks (星港夜航, 冰原纪事, 机械之心): the user pages to the coming film, which
        // shows its online date and its booking button checked.
        rows.scrollToPosition(0);
        StartTest.runUntilIdle(guide);
        ViewPager2 daily = guide.findViewById(R.id.view_home_daily_parent_vp2);
        daily.setCurrentItem(daily.getCurrentItem() + (5 - daily.getCurrentItem() % 3) % 3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.view_home_daily_parent_recommend_booking).getVisibility());
        assertTrue(((IconAndTextView) guide.findViewById(R.id.view_home_daily_parent_recommend_booking_btn)).isChecked());
        StartTest.assertShown(guide.getWindow().getDecorView(), R.id.view_home_daily_parent_recommend_booking_btn,
                R.id.view_home_daily_parent_recommend_booking_detail_btn, R.id.activity_renew_guide_renew_btn,
                R.id.activity_renew_guide_no_thanks);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(StartTest.texts(daily).toString(), StartTest.texts(daily).contains("2027-01-20 第二季上线"));

        // The guidance row: 10001 watched 长街少年 (爱情/喜剧) last; a tap asks the AI assistant.
        HomeGuideView guidance = (HomeGuideView) find(rows, HomeGuideView.class, guide);
        assertEquals("看过《长街少年》，问问AI助手还有哪些爱情片",
                ((TextView) guidance.findViewById(R.id.tv_home_title)).getText().toString());
        guidance.performClick();
        Intent ask = shadowOf(guide).getNextStartedActivity();
        assertEquals(AiAssistantActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("推荐几部爱情片", ask.getStringExtra("send_word"));

        // The nearby row lists 夜航人 (10002, Haidian), not 四方客 (Shanghai); the user asks them
        // to watch together, and the stand-in keeps the request.
        View nearby = find(rows, HomeNearbyPeopleComponentView.class, guide);
        for (int i = 0; i < 50 && !StartTest.texts(nearby).contains("夜航人"); i++) {
            location.simulateLocation(here);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        List<String> near = StartTest.texts(nearby);
        assertTrue(near + " " + StartTest.backend.user(10001).get("location"), near.contains("夜航人") && !near.contains("四方客"));
        RecyclerView people = nearby.findViewById(R.id.rv_nearby_people_list);
        StartTest.assertShown(people.getChildAt(0), R.id.item_home_nearby_people, R.id.tv_see_together);
        people.getChildAt(0).findViewById(R.id.item_home_nearby_people).findViewById(R.id.tv_see_together).performClick();
        StartTest.runUntilIdle(guide);
        JsonObject apply = StartTest.backend.list("watch_applies").get(0).getAsJsonObject();
        assertEquals("10002", apply.get("master_id").getAsString());
        assertEquals(10001, apply.get("from_user_id").getAsInt());

        // The user scrolls back: the renew button slides away; a tap on a movie of a row brings it back.
        rows.scrollToPosition(hot);
        StartTest.runUntilIdle(guide);
        rows.scrollBy(0, -10);
        StartTest.runUntilIdle(guide);
        assertEquals(View.GONE, guide.findViewById(R.id.activity_renew_guide_no_thanks).getVisibility());
        assertNotNull(StartTest.texts(rows).toString(), row("热门电影", rows));
        RecyclerView movies = row("热门电影", rows).findViewById(R.id.view_home_list_view);
        movies.getChildAt(0).findViewById(R.id.view_home_default_image).performClick();
        StartTest.runUntilIdle(guide);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.activity_renew_guide_no_thanks).getVisibility());
        guide.findViewById(R.id.activity_renew_guide_renew_btn).performClick();
        Intent pay = shadowOf(guide).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());

        // Away on the pay page, the user removes 长街少年 from the history; back on the guide, the
        // home list (home/get_home_list) and the history row come again without it.
        page.pause().stop();
        HttpUtilForRetrofitKt.getApiServiceInstance().delete_history("2001").execute();
        page.restart().start().resume();
        StartTest.runUntilIdle(guide);
        rows.scrollToPosition(1);
        StartTest.runUntilIdle(guide);
        assertNotNull(StartTest.texts(rows).toString(), row("观看历史", rows));
        List<String> history = StartTest.texts(row("观看历史", rows));
        assertTrue(history.toString(), history.contains("南方的雨季") && !history.contains("长街少年"));
    }

    @Test
    public void aNearbyEntryWithNoWatchersLeftIsShownWithItsFilm() throws Exception {
        // The home's nearby row gets an entry whose user list the server sends empty.
        Data entry = new Gson().fromJson("{\"format_distance\":\"800m\",\"movie_info\":{\"movie_name\":\"冰原纪事\"},\"user_infos\":[]}", Data.class);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen, RecyclerView.HORIZONTAL, false));
        HomeNearbyPeopleListAdapter adapter = new HomeNearbyPeopleListAdapter();
        list.setAdapter(adapter);
        adapter.setNewData(new ArrayList<>(List.of(entry)));
        screen.setContentView(list);
        StartTest.runUntilIdle(screen);
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("《冰原纪事》"));
    }

    /** The row of the view class, scrolled to and on screen. */
    private static View find(RecyclerView rows, Class<?> type, Activity guide) throws InterruptedException {
        for (int r = 1; r < rows.getAdapter().getItemCount(); r++) {
            rows.scrollToPosition(r);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            for (int k = 0; k < rows.getChildCount(); k++) {
                if (type.isInstance(rows.getChildAt(k))) {
                    return rows.getChildAt(k);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + StartTest.texts(rows));
    }

    /** The row on screen whose title is the name, or null. */
    private static View row(String name, RecyclerView rows) {
        for (int k = 0; k < rows.getChildCount(); k++) {
            TextView title = rows.getChildAt(k).findViewById(R.id.view_home_list_title);
            if (title != null && name.contentEquals(title.getText())) {
                return rows.getChildAt(k);
            }
        }
        return null;
    }
}
