package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.belrafen.cinema.activity.MyPumpkinSeedActivity;
import cn.belrafen.cinema.activity.PumpkinLaboratoryActivity;

/**
 * The lab from the me tab offers play speed for money or seeds; too few seeds lead to the
 * seeds page and take nothing, a WeChat order stays unpaid since WeChat can't pay here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void tooFewSeedsOpenTheSeedsPageAndMoneyStaysUnpaid() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.relative_layout_laboratory).performClick();
        Activity lab = StartTest.runUntilIdle(main);
        assertEquals(PumpkinLaboratoryActivity.class, lab.getClass());

        lab.findViewById(R.id.rl_times_play).performClick();
        StartTest.runUntilIdle(lab);
        Dialog pay = ShadowDialog.getLatestDialog();
        StartTest.show(lab, "lab.png");
        // the stand-in's two play-speed products: 300 seeds, or money
        List<String> offered = StartTest.texts(pay.getWindow().getDecorView());
        assertTrue(offered.toString(), offered.contains("300南瓜籽永久解锁") && offered.contains("6元永久解锁"));
        pay.findViewById(R.id.pumpkin_pay).performClick();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        StartTest.runUntilIdle(lab);
        // 120 seeds are too few: the app offers to get seeds, which opens the seeds page
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        Activity seeds = StartTest.runUntilIdle(lab);
        assertEquals(MyPumpkinSeedActivity.class, seeds.getClass());
        assertEquals(120, StartTest.backend.user(10001).get("seeds").getAsInt());
        seeds.finish();

        int before = StartTest.backend.orders(10001).size();
        lab.findViewById(R.id.rl_times_play).performClick();
        StartTest.runUntilIdle(lab);
        StartTest.awaitToastWindow();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_we_chat_pay).performClick();
        StartTest.runUntilIdle(lab);
        assertEquals(lab.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = StartTest.backend.orders(10001);
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(before);
        assertEquals("倍速播放 6.00 WXPAY 未支付", order.get("product").getAsString() + " " + order.get("price").getAsString()
                + " " + order.get("pay_type").getAsString() + " " + order.get("status").getAsString());
    }
}
