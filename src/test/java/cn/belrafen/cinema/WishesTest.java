package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.MyWantMovieActivity;
import cn.belrafen.cinema.utils.IntentUtil;

/** My movie wishes lists the user's wishes; deleting one removes it from the user's wishes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void myWishesAreListedAndOneIsDeleted() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        IntentUtil.INSTANCE.jumpMyWantMovieActivity(main); // as the app's jump code 640012 does
        Activity wishes = StartTest.runUntilIdle(main);
        assertEquals(MyWantMovieActivity.class, wishes.getClass());
        StartTest.show(wishes, "wishes.png");
        // the wishes of 10001 in data.json: 雾中灯塔 (not in the library) and 南方的雨季
        ViewGroup list = wishes.findViewById(R.id.recyclerView);
        View row = null;
        for (int k = 0; k < list.getChildCount(); k++) {
            if (StartTest.texts(list.getChildAt(k)).contains("雾中灯塔")) {
                row = list.getChildAt(k);
            }
        }
        assertTrue(StartTest.texts(list).toString(), row != null && StartTest.texts(list).contains("南方的雨季"));

        row.findViewById(R.id.iv_delete_data).performClick();
        wishes = StartTest.runUntilIdle(wishes);
        assertEquals(List.of("南方的雨季"), StartTest.backend.userList("13800000001", "wishes"));
        assertFalse(StartTest.texts(list).toString(), StartTest.texts(list).contains("雾中灯塔"));
    }
}
