package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.oversea.ui.OverseaSelectAreaActivity;
import cn.belrafen.cinema.entity.oversea.OverSeaPhoneArea;

/**
 * The phone area picker (nothing in the app opens it: an explicit intent): it
 * lists the stand-in's areas under their letters, and a tapped area goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AreaPickerTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aTappedAreaGoesBack() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Activity picker = Robolectric.buildActivity(OverseaSelectAreaActivity.class,
                new Intent(main, OverseaSelectAreaActivity.class).putExtra("login_type", 1)).setup().get();
        RecyclerView list = picker.findViewById(R.id.oversea_select_area_rv);
        for (long i = 0, end = System.currentTimeMillis() + 30000; list.getAdapter().getItemCount() == 0 && (i < 100 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        StartTest.runUntilIdle(picker);
        List<String> shown = StartTest.texts(picker);
        assertTrue(shown.toString(), shown.containsAll(List.of("A", "澳大利亚", "J", "日本", "+81")));

        for (int k = 0; k < list.getChildCount(); k++) {
            View row = list.getChildAt(k);
            TextView title = row.findViewById(R.id.item_phone_area_child_title);
            if (title != null && "日本".contentEquals(title.getText())) {
                row.findViewById(R.id.item_phone_area_child_container).performClick();
            }
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        OverSeaPhoneArea area = shadowOf(picker).getResultIntent().getParcelableExtra("area_selected");
        assertEquals("+81", area.getPhone_code());
    }
}
