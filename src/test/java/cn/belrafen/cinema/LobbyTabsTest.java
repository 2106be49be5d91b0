package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.adapter.RecommendAdapter;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.AttentionFragment;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.NewestCommentFragment;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;
import cn.belrafen.cinema.view.LimitLineTextView;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The review lobby's tabs: newest by date, recommended by likes, following for the users
 * followed; the reviewer blocked in the seed (10003, review r3) is left out of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyTabsTest {
    static final String R1 = "节奏稳，最后十分钟的配乐很好。";
    static final String R2 = "第三集的雨夜拍得真好。";
    static final String R4 = "机器人的设计太可爱了。";

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void eachTabListsItsReviews() throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000001");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        // the recommended tab is the one on screen; the user swipes to the others
        assertEquals(Arrays.asList(R4, R1, R2), listed(tab(main, RecommentCommentFragment.class)));
        assertNotNull(row(tab(main, RecommentCommentFragment.class).getView(), R4));
        ViewPager pager = main.findViewById(R.id.fragment_comment_viewPager);
        pager.setCurrentItem(0);
        StartTest.runUntilIdle(main);
        assertEquals(Arrays.asList(R4, R2, R1), listed(tab(main, NewestCommentFragment.class)));
        pager.setCurrentItem(2);
        StartTest.runUntilIdle(main);
        assertEquals(Arrays.asList(R4, R2), listed(tab(main, AttentionFragment.class)));
    }

    /** A row that showed a review in a privileged colour shows the next review, which has none, in the default colour. */
    @Test
    public void aReviewWithoutAColourIsDrawnInTheDefaultColour() throws Exception {
        RecommendAdapter adapter = new RecommendAdapter(RuntimeEnvironment.getApplication(), false);
        HomeMovieCommentEntity coloured = new HomeMovieCommentEntity();
        coloured.commentContent = R4;
        coloured.commentColorPrivilege = "#F42C2C";
        HomeMovieCommentEntity plain = new HomeMovieCommentEntity();
        plain.commentContent = R1;
        adapter.setDataList(Arrays.asList(coloured, plain));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        // the list scrolls on and the same row is reused for the plain review
        adapter.bindViewHolder(holder, 1);
        java.lang.reflect.Field color = LimitLineTextView.class.getDeclaredField("textColorValue");
        color.setAccessible(true);
        assertNull(color.get(holder.itemView.findViewById(R.id.text_comment_recomment_content)));
    }

    /** The lobby tab of this class. */
    static Fragment tab(FragmentActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The review texts a lobby tab holds, in order. */
    static List<String> listed(Fragment tab) throws Exception {
        List<String> texts = new ArrayList<>();
        for (java.lang.reflect.Field field : tab.getClass().getDeclaredFields()) {
            if (field.getType() == RecommendAdapter.class) {
                field.setAccessible(true);
                for (HomeMovieCommentEntity e : ((RecommendAdapter) field.get(tab)).getDataList()) {
                    texts.add(e.commentContent);
                }
            }
        }
        return texts;
    }

    /** The tab's row of the review, scrolled into view, or null. */
    static View shown(Fragment tab, String review) throws Exception {
        RecyclerView list = tab.getView().findViewById(R.id.recomment_recycler);
        for (int i = 0; i < list.getAdapter().getItemCount() && row(list, review) == null; i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return row(list, review);
    }

    /** The list row that shows the review text, or null. */
    static View row(View v, String review) throws Exception {
        if (v instanceof LimitLineTextView) {
            java.lang.reflect.Field content = LimitLineTextView.class.getDeclaredField("content");
            content.setAccessible(true);
            if (review.equals(content.get(v))) {
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), review);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
