package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.activity.main.video_narrate.Comment;
import cn.belrafen.cinema.activity.main.video_narrate.CommentListAdapter;
import cn.belrafen.cinema.activity.main.video_narrate.VideoShareView;

/**
 * Comments and sharing: a playing commentary video lists its comments with their first
 * replies from the stand-in; an empty comment is refused, a comment and a reply to a reply are
 * stored; the share sheet fetches the video's share key (kept by the stand-in and copied), and
 * WeChat, which this phone lacks, is refused with the app's words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentaryCommentsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void idle(int halfSeconds) throws InterruptedException {
        for (int i = 0; i < halfSeconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    /** The rows of the comment panel, each tagged with its Comment. */
    private static List<View> rows(Activity activity) {
        for (RecyclerView list : CommentaryTest.lists(activity.findViewById(android.R.id.content), new ArrayList<>())) {
            if (list.getAdapter() instanceof CommentListAdapter) {
                List<View> rows = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i).getTag() instanceof Comment) {
                        rows.add(list.getChildAt(i));
                    }
                }
                return rows;
            }
        }
        return new ArrayList<>();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes text in the comment dialog that is open and sends it. */
    private static void send(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.send_comment).performClick();
        idle(4);
    }

    private static JsonObject stored(String id) {
        for (JsonElement e : StartTest.backend.list("narrate_comments")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void commentsAndRepliesAreListedAndWrittenAndTheShareKeyIsKept() throws Exception {
        Activity player = CommentaryTest.openLikedCommentary("三分钟看完星港夜航");
        player.findViewById(R.id.ll_list_player_cover_comment).performClick();
        idle(4);
        assertTrue(StartTest.texts(player).toString(), StartTest.texts(player).contains("评论列表 4"));
        List<String> contents = new ArrayList<>();
        View firstReply = null;
        for (View row : rows(player)) {
            Comment comment = (Comment) row.getTag();
            contents.add(comment.getContent());
            firstReply = "nr1".equals(comment.getId()) ? row : firstReply;
        }
        // Newest comment first, each followed by its first reply.
        assertEquals(Arrays.asList("合集里还有配乐篇", "讲得清楚，最后那段配乐太好了", "谢谢，配乐下期细讲"), contents);

        withText(player.findViewById(android.R.id.content), "来聊几句吧~").performClick();
        idle(1);
        send("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        send("解说节奏正好");
        JsonObject written = stored("nc3");
        assertTrue(String.valueOf(written), written != null && written.get("user_id").getAsInt() == 10001
                && written.get("video_id").getAsString().equals("v1")
                && written.get("content").getAsString().equals("解说节奏正好"));

        withText(firstReply, "回复").performClick();
        idle(1);
        send("一起等");
        JsonArray replies = stored("nc1").getAsJsonArray("replies");
        JsonObject reply = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals("一起等", reply.get("content").getAsString());
        assertEquals("nr1", reply.get("reply_to").getAsString());
        assertEquals(10001, reply.get("user_id").getAsInt());

        // ToastUtil drops a toast that comes within 4 s (wall clock) of the one before: the empty comment's.
        Thread.sleep(4100);
        player.findViewById(R.id.ll_list_player_cover_share).performClick();
        idle(1);
        VideoShareView sheet = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(player.getWindowManager())).getViews()) {
            sheet = v instanceof VideoShareView ? (VideoShareView) v : sheet;
        }
        assertTrue(sheet != null);
        sheet.findViewWithTag(R.drawable.img_activity_share_wo_wx).performClick();
        idle(4);
        JsonArray shares = StartTest.backend.list("narrate_shares");
        assertEquals(1, shares.size());
        JsonObject share = shares.get(0).getAsJsonObject();
        assertEquals("v1", share.get("video_id").getAsString());
        assertEquals(10001, share.get("user_id").getAsInt());
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share.get("key").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(player.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
    }
}
