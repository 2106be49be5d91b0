package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.base.CheckNewAppVersionActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * The update check at each start: a newer optional release on the
 * update server is offered at most five times ("later" each time), a forced one at every start
 * and without "later".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateRemindTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Starts the app from the launcher as a new process would; the update dialog showing the text, or null. */
    private static Dialog startAndFindUpdate(String text) throws InterruptedException {
        PumpkinGlobal.getInstance().setShowNewAppVersionDialog(false);
        StartTest.start();
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && StartTest.texts(shown.getWindow().getDecorView()).contains(text) ? shown : null;
    }

    /** The update dialog a page shows over the start's one, or null. */
    private static Dialog pageUpdate(Dialog startsOwn) {
        Dialog shown = HallViewerTest.dialogWith(R.id.bt_du_update);
        return shown != startsOwn ? shown : null;
    }

    @Test
    public void optionalUpdateAtMostFiveTimesForcedAtEachStart() throws Exception {
        CheckNewAppVersionActivity main = (CheckNewAppVersionActivity) StartTest.signIn(StartTest.backend, "13800000001");
        StartTest.backend.publishRelease("2.0.0", 2, false);
        int offered = 0;
        for (int start = 1; start <= 6; start++) {
            Dialog update = startAndFindUpdate("新版本 2.0.0");
            if (update != null) {
                offered++;
                update.findViewById(R.id.bt_du_cancel).performClick();
            }
        }
        assertEquals(5, offered);

        StartTest.backend.publishRelease("3.0.0", 3, true);
        Dialog forced = startAndFindUpdate("新版本 3.0.0");
        assertNotNull(forced);
        assertEquals(View.GONE, forced.findViewById(R.id.bt_du_cancel).getVisibility());

        // a page's check (as the server's "update_app" answer asks) offers it as well; after "update", with no
        // download running, the next check offers it again
        main.check(true, true);
        assertTrue(StartTest.await(() -> pageUpdate(forced) != null));
        pageUpdate(forced).findViewById(R.id.bt_du_update).performClick();
        StartTest.runUntilIdle(main);
        main.check(true, true);
        assertTrue("the forced release is offered again", StartTest.await(() -> pageUpdate(forced) != null));
    }
}
