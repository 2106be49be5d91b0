/*
 * Shows filter conditions as a vertical stack of horizontally scrolling rows, one row for each
 * condition in a MovieScreenData that has options, each row backed by a ScreenTabAdapter that
 * highlights one item. Taps go through ScreenTabClickListener, which writes the chosen item into
 * selectData under the row's condition index and tells the OnTabSelectChangedListener.
 * setSelectData and resetSelectData change selectData and the highlights from outside, and
 * getFilterConditionData turns selectData into request parameters. setData must run first, since
 * the other row methods only walk the rows it builds; selectData survives a later setData.
 */
package cn.belrafen.cinema.activity.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData.ScreenCondition;
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData.ScreenSingleCondition;
import cn.belrafen.cinema.view.dividerliner.RecyclerItemHorizontalDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MovieScreenView extends LinearLayout {

    /**
     * Becomes true once setData builds rows from a non-empty condition list and is never set back
     * to false; a null or empty list leaves it unchanged.
     */
    private boolean initialized;
    /**
     * 记录选中的筛选条件
     */
    public SparseArray<ScreenSingleCondition> selectData = new SparseArray<>();
    /**
     * 记录父tab选中的子tab item
     */
    private SparseArray<MovieScreenData.ScreenSingleCondition> screenSingleConditionData;
    /**
     * 筛选条件
     */
    private LinearLayout conditionLayout;
    /**
     * Also used by ScreenTabClickListener for its log lines.
     */
    static final String TAG = "MovieScreenView";
    /**
     * Called only when setVisibility actually changes the value.
     */
    private OnVisibilityChangedListener visibilityListener;

    /**
     * A listener overrides one of the two forms. The four-argument form, which a tap calls, also
     * names the view tapped and the chosen items' names, and by default passes on to the
     * two-argument form.
     */
    public interface OnTabSelectChangedListener {
        default void onSelected(SparseArray<? extends ScreenSingleCondition> selectData, List<String> selectedLabel) {
        }

        default void onSelected(View curView, SparseArray<? extends ScreenSingleCondition> selectData, List<String> selectedLabel,
                                List<String> screenConditionItemNameList) {
            onSelected(selectData, selectedLabel);
        }
    }

    /**
     * Read directly by ScreenTabClickListener; with none set, taps still update selectData and the
     * highlights, but screenSingleConditionData is not updated.
     */
    OnTabSelectChangedListener tabSelectListener;

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * Every constructor calls initView, so conditionLayout is set before any other method runs.
     */
    public MovieScreenView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Called by ScreenTabClickListener with selectData itself, so the stored array is the same
     * instance and later taps show up in it too.
     */
    final void setScreenSingleConditionData(SparseArray<ScreenSingleCondition> screenSingleConditionData) {
        this.screenSingleConditionData = screenSingleConditionData;
    }

    /**
     * Null until a tap happens while a tab-select listener is set.
     */
    public SparseArray<ScreenSingleCondition> getScreenSingleConditionArray() {
        return screenSingleConditionData;
    }

    public boolean isAlreadyInit() {
        return initialized;
    }

    /**
     * The chosen conditions as request parameters: each parentType with its screenType.
     */
    public HashMap<String, String> getFilterConditionData() {
        // A later entry with the same parentType overwrites an earlier one; with nothing chosen
        // the map is empty.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < selectData.size(); i++) {
            ScreenSingleCondition condition = selectData.valueAt(i);
            map.put(condition.getParentType(), condition.getScreenType());
        }
        return map;
    }

    public boolean isHasChoosedFilterConditionData() {
        // True after any tap or a non-empty setSelectData, and false again after resetSelectData.
        return selectData.size() > 0;
    }

    /**
     * Hands each row's adapter with its RecyclerView, in row order, to the callback.
     */
    public void provideAdapterList(Function1<List<Pair<ScreenTabAdapter, RecyclerView>>, Unit> callback) {
        // Rows without a recyclerView are skipped; with no rows the callback still runs, with an
        // empty list, before this method returns.
        List<Pair<ScreenTabAdapter, RecyclerView>> adapterList = new ArrayList<>();
        for (int i = 0; i < conditionLayout.getChildCount(); i++) {
            RecyclerView recyclerView = (RecyclerView) conditionLayout.getChildAt(i).findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                adapterList.add(new Pair<>((ScreenTabAdapter) recyclerView.getAdapter(), recyclerView));
            }
        }
        callback.invoke(adapterList);
    }

    public void resetSelectData() {
        // Cleared before the row check, so selectData is emptied even when no rows exist.
        selectData.clear();
        if (conditionLayout == null || conditionLayout.getChildCount() == 0) {
            PkLog.d(TAG, "layout == null || layout.getChildCount() == 0");
            return;
        }
        // Each row goes back to its first item as highlighted and scrolls to its start, but
        // selectData stays empty, so getFilterConditionData returns an empty map until the next
        // tap, and no listener is told.
        int i = 0;
        int count = conditionLayout.getChildCount();
        while (i < count) {
            View childLayout = conditionLayout.getChildAt(i);
            RecyclerView recyclerView = (RecyclerView) childLayout.findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                ScreenTabAdapter adapter = (ScreenTabAdapter) recyclerView.getAdapter();
                if (adapter.getData().size() != 0) {
                    adapter.setSelectedPosition(0);
                    recyclerView.scrollToPosition(0);
                }
            }
            i++;
        }
    }

    public void setData(MovieScreenData movieScreenData) {
        if (movieScreenData == null) {
            PkLog.d(TAG, "movieScreenData == null ");
            return;
        }
        List<? extends ScreenCondition> screenConditionList = movieScreenData.getScreenCondition();
        if (screenConditionList == null || screenConditionList.size() == 0) {
            PkLog.d(TAG, "screenConditionList == null || screenConditionList.size() == 0");
            return;
        }
        // Set only after both early returns, so a null or empty condition list keeps the previous
        // rows and flag.
        initialized = true;
        // One label list shared by every row's click listener and rebuilt on each tap.
        final List<String> selectLabel = new ArrayList<>();
        int size = screenConditionList.size();
        PkLog.d(TAG, "count = " + size + " view " + conditionLayout.getChildCount());
        // Since conditionLayout is this view, this also drops what initView inflated; selectData
        // is not cleared, so earlier choices remain under their indices.
        conditionLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            // Inflated without a parent; it is attached below only if its condition has options.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_movie_condition_tab, null);
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new RecyclerItemHorizontalDecoration(getContext(),
                    14, ContextCompat.getColor(getContext(), R.color.transparent)));
            // Each new adapter starts with selectedPosition 0, so a fresh row shows its first item
            // highlighted even though selectData holds nothing for it.
            final ScreenTabAdapter adapter = new ScreenTabAdapter(R.layout.layout_custom_tab_movie_screen);
            recyclerView.setAdapter(adapter);
            adapter.setNewData((List<ScreenSingleCondition>) ((ScreenCondition) movieScreenData.getScreenCondition().get(i)).getScreenSingleCondition());
            // The listener gets the loop index i as its pageLevel, the key it writes into
            // selectData.
            adapter.setOnItemClickListener(new ScreenTabClickListener(this, selectLabel, recyclerView, adapter, i));
            // The tag is the condition index, not the child position: with conditions 0, 1 and 2
            // where 1 has no options, the children are tagged 0 and 2, which is why setSelectData
            // matches on the tag.
            if (adapter.getData().size() > 0) {
                view.setTag(i);
                conditionLayout.addView(view);
            }
        }
    }

    public void setOnTabSelectChangedListener(OnTabSelectChangedListener tabSelectChangedListener) {
        this.tabSelectListener = tabSelectChangedListener;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    /**
     * Keeps the given array itself as selectData, not a copy, and highlights each entry's row,
     * matching keys against the condition index kept on each row. With no rows it stores the array but
     * highlights nothing.
     */
    public void setSelectData(SparseArray<ScreenSingleCondition> sparseArray) {
        if (sparseArray == null) {
            PkLog.d(TAG, "sparseArray == null");
            return;
        }
        selectData = sparseArray;
        PkLog.d(TAG, "sparseArray " + sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            if (conditionLayout == null || conditionLayout.getChildCount() == 0) {
                PkLog.d(TAG, "layout == null || layout.getChildCount() == 0");
                return;
            }
            int pageLevel = sparseArray.keyAt(i);
            int j = 0;
            int count = conditionLayout.getChildCount();
            while (j < count) {
                // Tags are boxed Integers set in setData, so equals compares the index value.
                if (Integer.valueOf(pageLevel).equals(conditionLayout.getChildAt(j).getTag())) {
                    ScreenSingleCondition screenSingleCondition = sparseArray.get(pageLevel);
                    View childLayout = conditionLayout.getChildAt(j);
                    RecyclerView recyclerView = (RecyclerView) childLayout.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        ScreenTabAdapter adapter = (ScreenTabAdapter) recyclerView.getAdapter();
                        // The highlighted item is the one at position screenId in that row; a
                        // screenId outside the row's range highlights nothing.
                        adapter.setSelectedPosition(screenSingleCondition.getScreenId());
                    } else {
                        PkLog.d(TAG, "recyclerView == null");
                    }
                }
                j++;
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super changes it, so setting the same value twice notifies only once.
        final int originVisibility = getVisibility();
        super.setVisibility(visibility);
        if (visibility != originVisibility && visibilityListener != null)
            visibilityListener.onVisibilityChanged(visibility);
    }

    public MovieScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's content to this view and returns
        // this view, so conditionLayout is this view itself and the vertical orientation applies
        // to it.
        conditionLayout = (LinearLayout) LayoutInflater
                .from(context).inflate(R.layout.layout_movie_screen_view, this);
        conditionLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public MovieScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * One adapter per row; it keeps its own highlighted position rather than reading selectData.
     */
    public class ScreenTabAdapter extends BaseQuickAdapter<ScreenSingleCondition, BaseViewHolder> {

        int selectedPosition = 0;

        public ScreenTabAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setSelectedPosition(int position) {
            // Rebinds every item through notifyDataSetChanged, so the old highlight is cleared as
            // well as the new one drawn.
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, ScreenSingleCondition item) {
            TextView textView = helper.getView(R.id.textView);
            textView.setText(String.valueOf(item.getScreenText()));
            // Both branches set color and background, because a recycled view may still carry the
            // other style.
            if (helper.getAdapterPosition() == selectedPosition) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_f42c2c));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.corners_custom_tab_movie_screen_select_bg));
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_9f9f9f));
                textView.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));
            }
        }
    }
}
