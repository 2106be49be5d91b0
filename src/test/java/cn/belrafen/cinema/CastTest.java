package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;

/**
 * On a phone on Wi-Fi, the player's cast button opens the casting sheet, which searches the
 * Wi-Fi's receivers (the casting SDK's stand-in finds none) and the same account's TVs (over MQTT,
 * none answers), and says for each that no TV was found.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theCastButtonFindsNoTv() throws Exception {
        // The phone is on Wi-Fi, and the user has allowed the phone-state permission the casting SDK asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = PlayTest.dailyPick(main);
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup().get();
        View mobileWarning = PlayTest.mobileWarning(player);
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        PlayTest.play(3);
        player.findViewById(R.id.project_screen).performClick();
        PlayTest.play(1);
        PopupWindow cast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cast != null && cast.isShowing());
        String noReceiver = player.getString(R.string.please_check_device_wifi_is_same);
        String noTv = player.getString(R.string.please_check_device_account_is_open_and_same);
        List<String> texts = StartTest.texts(cast.getContentView());
        // The Wi-Fi search answers after the app's 3 s wait.
        for (int i = 0; i < 20 && !(texts.contains(noReceiver) && texts.contains(noTv)); i++) {
            PlayTest.play(1);
            texts = StartTest.texts(cast.getContentView());
        }
        assertTrue(texts.toString(), texts.contains(noReceiver) && texts.contains(noTv));
    }
}
