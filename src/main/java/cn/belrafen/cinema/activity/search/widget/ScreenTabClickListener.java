/*
 * Handles a tap on one row of MovieScreenView: highlights the tapped item, records it in the
 * view's selectData under the row's condition index, rebuilds the shared label list from every
 * recorded choice and passes all of this to the view's tab-select listener.
 */
package cn.belrafen.cinema.activity.search.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.search.adapter.MovieScreenData.ScreenSingleCondition;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

class ScreenTabClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final MovieScreenView screenView;
    private final List selectLabel;
    private final RecyclerView recyclerView;
    private final MovieScreenView.ScreenTabAdapter adapter;
    /**
     * The condition index from setData, used as the selectData key.
     */
    private final int pageLevel;

    ScreenTabClickListener(MovieScreenView screenView, List selectLabel, RecyclerView recyclerView, MovieScreenView.ScreenTabAdapter adapter, int pageLevel) {
        this.screenView = screenView;
        this.selectLabel = selectLabel;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.pageLevel = pageLevel;
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        selectLabel.clear();
        recyclerView.scrollToPosition(position);
        adapter.setSelectedPosition(position);
        // put replaces the row's earlier choice, so each row keeps at most one entry.
        screenView.selectData.put(pageLevel, (ScreenSingleCondition) adapter.getData().get(position));
        PkLog.d(MovieScreenView.TAG, "SELECT " + pageLevel + " " + position);
        // SparseArray keeps keys in ascending order, so labels follow row order: with choices in
        // rows 0 and 2, a tap in row 1 gives labels for rows 0, 1 and 2.
        for (int i = 0; i < screenView.selectData.size(); i++) {
            int key = screenView.selectData.keyAt(i);
            ScreenSingleCondition singleCondition = screenView.selectData.get(key);
            String singleLabel = String.valueOf(singleCondition.getScreenText());
            selectLabel.add(singleLabel);
        }
        if (null != screenView.tabSelectListener){
            screenView.setScreenSingleConditionData(screenView.selectData);
            // The same label list goes in as both list arguments, and it is cleared on the next
            // tap, so a listener that keeps it sees it change.
            screenView.tabSelectListener.onSelected(screenView, screenView.selectData, selectLabel, selectLabel);
        }
    }
}
