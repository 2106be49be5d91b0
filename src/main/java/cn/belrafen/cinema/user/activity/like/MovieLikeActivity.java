/*
 * Shows two liked-content pages in a ViewPager2 kept in step with a TabLayout. Picking a tab moves
 * the pager, and a page change selects the matching tab. The isEditMode flag is flipped by
 * resetStatus and cleared when a tab is left. Through changeStatus it decides whether the clear
 * button, the bottom delete bar or the close icon is visible. The clear, select-all and delete
 * actions go to the current page's fragment when that fragment implements
 * IFragmentOperateCallback. onCreate must fill fragments before initView runs, because the pager
 * adapter reads that list.
 */
package cn.belrafen.cinema.user.activity.like;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.activity.collect.IFragmentOperateCallback;
import cn.belrafen.cinema.pumpkin_log.MovieLikeLogManager;
import cn.belrafen.cinema.view.AllSelectBottomDeleteView;
import cn.belrafen.cinema.view.IndicatorDrawable;

import com.google.android.material.tabs.TabLayout;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MovieLikeActivity extends PumpkinBaseActivity {
    private ImageView closeImage;
    private TextView clearButton;
    private AllSelectBottomDeleteView bottomDeleteView;
    private TextView editCancelText;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Each title's index is also its position in fragments and its page in the pager, so both
     * lists must stay in the same order.
     */
    private final String[] tabTitles = new String[]{ "影视", "解说" };
    /**
     * Stays 0 in the shown code and picks which tab initView selects and makes bold.
     */
    private int initialTabIndex = 0;
    /**
     * Flipped by resetStatus and set back to false whenever a tab is unselected, so a later toggle
     * always starts by entering edit mode.
     */
    private boolean isEditMode = false;
    // 各 Tab 对应的 fragment
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * 切换页面
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // createStyledTitle needs non-null text, so a tab without text is ignored.
            if (tab == null || tab.getText() == null) return;
            // Moving the pager fires pageChangeCallback, which selects this same tab again; that
            // only reaches the empty onTabReselected, so there is no loop.
            viewPager.setCurrentItem(tab.getPosition());
            CharSequence text = tab.getText();
            // Selected titles are bold at 19sp and unselected titles are normal at 18sp, so the
            // active tab stands out.
            tab.setText(createStyledTitle(text, Typeface.BOLD, 19));

            // 埋点：选中 Tab
            if (!TextUtils.isEmpty(text)) {
                MovieLikeLogManager.INSTANCE.buriedTabSelected(text.toString());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab == null || tab.getText() == null) return;
            CharSequence text = tab.getText();
            tab.setText(createStyledTitle(text, Typeface.NORMAL, 18));
            // This is the fragment of the tab being left, found by that tab's position.
            Fragment fragment = fragments.get(tab.getPosition());
            if (isEditMode) {
                // The fragment the pager currently shows is told to leave edit mode, with
                // forceByHand false.
                if (fragments.get(viewPager.getCurrentItem()) instanceof IFragmentOperateCallback) {
                    ((IFragmentOperateCallback) fragments.get(viewPager.getCurrentItem())).onEditMode(false, false);
                }
            }
            // The bottom bar is reset to the non-edit layout only when the left fragment
            // implements the callback.
            if (fragment instanceof IFragmentOperateCallback) {
                ((IFragmentOperateCallback) fragment).onCancel();
                changeStatus(false);
            }
            isEditMode = false;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    /**
     * 切换页面
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                // This keeps the tab row matching pages changed from code, since swiping is
                // disabled.
                tab.select();
            }
        }
    };

    /**
     * Does nothing when the current fragment does not implement the callback.
     */
    private void onClearClick(View view) {
        //清空
        if (fragments.get(viewPager.getCurrentItem()) instanceof IFragmentOperateCallback) {
            ((IFragmentOperateCallback) fragments.get(viewPager.getCurrentItem())).clearAllData();
        }
    }

    /**
     * Passes forceByHand true, which marks the toggle as a user tap.
     */
    private void onEditCancelClick(View view) {
        //多选、取消
        resetStatus(true);
    }

    /**
     * The title of the current tab is read after finish() for the close log, and the log is
     * skipped when the title is empty.
     */
    private void onCloseClick(View view) {
        //关闭
        finish();
        // 埋点：关闭
        TabLayout.Tab tab = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (tab != null && tab.getText() != null && !TextUtils.isEmpty(tab.getText())) {
            MovieLikeLogManager.INSTANCE.buriedBack(tab.getText().toString());
        }
    }

    /**
     * Both spans cover the whole text, from 0 to its length. The size is converted from sp to
     * pixels, so 19 gives a larger pixel size on denser screens. data must not be null.
     */
    private SpannableString createStyledTitle(CharSequence data, int typeface, int textSize) {
        SpannableString spannableString = new SpannableString(data);
        spannableString.setSpan(new StyleSpan(typeface), 0, data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(AppUtil.sp2px(this, textSize)), 0, data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initView() {
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is attached only after this step, so the first tab gets its bold title by
        // hand here and sends no selection log.
        TabLayout.Tab tab = tabLayout.getTabAt(initialTabIndex);
        if (tab != null) {
            tab.select();
            tab.setText(createStyledTitle(tab.getText(), Typeface.BOLD, 19));
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The indicator is drawn by an IndicatorDrawable built from 16dp and 4dp converted to
        // pixels.
        tabLayout.setSelectedTabIndicator(new IndicatorDrawable(AppUtil.dp2px(this, 16.0F), AppUtil.dp2px(this, 4.0F)));
        // The adapter hands out the fragments already in the list, so the list must be complete
        // and keep its size.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // These views are looked up only here, so changeStatus, setChooseAllText and
        // setEditTextEnable must not run before initView.
        clearButton = findViewById(R.id.tv_clear);
        clearButton.setOnClickListener(this::onClearClick);
        editCancelText = findViewById(R.id.tv_edit_cancel);
        editCancelText.setOnClickListener(this::onEditCancelClick);

        bottomDeleteView = findViewById(R.id.all_select_delete_bottom_view);
        // Select-all and delete on the bottom bar go to whichever fragment the pager currently
        // shows.
        bottomDeleteView.setAllSelectBottomDeleteViewListener(new AllSelectBottomDeleteView.AllSelectBottomDeleteViewListener() {
            @Override
            public void allSelect() {
                if (fragments.get(viewPager.getCurrentItem()) instanceof IFragmentOperateCallback) {
                    ((IFragmentOperateCallback) fragments.get(viewPager.getCurrentItem())).onChooseAll();
                }
            }

            @Override
            public void delete() {
                if (fragments.get(viewPager.getCurrentItem()) instanceof IFragmentOperateCallback) {
                    ((IFragmentOperateCallback) fragments.get(viewPager.getCurrentItem())).onDelete();
                }
            }
        });
    }

    /**
     * With isEdit true, the cancel text, the bottom bar and the clear button are shown and the
     * close icon is hidden; with false, it is the reverse.
     */
    public void changeStatus(boolean isEdit) {
        editCancelText.setText(isEdit ? R.string.cacel : R.string.manage);
        bottomDeleteView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        clearButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        closeImage.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_like);
        closeImage = findViewById(R.id.activity_movie_like_iv_close);
        closeImage.setOnClickListener(this::onCloseClick);
        tabLayout = findViewById(R.id.activity_movie_like_tab);
        viewPager = findViewById(R.id.activity_movie_like_vp);
        // Pages change only through tab selection.
        viewPager.setUserInputEnabled(false);
        // Fragments are created anew when there is no saved state, otherwise the pager's restored
        // ones are reused. They must be added in tabTitles order.
        if (savedInstanceState == null) {
            // Clearing first keeps exactly two entries in tabTitles order.
            fragments.clear();
            fragments.add(new MovieFragment());
            fragments.add(new MovieCommentaryFragment());
        } else {
            // The pager restores its pages under tag "f" + position; missing ones are created anew.
            Fragment movie = getSupportFragmentManager().findFragmentByTag("f0");
            Fragment commentary = getSupportFragmentManager().findFragmentByTag("f1");
            fragments.add(movie != null ? movie : new MovieFragment());
            fragments.add(commentary != null ? commentary : new MovieCommentaryFragment());
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * The flag is flipped, and the fragment gets the new mode. On leaving edit mode the fragment
     * also gets onCancel. Then the bar is redrawn, the select-all label is reset and delete is
     * disabled. Example: with the flag false, a tap calls onEditMode(true, true), skips onCancel
     * and shows the bar.
     */
    public void resetStatus(boolean forceByHand) {
        isEditMode = !isEditMode;
        //多选
        if (fragments.get(viewPager.getCurrentItem()) instanceof IFragmentOperateCallback) {
            ((IFragmentOperateCallback) fragments.get(viewPager.getCurrentItem())).onEditMode(isEditMode, forceByHand);
        }
        //多选、取消
        if (!isEditMode) {
            if (fragments.get(viewPager.getCurrentItem()) instanceof IFragmentOperateCallback) {
                ((IFragmentOperateCallback) fragments.get(viewPager.getCurrentItem())).onCancel();
            }
        }
        //跟多选一起刷新
        changeStatus(isEditMode);
        //重置全选
        setChooseAllText(false, false);
    }

    /**
     * isChooseAll picks which of the two left labels is shown, and isHaveSelectData enables or
     * disables delete.
     */
    public void setChooseAllText(boolean isChooseAll, boolean isHaveSelectData) {
        //全选、取消全选
        bottomDeleteView.setLeftText(isChooseAll ? "取消全选" : "全选");
        //是否可以删除
        bottomDeleteView.isDeleteEnable(isHaveSelectData);
    }

    public void setEditTextEnable(boolean isEnable) {
        editCancelText.setEnabled(isEnable);
        // INVISIBLE keeps the text's space in the layout while it is hidden.
        editCancelText.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
        // When enabled, the layout is rebuilt from the current isEditMode. When disabled, only the
        // views change and isEditMode is left as it is.
        if (isEnable) {
            changeStatus(isEditMode);
        } else {
            //需要置灰未无内容
            bottomDeleteView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        }
    }
}
