package cn.belrafen.cinema;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.clouddisk.CloudDiskMyRewardListActivity;

/** My tip records list the tips the user paid (the page opens from an explicit intent: no view of the app shows its entry). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TipRecordsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void paidTipsAreListed() throws Exception {
        CloudDisk.open("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudDiskMyRewardListActivity.class);
        Activity records = StartTest.runUntilIdle(Robolectric.buildActivity(CloudDiskMyRewardListActivity.class, intent).setup().get());
        List<String> shown = StartTest.texts(records);
        // 10001 tipped 10002 (夜航人) 5.00 in data.json
        assertTrue(shown.toString(), shown.contains("夜航人") && shown.stream().anyMatch(t -> t.contains("5.00")));
    }
}
