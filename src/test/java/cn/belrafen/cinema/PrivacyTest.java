package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.view.SwitchView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.privacy.PrivacyRulesActivity;

/**
 * Privacy and permissions, from account and security: the page lists the permission rows and the
 * stand-in's privacy switches; turning personal recommendations off in its dialog is kept by the
 * stand-in and the reloaded list shows it off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The switch of the list's first privacy row (after the eight permission rows), scrolled into view. */
    private static SwitchView firstSwitch(Activity privacy) throws InterruptedException {
        RecyclerView list = privacy.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartTest.runUntilIdle(privacy);
        assertTrue(StartTest.texts(privacy).toString(), StartTest.texts(privacy).contains("个性化推荐"));
        return (SwitchView) list.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.item_privacy_switch_rules_switcher);
    }

    @Test
    public void turnOffPersonalRecommendations() throws Exception {
        Activity settings = SettingsHubTest.openSettings("13800000001");
        settings.findViewById(R.id.rl_count_safe).performClick();
        Activity safe = StartTest.runUntilIdle(settings);
        safe.findViewById(R.id.rl_privacy_rule).performClick();
        Activity privacy = StartTest.runUntilIdle(safe);
        assertEquals(PrivacyRulesActivity.class, privacy.getClass());

        SwitchView recommend = firstSwitch(privacy);
        assertTrue(recommend.isChecked());
        recommend.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.texts(ask.getWindow().getDecorView()).contains("关闭后将不再为你推荐感兴趣的影片"));
        ask.findViewById(R.id.tv_cancel).performClick();
        StartTest.runUntilIdle(privacy);
        assertFalse(StartTest.backend.user(10001).getAsJsonObject("privacy_switches").get("personal_recommend").getAsBoolean());
        assertFalse(firstSwitch(privacy).isChecked());
    }
}
