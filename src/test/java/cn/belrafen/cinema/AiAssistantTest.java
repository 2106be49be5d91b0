package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.aiAssistant.AiAssistantActivity;
import cn.belrafen.cinema.activity.search.SearchActivity;

/**
 * The search page's AI search button asks the AI assistant the typed words; it answers,
 * streamed into the chat list, with the catalogue's movies of that year and their cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiAssistantTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static boolean shows(Activity activity, String part) {
        for (String text : StartTest.texts(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAssistantAnswersTheSearchedWordWithTheCatalogue() throws Exception {
        String phone = "13800000001";
        StartTest.signIn(StartTest.backend, phone);
        // The search page that carries the AI search button (IntentUtil's jump to SearchActivity).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        Activity screen = StartTest.runUntilIdle(Robolectric.buildActivity(SearchActivity.class, intent).setup().get());
        EditText box = screen.findViewById(R.id.fragment_search_key_word_edit_text);
        box.setText("2024年的电影");
        // The search box's AI search button asks the assistant the typed words.
        screen.findViewById(R.id.iv_ds_search).performClick();
        screen = StartTest.runUntilIdle(screen);
        assertTrue(screen.getClass() + " " + StartTest.texts(screen), screen instanceof AiAssistantActivity);
        for (int k = 0; k < 5 && !shows(screen, "片单"); k++) {
            screen = StartTest.runUntilIdle(screen);
        }
        StartTest.show(screen, "ai-assistant.png");

        // The words were asked and answered with the catalogue's one movie of that year.
        List<String> history = StartTest.backend.assistantHistory(phone);
        assertEquals(2, history.size());
        assertEquals("2024年的电影", history.get(0));
        assertTrue(history.get(1), history.get(1).contains("《机械之心》") && !history.get(1).contains("星港夜航"));
        assertTrue(shows(screen, "「2024年的电影」的片单"));
        // The streamed answer stays in the chat list once it is typed out.
        assertTrue(StartTest.texts(screen).toString(), shows(screen, "为你找到 1 部和「2024年的电影」相关的影片"));

        // Sending an empty box asks nothing.
        screen.findViewById(R.id.activity_ai_assistant_tv_send).performClick();
        screen = StartTest.runUntilIdle(screen);
        assertEquals(2, StartTest.backend.assistantHistory(phone).size());

        // The welcome and the cloud-file search fail: the word the page is opened with is still
        // asked, and the answer's movie cards are still listed.
        StartTest.backend.failingPaths.add("ai_assistant/assistant_welcome");
        StartTest.backend.failingPaths.add("ai_assistant/search_drive");
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), AiAssistantActivity.class).putExtra("send_word", "2024年的电影");
        Activity again = StartTest.runUntilIdle(Robolectric.buildActivity(AiAssistantActivity.class, ask).setup().get());
        for (int k = 0; k < 5 && !shows(again, "片单"); k++) {
            again = StartTest.runUntilIdle(again);
        }
        StartTest.backend.failingPaths.remove("ai_assistant/assistant_welcome");
        StartTest.backend.failingPaths.remove("ai_assistant/search_drive");
        assertEquals(4, StartTest.backend.assistantHistory(phone).size());
        assertTrue(StartTest.texts(again).toString(), shows(again, "「2024年的电影」的片单"));
    }
}
