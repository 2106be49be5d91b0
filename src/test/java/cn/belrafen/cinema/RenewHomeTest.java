package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;

/**
 * The expired member's home shows the member, the unread badge and the pay page's
 * activity picture, which opens the activity's page; its VIP button opens the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewHomeTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theRenewHomeShowsTheMemberBadgeAndBanner() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        StartTest.show(renew, "renew-home.png");
        assertTrue(StartTest.texts(renew).toString(), StartTest.texts(renew).contains("夜航人"));
        // user 10002 has one unread system notice (n5) and no unread chat
        TextView badge = renew.findViewById(R.id.tv_image_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(StartTest.backend.unread(10002, "SYSTEM")), badge.getText().toString());

        renew.findViewById(R.id.iv_renewal_background).performClick();
        Activity offer = StartTest.runUntilIdle(renew);
        assertEquals(WebViewActivity.class, offer.getClass());
        assertEquals(StartTest.backend.baseUrl() + "h5/renew_offer.html", offer.getIntent().getStringExtra("WEB_H5"));
        offer.finish();

        renew.findViewById(R.id.pumpkin_vip_pay).performClick();
        assertEquals(PayWebActivity.class, StartTest.runUntilIdle(renew).getClass());
    }
}
