package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatActivity;
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupListActivity;

/**
 * The AI role groups (opened by their module code; nothing in the app's pages links them:
 * an explicit intent), a chat of one created, the role's first words shown, a message written and
 * answered by the role.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void aGroupChatIsCreatedAndWrittenIn() throws Exception {
        String phone = "13800000001";
        StartTest.signIn(StartTest.backend, phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiAssistantGroupListActivity.class);
        Activity page = StartTest.runUntilIdle(Robolectric.buildActivity(AiAssistantGroupListActivity.class, intent).setup().get());
        assertTrue(StartTest.texts(page).toString(), StartTest.texts(page).contains("星港夜航 · 船长的酒馆"));

        RecyclerView list = page.findViewById(R.id.activity_ai_assistant_group_list_listview);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ai_assistant_group_list_type_big_btn_entrance).performClick();
        Activity chat = StartTest.runUntilIdle(page);
        assertEquals(AiAssistantGroupChatActivity.class, chat.getClass());
        tap(R.id.iv_close_dialog);   // the first visit's guide
        StartTest.runUntilIdle(chat);
        tap(R.id.tv_confirm_create); // no chat of this group yet: create one
        StartTest.runUntilIdle(chat);
        assertTrue(StartTest.texts(chat).toString(), StartTest.texts(chat).contains("欢迎登船！我是老船长，今晚想听哪段航程？"));

        EditText box = chat.findViewById(R.id.activity_ai_assistant_chat_et);
        box.setText("想听星港最后一夜的故事");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StartTest.runUntilIdle(chat);
        StartTest.show(chat, "group-chat.png");
        List<String> kept = StartTest.backend.groupChat("g1", phone);
        assertEquals(Arrays.asList("欢迎登船！我是老船长，今晚想听哪段航程？", "想听星港最后一夜的故事"), kept.subList(0, 2));
        assertTrue(StartTest.texts(chat).contains("想听星港最后一夜的故事"));
        // The role answers with the catalogue's movie the line names.
        String answer = kept.get(2);
        assertTrue(answer, answer.startsWith("@影迷阿远") && answer.contains("《星港夜航》"));
    }
}
