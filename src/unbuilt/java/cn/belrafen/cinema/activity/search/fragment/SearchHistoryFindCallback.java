package cn.belrafen.cinema.activity.search.fragment;

import cn.belrafen.cinema.activity.search.adapter.NewSearchHistoryAdapter;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;
import cn.belrafen.cinema.utils.ExtensionFunctionKt;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * Receives stored search history and shows at most 10 entries in the expand list.
 */
final class SearchHistoryFindCallback<T> implements FindMultiCallback {
    final NewSearchFragment newSearchFragment;

    @Override
    public final void onFinish(@Nullable List list) {
        // A null result changes nothing on screen.
        if (list != null) {
            if (list.isEmpty()) {
                // No history: the expand layout is hidden (8 is View.GONE).
                ExtensionFunctionKt.customSetVisibility(NewSearchFragment.access$getMrlExpandLayout$p(this.newSearchFragment), 8);
            } else {
                this.newSearchFragment.searchHistoryList.clear();
                this.newSearchFragment.searchHistoryList.addAll(list);
                // 最多保留10条历史记录，多出的删除
                if (newSearchFragment.searchHistoryList.size() > 10) {
                    // Walks downward so earlier removals don't shift indexes still to be used.
                    // With 12 entries, i=11 removes index 1 and i=10 removes index 0.
                    for (int i = CollectionsKt.getLastIndex(list); i >= 1; i--) {
                        if (i >= 10) {
                            ((SearchHistory) list.get(i - 10)).deleteAsync();
                            newSearchFragment.searchHistoryList.remove(i - 10);
                        }
                    }
                }
                if (newSearchFragment.searchHistoryList.size() > 0) {
                    // Reversed so the last entries of the query appear first.
                    CollectionsKt.reverse(newSearchFragment.searchHistoryList);
                    NewSearchHistoryAdapter adapter = newSearchFragment.historyAdapter;
                    // An existing adapter is reused with the new data, and no second click
                    // listener is attached.
                    if (adapter != null) {
                        adapter.setNewData(newSearchFragment.searchHistoryList);
                        NewSearchFragment.access$getMExpandRecyclerView$p(newSearchFragment).setAdapter(newSearchFragment.historyAdapter);
                        return;
                    }
                    // First load: create the adapter, attach the item listener and bind it to the
                    // list once.
                    newSearchFragment.historyAdapter = new NewSearchHistoryAdapter();
                    NewSearchHistoryAdapter adapter2 = newSearchFragment.historyAdapter;
                    if (adapter2 != null) {
                        adapter2.setOnItemChildClickListener(new SearchHistoryItemClickListener(this));
                        adapter2.bindToRecyclerView(NewSearchFragment.access$getMExpandRecyclerView$p(newSearchFragment));
                        adapter2.setNewData(newSearchFragment.searchHistoryList);
                        NewSearchFragment.access$getMExpandRecyclerView$p(newSearchFragment).setAdapter(newSearchFragment.historyAdapter);
                        return;
                    }
                    return;
                }
                BaseQuickAdapter adapter3 = newSearchFragment.historyAdapter;
                if (adapter3 != null) {
                    List data = adapter3.getData();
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
