package cn.belrafen.cinema;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.web.PayRecordActivity;

/** The transaction records list the user's orders as the stand-in keeps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayRecordTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theRecordsListTheUsersOrders() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // nothing in the program opens this page: it opens from an explicit intent
        main.startActivity(new Intent(main, PayRecordActivity.class));
        Activity records = StartTest.runUntilIdle(main);
        StartTest.show(records, "pay-records.png");
        List<String> shown = StartTest.texts(records);
        // user 10001's one order in data.json, unpaid
        assertTrue(shown.toString(), shown.contains("VIP 月卡") && shown.contains("30.00")
                && shown.contains(records.getString(R.string.pay_record_order_number, "PO20240601000001")));
    }
}
