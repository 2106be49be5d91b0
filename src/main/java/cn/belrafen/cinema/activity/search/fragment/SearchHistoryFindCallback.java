/*
 * Takes the search histories read from the database and shows them in the fragment's expandable
 * history list. The fragment's searchHistories list is refilled from the result and cut down to
 * ten entries, with the removed records also deleted, then reversed before it is given to the
 * adapter. The adapter is created on first use and reused afterwards.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.activity.search.adapter.NewSearchHistoryAdapter;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.utils.ExtensionFunctionKt;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;
import org.litepal.crud.callback.FindMultiCallback;

final class SearchHistoryFindCallback implements FindMultiCallback<SearchHistory> {
    final NewSearchFragment newSearchFragment;

    @Override
    public final void onFinish(@Nullable List<SearchHistory> list) {
        // A null result leaves the list and the layout untouched.
        if (list != null) {
            if (list.isEmpty()) {
                // No history: the expand layout is hidden.
                ExtensionFunctionKt.customSetVisibility(this.newSearchFragment.getRlExpandLayout(), View.GONE);
            } else {
                this.newSearchFragment.getSearchHistories().clear();
                this.newSearchFragment.getSearchHistories().addAll(list);
                // 最多保留10条历史记录，多出的删除
                if (newSearchFragment.getSearchHistories().size() > 10) {
                    // Walking down from the last index keeps the indices valid while removing.
                    // With 12 entries, i = 11 deletes and removes index 1, then i = 10 does the
                    // same for index 0, leaving the last 10 in the list's order; list itself is
                    // not changed, so list.get(i - 10) stays in step with the removed entry.
                    for (int i = CollectionsKt.getLastIndex(list); i >= 1; i--) {
                        if (i >= 10) {
                            ((SearchHistory) list.get(i - 10)).deleteAsync();
                            newSearchFragment.getSearchHistories().remove(i - 10);
                        }
                    }
                }
                if (newSearchFragment.getSearchHistories().size() > 0) {
                    // The kept entries are shown in reverse of the order read, so the last one
                    // read comes first.
                    CollectionsKt.reverse(newSearchFragment.getSearchHistories());
                    NewSearchHistoryAdapter adapter = newSearchFragment.getHistoryAdapter();
                    if (adapter != null) {
                        adapter.setNewData(newSearchFragment.getSearchHistories());
                        newSearchFragment.getExpandRecyclerView().setAdapter(newSearchFragment.getHistoryAdapter());
                        return;
                    }
                    // On first use the new adapter gets the item click listener and is bound to
                    // the recycler view before its data is set.
                    newSearchFragment.setHistoryAdapter(new NewSearchHistoryAdapter());
                    NewSearchHistoryAdapter newAdapter = newSearchFragment.getHistoryAdapter();
                    if (newAdapter != null) {
                        newAdapter.setOnItemChildClickListener(new SearchHistoryItemClickListener(this));
                        newAdapter.bindToRecyclerView(newSearchFragment.getExpandRecyclerView());
                        newAdapter.setNewData(newSearchFragment.getSearchHistories());
                        newSearchFragment.getExpandRecyclerView().setAdapter(newSearchFragment.getHistoryAdapter());
                        return;
                    }
                    return;
                }
                BaseQuickAdapter historyAdapter = newSearchFragment.getHistoryAdapter();
                if (historyAdapter != null) {
                    List data = historyAdapter.getData();
                    if (data != null) {
                        data.clear();
                    }
                }
            }
        }
    }

    SearchHistoryFindCallback(NewSearchFragment fragment) {
        this.newSearchFragment = fragment;
    }
}
