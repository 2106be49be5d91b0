package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.web.Activity_Activity;
import cn.belrafen.cinema.activity.web.ChatMessageViewActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;

/**
 * The app's web pages load the stand-in's pages; the activity page's script gets the
 * signed-in user's id, the H5 chat opens on the contact's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theWebPagesLoadAndTheirScriptsGetTheUser() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        String base = StartTest.backend.baseUrl();

        main.startActivity(new Intent(main, WebViewActivity.class).putExtra("WEB_H5", base + "h5/law.html"));
        Activity web = StartTest.runUntilIdle(main);
        assertEquals(base + "h5/law.html", shadowOf(((WebViewActivity) web).getWebView()).getLastLoadedUrl());
        web.finish();

        // nothing in the program opens these two: they open from explicit intents
        main.startActivity(new Intent(main, Activity_Activity.class).putExtra("activity_url", base + "h5/activity_center.html"));
        Activity activityPage = StartTest.runUntilIdle(main);
        WebView view = activityPage.findViewById(R.id.webView);
        assertEquals(base + "h5/activity_center.html", shadowOf(view).getLastLoadedUrl());
        Activity_Activity.DeviceToJs js = (Activity_Activity.DeviceToJs) shadowOf(view).getJavascriptInterface("deviceToJs");
        assertEquals("10001", js.getUserId());
        activityPage.finish();

        main.startActivity(new Intent(main, ChatMessageViewActivity.class).putExtra("contact_user_id", "10002"));
        ChatMessageViewActivity chat = (ChatMessageViewActivity) StartTest.runUntilIdle(main);
        WebView chatView = chat.findViewById(R.id.chat_message_view).findViewById(R.id.webview);
        assertEquals(base + "h5/chat.html?contact_user_id=10002", shadowOf(chatView).getLastLoadedUrl());
    }
}
