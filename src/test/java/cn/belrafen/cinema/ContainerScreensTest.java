package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.CommentsHallActivity;
import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.PumpkinHallActivity;
import cn.belrafen.cinema.activity.TagSearchActivity;
import cn.belrafen.cinema.utils.IntentUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * A push for the review hall (640016) opens the screen that hosts the lobby's reviews; a push for the
 * halls (810003) opens the open halls; a tag search lists a tag's movies and another tag typed and chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContainerScreensTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aReviewHallPushOpensTheLobbysReviews() throws Exception {
        Activity main = signedIn();
        Activity hall = push(main, "640016");
        assertEquals(CommentsHallActivity.class, hall.getClass());
        StartTest.show(hall, "review-hall.png");
        List<String> shown = StartTest.texts(hall);
        // the lobby's reviews of data.json, by 影迷阿远 on 星港夜航 among them
        assertTrue(shown.toString(), shown.contains("影评大厅") && shown.contains("影迷阿远") && shown.contains("星港夜航"));
        // the title reads white on a dark bar; the back arrow and each review's more, share, comment and like carry a word
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) ((ViewGroup) hall.findViewById(R.id.top_title_content).getParent()).getBackground()).getColor()) < 0.2f);
        assertTrue(shown.toString(), shown.contains("返回") && shown.contains("更多") && shown.contains("分享") && shown.contains("评论") && shown.contains("赞"));
    }

    @Test
    public void aRecreatedReviewHallShowsOneLobby() throws Exception {
        signedIn();
        ActivityController<CommentsHallActivity> hall = Robolectric.buildActivity(CommentsHallActivity.class).setup();
        StartTest.runUntilIdle(hall.get());
        // a turn of the phone rebuilds the screen around the lobby it had, not a second one on top
        hall.recreate();
        StartTest.runUntilIdle(hall.get());
        assertEquals(1, hall.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void aHallsPushListsTheOpenHalls() throws Exception {
        Activity main = signedIn();
        Activity halls = push(main, "810003");
        assertEquals(PumpkinHallActivity.class, halls.getClass());
        // the open public halls of data.json; 雨季小屋 was dismissed
        assertTrue(StartTest.texts(halls).toString(), StartTest.await(() -> StartTest.texts(halls).contains("星港放映厅")
                && StartTest.texts(halls).contains("机械之心连播")));
        StartTest.show(halls, "halls.png");
        assertTrue(!StartTest.texts(halls).contains("雨季小屋"));
    }

    @Test
    public void aTagSearchListsTheMoviesOfATagTypedAndChosen() throws Exception {
        Activity main = signedIn();
        // what a tag's tap in TagFragment does (no built page hosts that fragment)
        IntentUtil.INSTANCE.jumpToTagSearchActivity(main, "16", "科幻");
        Activity search = StartTest.runUntilIdle(main);
        assertEquals(TagSearchActivity.class, search.getClass());
        // the movies of genre 16 in data.json
        assertTrue(StartTest.texts(search).toString(), StartTest.await(() -> StartTest.texts(search).contains("星港夜航")
                && StartTest.texts(search).contains("机械之心")));
        ((EditText) search.findViewById(R.id.activity_tag_search_key_word_edit_text)).setText("#喜");
        assertTrue(StartTest.texts(search).toString(), StartTest.await(() -> StartTest.texts(search).contains("#喜剧")
                && StartTest.texts(search).contains("2部相关影片")));
        ((ViewGroup) search.findViewById(R.id.activity_tag_search_auto_complete)).getChildAt(0).performClick();
        assertTrue(StartTest.texts(search).toString(), StartTest.await(() -> StartTest.texts(search).contains("笑到最后")
                && StartTest.texts(search).contains("长街少年") && !StartTest.texts(search).contains("星港夜航")));
        StartTest.show(search, "tag-search.png");
    }

    /**
     * The class's first test signs in through the app; the session stays in the app's static state,
     * which the tests of one class share, so the later tests start signed in.
     */
    private static Activity signedIn() throws InterruptedException {
        return UserInfoGlobal.getInstance().getUserId() != 0 ? StartTest.start() : StartTest.signIn(StartTest.backend, "13800000001");
    }

    private static Activity push(Activity on, String code) throws InterruptedException {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"" + code + "\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        return StartTest.runUntilIdle(on);
    }
}
