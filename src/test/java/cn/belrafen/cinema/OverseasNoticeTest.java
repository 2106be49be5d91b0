package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.overseas.OverseasActivity;

/**
 * The overseas notice (nothing in the app opens it: an explicit intent): a long
 * press on the service e-mail offers "copy", which puts that address on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverseasNoticeTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void longPressCopiesTheContact() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Activity notice = Robolectric.buildActivity(OverseasActivity.class, new Intent(main, OverseasActivity.class)).setup().get();
        notice.findViewById(R.id.txt_email).performLongClick();
        PopupWindow copy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        copy.getContentView().findViewById(R.id.text_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) notice.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@cinema.example", clipboard.getText().toString());
    }
}
