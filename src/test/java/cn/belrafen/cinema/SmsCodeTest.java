package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.main.MainActivity;

/**
 * The sign-in SMS arriving in the phone's inbox is read by the app's SMS observer, which
 * fills the code on the sign-in page; the app then signs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsCodeTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The phone's SMS store: its inbox holds the last message received. */
    public static class Inbox extends ContentProvider {
        static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            if (body != null) {
                cursor.addRow(new Object[] {body});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theSmsCodeIsFilledInAndSignsIn() throws Exception {
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        Activity login = StartTest.start();
        String phone = "13800000003";
        login.findViewById(R.id.login_box_relative).performClick();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText(phone);
        login.findViewById(R.id.login_bt).performClick();
        login = StartTest.runUntilIdle(login);

        // the server's SMS arrives; the SMS store tells its observers
        String code = StartTest.backend.lastSmsCode(phone);
        Inbox.body = "【" + login.getString(R.string.appName) + "】你的登录验证码是" + code + "，5分钟内有效";
        login.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, ((EditText) login.findViewById(R.id.identify_code_et)).getText().toString());
        assertEquals(MainActivity.class, StartTest.runUntilIdle(login).getClass());
    }
}
