package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.pds.ui.PdsFileListView;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

/** A file of my files: shared by link and to a friend (who sees it on the sharer's disk), its save setting and price, heated up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudShareTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Long-presses the row of the file named name in my files, then taps the action. */
    private static void act(Activity files, String name, String action) throws InterruptedException {
        CloudDisk.row(files.findViewById(R.id.pds_file_list_view), name).performLongClick();
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, action);
        StartTest.runUntilIdle(files);
    }

    @Test
    public void shareSaveSettingHeatUp() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);

        act(files, "星港夜航花絮.mp4", "分享");
        CloudDisk.dialogView(files, R.id.dialog_cloud_disk_share_copy_link).performClick();
        StartTest.runUntilIdle(files);
        JsonArray shares = StartTest.backend.list("cloud_shares");
        JsonObject link = shares.get(shares.size() - 1).getAsJsonObject();
        assertEquals("[\"f101\"]", link.get("files").toString());
        ClipboardManager clipboard = (ClipboardManager) files.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("share_id=" + link.get("share_id").getAsString()));

        act(files, "星港夜航花絮.mp4", "分享");
        CloudDisk.dialogView(files, R.id.dialog_cloud_disk_share_friend).performClick();
        StartTest.runUntilIdle(files);
        // 10003 (长街) follows 10001
        CloudDisk.tap(files, "长街");
        StartTest.runUntilIdle(files);
        shares = StartTest.backend.list("cloud_shares");
        assertEquals("[\"10003\"]", shares.get(shares.size() - 1).getAsJsonObject().get("friends").toString());

        // fans may save it for the second tip price
        act(files, "星港夜航花絮.mp4", files.getString(R.string.bn_txt_unload));
        RecyclerView groups = (RecyclerView) CloudDisk.dialogView(files, R.id.rvGroup);
        View unload = groups.getRootView();
        groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewContainer).performClick();
        StartTest.runUntilIdle(files);
        ((RecyclerView) unload.findViewById(R.id.rvItem)).findViewHolderForAdapterPosition(1).itemView.performClick();
        unload.findViewById(R.id.viewSaveSetting).performClick();
        StartTest.runUntilIdle(files);
        JsonObject video = null;
        for (com.google.gson.JsonElement e : StartTest.backend.list("cloud_files")) {
            video = e.getAsJsonObject().get("file_id").getAsString().equals("f101") ? e.getAsJsonObject() : video;
        }
        assertEquals("paid", video.get("copy_status").getAsString());
        assertEquals("tip_5", video.get("copy_tip_code").getAsString());

        act(files, "星港夜航花絮.mp4", "内容加热");
        // three heat-ups left
        assertTrue(StartTest.texts(CloudDisk.dialog()).toString(), StartTest.texts(CloudDisk.dialog()).contains("3"));
        CloudDisk.dialogView(files, R.id.dialog_cloud_disk_make_hot_share_btn).performClick();
        StartTest.runUntilIdle(files);
        assertEquals("[\"f101\"]", StartTest.backend.cloudDisk(10001).get("hot_files").toString());

        // the friend signs in, opens a disk of their own and finds the file among 10001's shares, above the disk's own files
        LoginUserManager.getInstance().logout(files);
        assertTrue(StartTest.await(() -> UserInfoGlobal.getInstance().getUserId() == 0));
        Activity splash = CloudDisk.open("13800000003");
        splash.findViewById(R.id.activity_cloud_disk_content_agree).performClick();
        Activity friendHome = StartTest.runUntilIdle(splash);
        CloudDisk.tap(friendHome, "查看主页");
        Activity disk = StartTest.runUntilIdle(friendHome);
        List<String> shown = StartTest.texts(disk);
        assertTrue(shown.toString(), shown.contains("Ta的分享"));
        List<String> shared = new ArrayList<>();
        ((PdsFileListView) disk.findViewById(R.id.activity_cloud_disk_friend_page_refresh_file_list)).getPdsFileAdapter().getData()
                .forEach(f -> shared.add(f.isFromShare() ? f.getPDSFileTitle() : null));
        assertTrue(CloudDisk.state(disk), shared.contains("星港夜航花絮.mp4") && !shared.contains("观影笔记.txt"));
    }
}
