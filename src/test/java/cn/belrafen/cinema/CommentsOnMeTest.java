package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import cn.belrafen.cinema.activity.special.SpecialFilmActivity;
import cn.belrafen.cinema.notice.activity.MessageActivity;
import cn.belrafen.cinema.notice.activity.MessageCommentMeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Comments on me: the messages page's entry lists the comments other users left on the user's reviews; a tap opens the notice's subject. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsOnMeTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void commentsOnMyReviewListed() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.startActivity(new Intent(main, MessageActivity.class));
        Activity messages = StartTest.runUntilIdle(main);
        messages.findViewById(R.id.layout_command_me).performClick();
        Activity comments = StartTest.runUntilIdle(messages);
        assertEquals(MessageCommentMeActivity.class, comments.getClass());
        // 长街 (10003) commented on review r1 (notice n4)
        List<String> texts = StartTest.texts(comments);
        assertTrue(texts.toString(), texts.contains("长街") && texts.contains(LobbyTabsTest.R1));
        // a tap on the row opens the notice's subject (1, the column 星空与机器) with its films
        LobbyTabsTest.row(comments.getWindow().getDecorView(), "说得好，结尾确实动人。").performClick();
        Activity subject = StartTest.runUntilIdle(comments);
        assertEquals(SpecialFilmActivity.class, subject.getClass());
        assertTrue(StartTest.texts(subject).toString(), StartTest.texts(subject).containsAll(LikesOnMeTest.FILMS));
    }
}
