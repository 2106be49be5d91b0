package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupChatListActivity;
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantGroupListActivity;
import cn.belrafen.cinema.mqtt.MQTTClientAph;

/**
 * Leaving chats: from "my chats" the user quits a chat a friend invited them into (the
 * friend's chat says so and its members are tipped over MQTT) and disbands their own; both leave
 * the list and the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatLeaveTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** A request of a user's own phone to the server; its content. */
    private static JsonObject as(int user, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StartTest.backend.baseUrl() + "v5.0/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("verify_info", StartTest.backend.verifyInfo(user));
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("content");
        }
    }

    /** The topic's record in the stand-in, or null once it is gone. */
    private static JsonObject topic(String id) {
        for (JsonElement e : StartTest.backend.list("group_topics")) {
            if (e.getAsJsonObject().get("group_topic_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps the leave button of the row of the group named, and confirms in the dialog it opens. */
    private static void leave(Activity page, String group) throws Exception {
        RecyclerView list = page.findViewById(R.id.activity_ai_assistant_chat_list);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.adapter_ai_group_chat_list_item_name);
            row = group.contentEquals(name.getText()) ? list.getChildAt(i) : null;
        }
        Thread.sleep(600); // the list drops taps that come within 500 ms of the last one
        row.findViewById(R.id.adapter_ai_group_chat_list_item_delete).performClick();
        StartTest.runUntilIdle(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_disband).performClick();
        StartTest.runUntilIdle(page);
    }

    @Test
    public void theUserQuitsAFriendsChatAndDisbandsTheirOwn() throws Exception {
        // 夜航人 (10002) opens a chat of 星港夜航 and invites their friend 影迷阿远 (10001), who has a chat of 笑到最后.
        String friends = as(10002, "group_chat/create_group_chat?group_id=g1", "{}").get("group_topic_id").getAsString();
        as(10002, "group_chat/join_group_chat", "{\"group_topic_id\":\"" + friends + "\",\"user_ids\":[\"10001\"]}");
        String own = as(10001, "group_chat/create_group_chat?group_id=g2", "{}").get("group_topic_id").getAsString();

        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        assertTrue("MQTT connects", StartTest.await(MQTTClientAph.INSTANCE::isConnect));
        List<String> heard = new CopyOnWriteArrayList<>();
        MQTTClientAph.INSTANCE.addMqttMessageListener((type, code, json) -> heard.add(json));
        MQTTClientAph.INSTANCE.subscribeAiChat(friends); // as the friend's phone listens to the chat

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiAssistantGroupListActivity.class);
        Activity groups = StartTest.runUntilIdle(Robolectric.buildActivity(AiAssistantGroupListActivity.class, intent).setup().get());
        groups.findViewById(R.id.activity_ai_assistant_group_list_title_chat_list_entrance).performClick();
        Activity page = StartTest.runUntilIdle(groups);
        assertEquals(AiAssistantGroupChatListActivity.class, page.getClass());
        Activity mine = page;
        boolean listed = StartTest.await(() -> StartTest.texts(mine).contains("退出群聊") && StartTest.texts(mine).contains("解散群聊"));
        RecyclerView rows = page.findViewById(R.id.activity_ai_assistant_chat_list);
        assertTrue(StartTest.texts(page) + ", " + rows.getAdapter().getItemCount() + " rows, " + rows.getChildCount() + " shown in "
                + rows.getHeight() + " px; " + StartTest.backend.list("group_topics"), listed);

        leave(page, "星港夜航 · 船长的酒馆");
        assertFalse(topic(friends).getAsJsonArray("members").toString(), topic(friends).getAsJsonArray("members").contains(JsonParser.parseString("10001")));
        assertTrue(StartTest.backend.groupChat("g1", "13800000002").contains("影迷阿远 退出了群聊"));
        assertTrue("heard " + heard, StartTest.await(() -> heard.stream().anyMatch(m -> m.contains("ai_group_send_message_tip") && m.contains(friends))));
        assertTrue(StartTest.texts(page).toString(), StartTest.await(() -> !StartTest.texts(mine).contains("星港夜航 · 船长的酒馆")));

        leave(page, "笑到最后 · 后台");
        assertEquals(null, topic(own));
        assertTrue(StartTest.texts(page).toString(), StartTest.await(() -> !StartTest.texts(mine).contains("笑到最后 · 后台")));
        StartTest.show(page, "group-leave.png");
    }
}
