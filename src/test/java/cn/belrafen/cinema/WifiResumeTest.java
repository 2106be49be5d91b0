package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/**
 * Receivers: a movie queued on mobile data waits; when the phone joins Wi-Fi, Android's
 * connectivity broadcast reaches NetworkBroadcastReceiver and the download manager fetches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WifiResumeTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void work(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static File[] files(File folder) {
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void aDownloadWaitingForWifiIsFetchedOnceWifiConnects() throws Exception {
        File phone = DownloadTest.phoneStorage();
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");

        Activity detail = StartTest.movieDetail(main, 1001, 1);
        detail.findViewById(R.id.ll_download).performClick();
        work(5);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.dialog_reminder_devices_movie_name).performClick();
        work(20);
        File folder = new File(phone, "Android/data/" + detail.getPackageName() + "/pumpkinvideo");
        long before = files(folder).length == 0 ? 0 : files(folder)[0].length();
        assertTrue("fetched on mobile data: " + before, before < 7020 * 32);

        // The phone joins Wi-Fi and Android tells the app.
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        detail.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        File[] fetched = files(folder);
        for (long i = 0, end = System.currentTimeMillis() + 30000; (fetched.length == 0 || fetched[0].length() < 7020 * 32) && (i < 150 || System.currentTimeMillis() < end); i++) {
            work(1);
            fetched = files(folder);
        }
        assertEquals(7020 * 32, fetched[0].length());
    }
}
