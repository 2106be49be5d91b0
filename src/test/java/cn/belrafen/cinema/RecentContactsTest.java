package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.notice.activity.MessageActivity;
import cn.belrafen.cinema.notice.activity.MessageSupportMeActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The recent contacts (nothing in the app opens it) list the last message of each chat,
 * and a deleted contact stays away; its likes entry opens the likes on me.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentContactsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void contactsAndLikesOnMe() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.startActivity(new Intent(main, MessageActivity.class));
        Activity messages = StartTest.runUntilIdle(main);
        assertEquals(MessageActivity.class, messages.getClass());
        // 10001 chatted with 夜航人 (10002); the last message is 10001's answer
        List<String> texts = StartTest.texts(messages);
        assertTrue(texts.toString(), texts.contains("夜航人") && texts.contains("好呀，周六晚上。"));
        // the row shows its contact, in light words on its dark background
        View row = ((RecyclerView) messages.findViewById(R.id.recyclerView)).getChildAt(0);
        StartTest.assertShown(row, R.id.layout_user_head, R.id.tv_name, R.id.tv_recently);
        int back = ((ColorDrawable) row.findViewById(R.id.layout_parent).getBackground()).getColor();
        for (int id : new int[] {R.id.tv_name, R.id.tv_recently}) {
            int text = ((TextView) row.findViewById(id)).getCurrentTextColor();
            assertTrue(Math.abs(Color.luminance(text) - Color.luminance(back)) > 0.3f);
        }

        messages.findViewById(R.id.layout_support_me).performClick();
        Activity likes = StartTest.runUntilIdle(messages);
        assertEquals(MessageSupportMeActivity.class, likes.getClass());
        // 夜航人 liked review r1 (notice n3)
        assertTrue(StartTest.texts(likes).toString(), StartTest.texts(likes).contains("夜航人"));
        likes.finish();

        RecyclerView list = messages.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        StartTest.runUntilIdle(messages);
        assertFalse(StartTest.texts(messages).toString(), StartTest.texts(messages).contains("好呀，周六晚上。"));
        assertTrue(StartTest.backend.user(10001).toString(), StartTest.backend.user(10001).get("hidden_contacts").toString().contains("10002@"));
    }
}
