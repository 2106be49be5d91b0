package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.view.LimitLineTextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The review tab: the lobby lists the stand-in's reviews, and a like is kept and counted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewsTabTest {
    /** Review r1 of the seed: by user 10001 on 星港夜航, liked by two others. */
    static final String REVIEW = "节奏稳，最后十分钟的配乐很好。";

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void reviewTabListsReviewsAndKeepsALike() throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000001");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        View row = row(main.getWindow().getDecorView());
        assertNotNull("review on screen", row);
        List<String> texts = new ArrayList<>();
        StartTest.texts(row, texts);
        assertTrue(texts.toString(), texts.contains("影迷阿远") && texts.contains("星港夜航"));
        TextView likes = row.findViewById(R.id.text_recommend_support_num);
        assertEquals("2", likes.getText().toString());

        row.findViewById(R.id.ll_recommend_support).performClick();
        StartTest.runUntilIdle(main);
        assertEquals("3", likes.getText().toString());
        JsonObject kept = lobbyEntry();
        assertTrue(kept.get("praise").getAsBoolean());
        assertEquals("3", kept.get("praiseCount").getAsString());
    }

    /** The list row whose review text is REVIEW. */
    static View row(View v) throws Exception {
        if (v instanceof LimitLineTextView && v.isShown()) {
            java.lang.reflect.Field content = LimitLineTextView.class.getDeclaredField("content");
            content.setAccessible(true);
            if (REVIEW.equals(content.get(v))) {
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** REVIEW as the backend now lists it for user 10001. */
    static JsonObject lobbyEntry() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StartTest.backend.baseUrl() + "v5.0/criticism/get_lobby_list_by_tab").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"user_id\":10001,\"tab_type\":\"latest\",\"page_count\":30}".getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("content")) {
            if (e.getAsJsonObject().get("commentContent").getAsString().equals(REVIEW)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("review not listed");
    }
}
