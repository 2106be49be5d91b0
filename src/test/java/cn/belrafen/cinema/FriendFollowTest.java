package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.utils.CodeJumpUtils;

/** A disk open to followers: a stranger's tap on its image found in everyone's files meets the follow gate; once followed, the image opens in the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendFollowTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void followToUnlock() throws Exception {
        // 10006 (小满) follows nobody; 10002's disk opens to followers (data.json)
        Activity main = StartTest.signIn(StartTest.backend, "13800000006");
        CodeJumpUtils.INSTANCE.jumpActivity("810009", "{\"keyword\":\"长街\"}", -1);
        Activity search = StartTest.runUntilIdle(main);
        CloudDisk.tap(search, "长街剧照.png");
        // the image of a disk the user may not visit yet opens its gate
        Activity limit = StartTest.runUntilIdle(search);
        View gate = limit.findViewById(R.id.activity_cloud_disk_friend_page_content_follow_view);
        assertTrue(CloudDisk.state(limit), gate != null && gate.isShown());
        gate.findViewById(R.id.view_cloud_disk_friend_page_limit_follow_btn).performClick();
        Activity image = StartTest.runUntilIdle(limit);
        assertTrue(StartTest.backend.follows(10006).toString(), StartTest.backend.follows(10006).contains(10002));
        assertEquals(CloudDisk.state(image), CommentImagePreviewActivity.class, image.getClass());
        assertTrue(image.getIntent().getStringArrayListExtra("FILE_PREVIEW_IMAGE_URLS").get(0).endsWith("/f202"));
    }
}
