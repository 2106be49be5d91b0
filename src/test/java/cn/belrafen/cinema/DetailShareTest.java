package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Share: the movie page's share button asks the server for the movie's share code, which
 * the stand-in keeps; the share sheet opens, and WeChat, which this phone lacks, is refused with
 * the app's own words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailShareTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void sharingAMovieKeepsItsShareCodeAndSaysWeChatIsMissing() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Activity detail = StartTest.movieDetail(main, 1001, 1);
        detail.findViewById(R.id.ll_share).performClick();
        StartTest.runUntilIdle(detail);

        JsonArray codes = StartTest.backend.list("share_codes");
        assertEquals(1, codes.size());
        JsonObject code = codes.get(0).getAsJsonObject();
        assertEquals(10001, code.get("user_id").getAsInt());
        assertEquals(1001, code.get("movie_id").getAsInt());

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        StartTest.awaitToastWindow();
        StartTest.assertShown(sheet.getWindow().getDecorView(), R.id.img_cancel);
        sheet.findViewById(R.id.ll_weixin).performClick();
        StartTest.runUntilIdle(detail);
        assertEquals(detail.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
    }
}
