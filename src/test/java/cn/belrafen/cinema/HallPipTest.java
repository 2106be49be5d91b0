package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveSettingBottomDialog;
import cn.belrafen.cinema.pip.BelrafenPipWindow;
import cn.belrafen.cinema.pip.page.live.PipPrivateLiveService;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.view.SwitchView;

/**
 * Picture in picture from a hall: a viewer of a user-created hall whose small-window
 * setting is on (the host has granted drawing over other apps) leaves the hall and goes on
 * watching it in the floating window, still in the room; the window's enlarge button reopens the
 * hall at the same channel, which takes the player back from the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallPipTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theOwnersSettingsSheetOutlivesATurnOfThePhone() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PrivateLiveSettingBottomDialog(host.get(), true, true, "ch3", "", "", true)
                .showDialog(host.get().getSupportFragmentManager());
        StartTest.runUntilIdle(host.get());
        // a turn of the phone rebuilds the sheet, still the owner's with the privacy switch
        host.recreate();
        assertTrue(StartTest.await(() -> HallViewerTest.dialogWith(R.id.rv_setting_list) != null
                && HallViewerTest.find(HallViewerTest.dialogWith(R.id.rv_setting_list).getWindow().getDecorView(), "设为隐私房间") != null));
    }

    @Test
    public void leavingAPlayingHallFloatsItAndATapReopensTheHall() throws Exception {
        Activity room = HallViewerTest.enterHall("13800000001", "机械之心连播");
        assertTrue("the hall plays", StartTest.await(SinglePlayer.INSTANCE::isPlaying));
        ShadowSettings.setCanDrawOverlays(true);

        // The hall's settings sheet (as its options sheet opens it) shows the small-window switch
        // the stand-in holds for this viewer.
        new PrivateLiveSettingBottomDialog(room, false, true, "ch3", "", "", ((PrivateLiveActivity) room).isShowPip())
                .show(((FragmentActivity) room).getSupportFragmentManager());
        assertTrue(StartTest.await(() -> HallViewerTest.dialogWith(R.id.rv_setting_list) != null
                && HallViewerTest.find(HallViewerTest.dialogWith(R.id.rv_setting_list).getWindow().getDecorView(), "默认自动开启画中画") != null));
        RecyclerView settings = HallViewerTest.dialogWith(R.id.rv_setting_list).findViewById(R.id.rv_setting_list);
        SwitchView pipSwitch = settings.getChildAt(settings.getChildCount() - 1).findViewById(R.id.sv_state);
        assertTrue("the small window is on", pipSwitch.isChecked());
        HallViewerTest.dialogWith(R.id.rv_setting_list).findViewById(R.id.iv_close).performClick();
        StartTest.runUntilIdle(room);

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before leaving
        }
        room.findViewById(R.id.left_button).performClick();
        assertTrue(room.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(String.valueOf(started), started != null
                && PipPrivateLiveService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("the viewer stays in the hall", StartTest.backend.channel("ch3").getAsJsonArray("online").contains(new JsonPrimitive(10001)));

        PipPrivateLiveService pip = Robolectric.buildService(PipPrivateLiveService.class, started).create().startCommand(0, 1).get();
        View window = pip.getMPipWindowHelper().getMWindowLayout();
        assertTrue(window != null && window.isAttachedToWindow());
        assertEquals("ch3", pip.getMDataSourcePhone().getSid());
        assertTrue("the window goes on playing", StartTest.await(SinglePlayer.INSTANCE::isPlaying));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // started before the tap
        }
        window.findViewById(R.id.iv_enlarge).performClick();
        Intent[] reopen = new Intent[1];
        assertTrue("the hall reopens", StartTest.await(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                reopen[0] = PrivateLiveActivity.class.getName().equals(next.getComponent().getClassName()) ? next : reopen[0];
            }
            return reopen[0] != null;
        }));
        assertEquals("ch3", reopen[0].getStringExtra("CHANNEL_ID"));
        Activity hall = Robolectric.buildActivity(PrivateLiveActivity.class, reopen[0]).setup().get();
        assertFalse("the window gives the player back", BelrafenPipWindow.INSTANCE.isRunning());
        assertTrue(shadowOf(pip).isStoppedBySelf());
        assertTrue("the hall plays again", StartTest.await(SinglePlayer.INSTANCE::isPlaying));
        assertTrue(((PrivateLiveActivity) hall).isTheSameChannelId("ch3"));
    }
}
