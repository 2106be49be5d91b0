package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.notice.activity.NewMessageActivity;

import com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseJavaScriptInterface;
import com.google.gson.JsonParser;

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
 * The message centre: the me tab opens its web view on the stand-in's page; the page, for
 * the user the bridge names, lists the user's notices, and the bridge call a tap makes opens the review.
 * (Robolectric's web view runs no script: the test makes the page's bridge calls.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCentreTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void pageListsNoticesAndATapOpensTheReview() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.img_message).performClick();
        NewMessageActivity centre = (NewMessageActivity) StartTest.runUntilIdle(main);
        WebView web = centre.messagesView.getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(StartTest.backend.baseUrl() + "h5/notify.html", url);

        PumpkinBaseJavaScriptInterface bridge = (PumpkinBaseJavaScriptInterface) shadowOf(web).getJavascriptInterface("jsObj");
        int uid = JsonParser.parseString(bridge.getBeautifulSnowUser()).getAsJsonObject().get("user_id").getAsInt();
        String page;
        try (InputStream in = new URL(url + "?user_id=" + uid).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("欢迎来到影院，会员权益已到账。") && page.contains("夜航人 赞了你的影评"));

        Matcher tap = Pattern.compile("jsObj.msgJSInterface\\((&quot;[^)]*77[^)]*)\\)").matcher(page);
        assertTrue(page, tap.find());
        bridge.msgJSInterface(JsonParser.parseString(tap.group(1).replace("&quot;", "\"")).getAsString());
        Activity thread = StartTest.runUntilIdle(centre);
        assertEquals(CommentDetailActivity.class, thread.getClass());
        // the newest notice with a review (n4, 长街's reply) opens the review it was on, r1
        assertTrue(StartTest.texts(thread).toString(), StartTest.texts(thread).contains(LobbyTabsTest.R1));
    }
}
