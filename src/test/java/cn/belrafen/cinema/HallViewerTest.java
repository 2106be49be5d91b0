package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * A viewer in another user's hall sees who is in it, follows the owner, the owner's pause
 * and seek (sent from the owner's phone) reach the viewer's player over MQTT, and the viewer's chat
 * message comes back into the hall's chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallViewerTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in and joins the hall from the search tab's halls page, as a user does. */
    static Activity enterHall(String phone, String hall) throws Exception {
        return enterHall(StartTest.signIn(StartTest.backend, phone), hall);
    }

    static Activity enterHall(Activity main, String hall) throws Exception {
        main.findViewById(R.id.search_home_btn).performClick();
        StartTest.runUntilIdle(main);
        ViewPager pages = main.findViewById(R.id.frg_search_view_page);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        StartTest.runUntilIdle(main);
        View row = find(pages, hall);
        assertTrue(hall + " is listed", row != null);
        while (row.getParent() != pages && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity room = StartTest.runUntilIdle(main);
        assertEquals(PrivateLiveActivity.class, room.getClass());
        return room;
    }

    /** The dialog on screen that holds the view, the latest first (a loading dialog may come after it). */
    static android.app.Dialog dialogWith(int viewId) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** What a list holds and shows, for a failure's message. */
    static String describe(RecyclerView list) {
        return "items " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + ", children " + list.getChildCount()
                + ", size " + list.getWidth() + "x" + list.getHeight() + ", pager " + ((View) list.getParent()).getHeight()
                + ", texts " + StartTest.texts(list);
    }

    /** The hall owner's phone reports a play control of their hall to the server. */
    private static void ownerPlays(int owner, String channel, int type, long position) throws Exception {
        ownerPosts(owner, "pumpkin_online/update_play_status", "{\"channel_id\":\"" + channel + "\",\"user_id\":\"" + owner + "\",\"last_operate_timestamp\":"
                + System.currentTimeMillis() + ",\"last_operate_movie_timestamp\":" + position + ",\"type\":" + type + "}");
    }

    private static void ownerPosts(int owner, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StartTest.backend.baseUrl() + "v5.0/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("verify_info", StartTest.backend.verifyInfo(owner));
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    /** The owner repeats the control until the viewer's player shows it (the viewer may still be subscribing). */
    private static boolean ownerPlaysUntil(int type, long position, BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 5 && !shown.getAsBoolean(); i++) {
            ownerPlays(10003, "ch3", type, position);
            for (int k = 0; k < 30 && !shown.getAsBoolean(); k++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }
        return shown.getAsBoolean();
    }

    @Test
    public void aViewerSeesTheViewersFollowsTheOwnerAndFollowsThePlayer() throws Exception {
        ownerPosts(10003, "bullet_screen/add_bullet_screen_for_emoji", "{\"channel_id\":\"ch3\",\"content\":\"这段好燃\"}");
        Activity room = enterHall("13800000001", "机械之心连播");
        ViewPager pages = room.findViewById(R.id.act_live_view_pager);
        pages.setCurrentItem(1);
        StartTest.runUntilIdle(room);
        RecyclerView viewers = room.findViewById(R.id.frg_rv_viewer_list);
        assertTrue(describe(viewers), StartTest.await(() -> StartTest.texts(viewers).contains("影迷阿远")));
        StartTest.show(room, "hall-viewers.png");
        // the viewer's name is light, beside the avatar
        TextView viewer = (TextView) find(viewers, "影迷阿远");
        View avatar = ((View) viewer.getParent()).findViewById(R.id.item_viewer_civ_header);
        StartTest.assertShown((View) viewer.getParent(), R.id.item_viewer_tv_name, R.id.item_viewer_civ_header);
        assertTrue(android.graphics.Color.luminance(viewer.getCurrentTextColor()) > 0.5f);
        int[] at = new int[2];
        int[] avatarAt = new int[2];
        viewer.getLocationOnScreen(at);
        avatar.getLocationOnScreen(avatarAt);
        assertTrue("beside the avatar", at[0] >= avatarAt[0] + avatar.getWidth() && at[1] < avatarAt[1] + avatar.getHeight());

        assertFalse(StartTest.backend.follows(10001).contains(10003));
        room.findViewById(R.id.act_pvt_live_tv_followed).performClick();
        assertTrue("the owner is followed", StartTest.await(() -> StartTest.backend.follows(10001).contains(10003)));

        assertTrue("the hall plays", StartTest.await(SinglePlayer.INSTANCE::isPlaying));
        assertTrue("the owner's pause reaches the viewer", ownerPlaysUntil(1, 0, () -> !SinglePlayer.INSTANCE.isPlaying()));
        assertTrue("the owner's seek reaches the viewer", ownerPlaysUntil(3, 600000, () -> SinglePlayer.INSTANCE.getCurrentPosition() >= 600000));
        StartTest.show(room, "hall-paused.png");

        // The viewer writes in the hall's chat: the message is kept with the hall and comes back into the chat list.
        pages.setCurrentItem(0);
        StartTest.runUntilIdle(room);
        room.findViewById(R.id.frg_live_chat_tv_input_tips).performClick();
        StartTest.runUntilIdle(room);
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) input.findViewById(R.id.pop_window_live_chat_edit_text)).setText("配乐真好听");
        input.findViewById(R.id.frg_live_input_send).performClick();
        RecyclerView chat = room.findViewById(R.id.frg_live_chat_rv);
        assertTrue(describe(chat), StartTest.await(() -> StartTest.texts(chat).contains("配乐真好听")));
        assertTrue(StartTest.backend.channel("ch3").getAsJsonArray("bullets").toString().contains("配乐真好听"));
        StartTest.show(room, "hall-chat.png");
        // the tabs and the chat row's level and name show in light text on the dark room
        View row = chat.findContainingItemView(find(chat, "配乐真好听"));
        StartTest.assertShown(row, R.id.item_live_chat_my_tv_level, R.id.item_live_chat_my_tv_name);
        // the owner's message, from the hall's chat history, reads the same; the say-hi row shows its word
        View other = chat.findContainingItemView(find(chat, "这段好燃"));
        StartTest.assertShown(other, R.id.item_live_chat_my_img_heads, R.id.item_live_chat_my_tv_name, R.id.item_live_chat_my_tv_content);
        assertEquals("长街", ((TextView) other.findViewById(R.id.item_live_chat_my_tv_name)).getText().toString());
        assertTrue("the say-hi row shows its word", find(chat, "向大家打招呼") != null);
        for (View text : new View[] {find(room.findViewById(R.id.act_live_tab_layout), "聊天"), find(room.findViewById(R.id.act_live_tab_layout), "观众 1"),
                row.findViewById(R.id.item_live_chat_my_tv_level), row.findViewById(R.id.item_live_chat_my_tv_name),
                other.findViewById(R.id.item_live_chat_my_tv_name), other.findViewById(R.id.item_live_chat_my_tv_content)}) {
            assertTrue(text + " is light", text != null && android.graphics.Color.luminance(((TextView) text).getCurrentTextColor()) > 0.5f);
        }
    }
}
