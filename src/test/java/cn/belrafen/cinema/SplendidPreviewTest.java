package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.base.player.entity.ListDataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity;
import cn.belrafen.cinema.activity.splendid.adapter.SplendidAdapter;
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.UsualPlayer;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.view.AnimatedPlayButton;

/**
 * Splendid trailers: a trailer row's tile opens the trailer pages of the row's movies, plays
 * the tapped one from the address the server hands out, and a coming film is reserved from its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplendidPreviewTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aTrailerRowOpensItsTrailersPlaysTheFirstAndReserves() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // What a home trailer row's tile sends (type 8005): row c4 of data.json (2002, 1001, 1003), at 2002.
        IntentUtil.INSTANCE.jumpPreviewListActivity(main, "2002", "c4", "4");
        Activity page = StartTest.runUntilIdle(main);
        assertTrue(String.valueOf(page), page instanceof SplendidPreviewActivity);
        RecyclerView list = page.findViewById(R.id.rv_splendid);
        List<String> shown = new ArrayList<>();
        for (PreviewPlayListItemEntity item : ((SplendidAdapter) list.getAdapter()).getData()) {
            shown.add(item.getMovie_id());
        }
        assertEquals(Arrays.asList("2002", "1001", "1003"), shown);
        assertTrue(list.getChildCount() > 0);

        // The player holds the stand-in's address of 2002's trailer.
        ListDataSource source = SinglePlayer.INSTANCE.getMListDataSource();
        assertTrue(String.valueOf(source), source != null && String.valueOf(source.getCurrentPlayUrl()).endsWith("/media/trailer/t2002.mp4"));

        // 2002 is a coming film: its page offers the reservation with its release text.
        ViewGroup bar = page.findViewById(R.id.splendid_bottom_view_trailer);
        assertEquals(View.VISIBLE, bar.getVisibility());
        AnimatedPlayButton reserve = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            reserve = bar.getChildAt(i) instanceof AnimatedPlayButton ? (AnimatedPlayButton) bar.getChildAt(i) : reserve;
        }
        assertEquals("2027-01-20 第二季上线 预约", reserve.getText());
        assertTrue(StartTest.backend.reservations(10001).isEmpty());
        reserve.performClick();
        StartTest.runUntilIdle(page);
        assertEquals(Arrays.asList(2002), StartTest.backend.reservations(10001));
        assertEquals("2027-01-20 第二季上线 已预约", reserve.getText());

        // The user closes a float window: the page takes the player back, and the player still
        // tells the page of each event once.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.FLOAT_WINDOW_RELEASE_PLAYER));
        StartTest.runUntilIdle(page);
        Field listeners = UsualPlayer.class.getDeclaredField("eventListeners");
        listeners.setAccessible(true);
        int pages = 0;
        for (Object listener : (List<?>) listeners.get(SinglePlayer.INSTANCE)) {
            pages += listener.getClass().getEnclosingClass() == SplendidPreviewActivity.class ? 1 : 0;
        }
        assertEquals(1, pages);
    }
}
