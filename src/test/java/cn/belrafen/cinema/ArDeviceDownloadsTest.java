package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.ar_device.ARDeviceDownloadActivity;
import cn.belrafen.cinema.activity.ar_device.fragment.ARDeviceDownloadedFragment;

/**
 * The headset's page lists the movies downloaded on it (from the stand-in) and one is
 * deleted from the headset.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArDeviceDownloadsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theHeadsetsMoviesAreListedAndOneIsDeleted() throws Exception {
        Activity info = ArDeviceManageTest.openHeadset("13800000006");
        info.findViewById(R.id.activity_ar_device_info_rel_device_download).performClick();
        Activity downloads = StartTest.runUntilIdle(info);
        assertEquals(ARDeviceDownloadActivity.class, downloads.getClass());
        StartTest.show(downloads, "headset-downloads.png");
        RecyclerView list = downloads.findViewById(R.id.fragment_ar_device_download);
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("笑到最后"));
        assertEquals(2, list.getAdapter().getItemCount());

        View row = HallViewerTest.find(list, "笑到最后");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.adapter_ar_device_download_item_delete).performClick();
        assertTrue("the movie is deleted from the headset", StartTest.await(
                () -> ArDeviceManageTest.headset("AR8800A1").getAsJsonArray("downloaded").size() == 1));
        assertTrue(StartTest.await(() -> list.getAdapter().getItemCount() == 1 && !StartTest.texts(list).contains("笑到最后")));

        // a turn of the phone rebuilds the pages, which still ask for this headset's movies (the one left)
        ActivityController<ARDeviceDownloadActivity> turned =
                Robolectric.buildActivity(ARDeviceDownloadActivity.class, downloads.getIntent()).setup();
        StartTest.runUntilIdle(turned.get());
        turned.recreate();
        Fragment page = turned.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ARDeviceDownloadedFragment).findFirst().get();
        RecyclerView rebuilt = page.requireView().findViewById(R.id.fragment_ar_device_download);
        assertTrue(StartTest.await(() -> rebuilt.getAdapter().getItemCount() == 1 && StartTest.texts(rebuilt).contains("星港夜航")));
    }
}
