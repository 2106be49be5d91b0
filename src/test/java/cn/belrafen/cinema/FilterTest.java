package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.widget.MovieScreenView;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;

/** The search tab's filter rows narrow the catalogue by area, type and year and sort it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theChosenConditionsFilterAndSortTheCatalogue() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.findViewById(R.id.search_home_btn).performClick();
        main = StartTest.runUntilIdle(main);
        // the filter rows shown at the head of the result list
        View filters = main.findViewById(R.id.tab_content);

        // rows: type, area, year, sort (data.json: 中国 holds 1001 hot 98/2021, 2001 91/2023, 1002 76/2019)
        main = pick(main, filters, "中国");
        assertEquals(Arrays.asList("星港夜航", "长街少年", "南方的雨季"), results(main));
        main = pick(main, filters, "最新");
        assertEquals(Arrays.asList("长街少年", "星港夜航", "南方的雨季"), results(main));
        main = pick(main, filters, "喜剧");
        StartTest.show(main, "filter.png");
        assertEquals(Arrays.asList("长街少年"), results(main));

        // no British comedy: the list empties and the no-result page shows
        main = pick(main, filters, "英国");
        assertEquals(new ArrayList<String>(), results(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_screen_no_result).getVisibility());
    }

    /** Taps the filter option that reads text (each option's text is found in one row only). */
    private static Activity pick(Activity main, View filters, String text) throws Exception {
        List<MovieScreenView> screens = new ArrayList<>();
        all(filters, MovieScreenView.class, screens);
        List<RecyclerView> rows = new ArrayList<>();
        for (MovieScreenView screen : screens) {
            if (screen.isShown()) {
                all(screen, RecyclerView.class, rows);
            }
        }
        for (RecyclerView list : rows) {
            List<?> options = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            for (int k = 0; k < options.size(); k++) {
                if (text.equals(((MovieScreenData.ScreenSingleCondition) options.get(k)).getScreenText())) {
                    list.scrollToPosition(k);
                    shadowOf(Looper.getMainLooper()).idle();
                    list.findViewHolderForAdapterPosition(k).itemView.performClick();
                    return StartTest.runUntilIdle(main);
                }
            }
        }
        throw new AssertionError("no filter option " + text + " in " + rows.size() + " rows: " + StartTest.texts(filters));
    }

    private static List<String> results(Activity main) {
        List<String> names = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.rv_screen_result);
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ScreenDataResponseBody.ContentBean.DataBean) item).getMovie_name());
        }
        return names;
    }

    private static <T extends View> void all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
