package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.special.SpecialFilmActivity;
import cn.belrafen.cinema.notice.activity.MessageSupportMeActivity;
import cn.belrafen.cinema.notice.activity.NewMessageActivity;

import com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseJavaScriptInterface;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Likes on me: the message centre's entry (router 30003) lists 夜航人's like (notice n3,
 * whose resource is subject 1, the column 星空与机器); a tap on the row opens that subject's page. (The web view runs no script: the test
 * makes the page's bridge call.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LikesOnMeTest {
    static final java.util.List<String> FILMS = java.util.Arrays.asList("一艘货运飞船在星港停泊的最后一夜。", "少女与一台旧机器人的冒险。");

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aLikeOpensTheLikedReview() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.img_message).performClick();
        NewMessageActivity centre = (NewMessageActivity) StartTest.runUntilIdle(main);
        WebView web = centre.messagesView.getWebView();
        PumpkinBaseJavaScriptInterface bridge = (PumpkinBaseJavaScriptInterface) shadowOf(web).getJavascriptInterface("jsObj");
        int uid = JsonParser.parseString(bridge.getBeautifulSnowUser()).getAsJsonObject().get("user_id").getAsInt();
        String page;
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl() + "?user_id=" + uid).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher likes = Pattern.compile("jsObj.msgJSInterface\\((&quot;[^)]*30003[^)]*)\\)").matcher(page);
        assertTrue(page, likes.find());
        bridge.msgJSInterface(JsonParser.parseString(likes.group(1).replace("&quot;", "\"")).getAsString());
        Activity list = StartTest.runUntilIdle(centre);
        assertEquals(MessageSupportMeActivity.class, list.getClass());
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("夜航人"));
        // a pull to refresh shows the first page again in place of the rows, not after them
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        int count = rows.getAdapter().getItemCount();
        ((SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).autoRefresh();
        StartTest.runUntilIdle(list);
        assertEquals(count, rows.getAdapter().getItemCount());

        rows.getChildAt(0).performClick();
        Activity subject = StartTest.runUntilIdle(list);
        assertEquals(SpecialFilmActivity.class, subject.getClass());
        // the column's films by their descriptions: 星港夜航 and 机械之心
        assertTrue(StartTest.texts(subject).toString(), StartTest.texts(subject).containsAll(FILMS));
    }
}
