package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.login.DetainmentActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;

/** An expired member on the renew page opens the retention page, which shows the account the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetainmentTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void retentionPageShowsTheAccount() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        renew.findViewById(R.id.img_user_header).performClick();
        Activity page = StartTest.runUntilIdle(renew);
        assertEquals(DetainmentActivity.class, page.getClass());
        List<String> shown = StartTest.texts(page);
        assertTrue(shown.toString(), shown.contains("夜航人"));
        assertTrue(shown.toString(), shown.contains(page.getString(R.string.expire_tip) + "(138****0002)"));
        assertTrue(shown.toString(), shown.contains("LV2"));
        StartTest.show(page, "detainment.png");
        StartTest.assertShown(page.getWindow().getDecorView(), R.id.iv_back, R.id.img_customer, R.id.iv_headimage,
                R.id.text_username, R.id.text_phonenumber, R.id.tv_level);
    }
}
