package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** A friend's file: collected, and saved into my disk (free to save in data.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendSaveTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Long-presses the row of the file named name, then taps the bottom bar's button. */
    private static void act(Activity friend, String name, int button) throws InterruptedException {
        CloudDisk.row(friend.getWindow().getDecorView(), name).performLongClick();
        StartTest.runUntilIdle(friend);
        friend.findViewById(button).performClick();
        StartTest.runUntilIdle(friend);
    }

    @Test
    public void collectAndSave() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "查看主页");
        Activity friend = StartTest.runUntilIdle(home);

        act(friend, "长街剧照.png", R.id.ll_collect_remind_bottom);
        assertTrue(StartTest.backend.cloudDisk(10001).get("collects").toString().contains("f202"));

        act(friend, "长街剧照.png", R.id.ll_unload_bottom);
        CloudDisk.dialogView(friend, R.id.view_file_resource_tv_movie_folder).performClick();
        StartTest.runUntilIdle(friend);
        assertTrue(StartTest.backend.cloudFiles(10001).contains("长街剧照.png"));

    }
}
