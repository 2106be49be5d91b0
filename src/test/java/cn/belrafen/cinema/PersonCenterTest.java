package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.PersonCenterActivity;
import cn.belrafen.cinema.activity.collect.MovieCollectActivity;
import cn.belrafen.cinema.entity.ActivityListContentEntity;
import cn.belrafen.cinema.fragment.PersonalCenterFragment;
import cn.belrafen.cinema.utils.IntentUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The personal centre: the user icon opens it, showing the signed-in user from the stand-in
 * and how long the membership lasts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonCenterTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Opens the personal centre as the home title's, the new arrivals' and the narration tab's user icons do. */
    static Activity open(Activity from) throws InterruptedException {
        IntentUtil.INSTANCE.jumpPersonCenterActivity(from);
        Activity centre = StartTest.runUntilIdle(from);
        assertEquals(PersonCenterActivity.class, centre.getClass());
        return centre;
    }

    /**
     * Opens the personal centre and taps the entry of its "more ways to play" menu (the stand-in
     * serves it, each entry with its jump code) that has the title; returns the screen it opens.
     */
    static Activity morePlay(Activity from, String title) throws InterruptedException {
        Activity centre = open(from);
        RecyclerView entries = centre.findViewById(R.id.fragment_personal_center_more_play).findViewById(R.id.rv_list);
        assertTrue(StartTest.texts(centre).toString(), StartTest.await(() -> entry(entries, title) != null));
        StartTest.assertShown(entry(entries, title), R.id.view_personal_center_fun_item_text);
        entry(entries, title).performClick();
        return StartTest.runUntilIdle(centre);
    }

    private static View entry(RecyclerView entries, String title) {
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView text = entries.getChildAt(i).findViewById(R.id.view_personal_center_fun_item_text);
            if (title.contentEquals(text.getText())) {
                return entries.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aBannerWhoseResourceValueIsPlainTextStillOpensItsPage() throws Exception {
        // A banner to the favourites (jump code 69) whose resource value is a plain word, tapped:
        // the banner's click reads the banner it carries as its tag.
        ActivityListContentEntity banner = new ActivityListContentEntity();
        banner.setTerminal_code("69");
        banner.setResource_value("collect");
        Application app = RuntimeEnvironment.getApplication();
        View bannerView = new View(app);
        bannerView.setTag(banner);
        Field click = PersonalCenterFragment.class.getDeclaredField("itemClickListener");
        click.setAccessible(true);
        ((View.OnClickListener) click.get(new PersonalCenterFragment())).onClick(bannerView);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MovieCollectActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
    }

    @Test
    public void personalCentreShowsTheUser() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Activity centre = open(main);
        StartTest.show(centre, "person_center.png");
        List<String> texts = StartTest.texts(centre);
        assertTrue(texts.toString(), texts.contains("影迷阿远"));
        // the page's blocks show at phone size: the header, the VIP card, the common functions, scan and messages
        StartTest.assertShown(centre.getWindow().getDecorView(), R.id.fragment_personal_center_title_content,
                R.id.view_personal_center_title_content_name, R.id.fragment_personal_center_vip_renew_layout,
                R.id.fragment_personal_center_common_fun_layout, R.id.fragment_personal_center_scan_icon, R.id.fragment_personal_center_msg_icon);
        assertTrue(texts.toString(), texts.contains("扫一扫") && texts.contains("消息"));
        // the VIP card's 续费 has room for its line inside the 32dp button
        TextView renew = centre.findViewById(R.id.view_vip_date_sign_and_renew_btn);
        assertTrue(texts.toString(), texts.contains("续费"));
        assertTrue(renew.getHeight() - renew.getPaddingTop() - renew.getPaddingBottom() >= renew.getLineHeight());
        // data.json: 10001's membership ends 2099-12-31; the line tells the time left
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("会员有效期至：2099-12-31 剩余\\d+年(\\d+个月)?(\\d+天)?")));
        // the settings list (设置, ahead of the server's rows) shows inside the page's scroll
        StartTest.assertShown(centre.getWindow().getDecorView(), R.id.fragment_personal_center_setting_list, R.id.personal_setting_item);
        assertTrue(texts.toString(), texts.contains("设置"));
    }
}
