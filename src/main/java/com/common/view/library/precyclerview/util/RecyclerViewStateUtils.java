package com.common.view.library.precyclerview.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.view.LoadingFooter;

/**
 * Sets and reads the {@link LoadingFooter} of a list whose adapter is an {@link LRecyclerViewAdapter}.
 */
public class RecyclerViewStateUtils {

    /**
     * Shows the footer in the given state, adding it when missing. A list holding fewer items
     * than pageSize is a single short page and gets no footer.
     *
     * @param errorListener runs when the footer is tapped in the NetWorkError state
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter == null || adapter.getInnerAdapter() == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        showFooter(instance, recyclerView, adapter, state, errorListener);
    }

    /**
     * Like {@link #setFooterViewState(Activity, RecyclerView, int, LoadingFooter.State, View.OnClickListener)},
     * but the footer is shown however few items the list holds.
     */
    public static void setPayRecordFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                                   LoadingFooter.State state, View.OnClickListener errorListener) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter == null) {
            return;
        }
        showFooter(instance, recyclerView, adapter, state, errorListener);
    }

    private static void showFooter(Activity instance, RecyclerView recyclerView, LRecyclerViewAdapter adapter,
                                   LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing()) {
            return;
        }
        View footer = adapter.getFooterView();
        if (footer instanceof LoadingFooter) {
            ((LoadingFooter) footer).setState(state);
            ((LoadingFooter) footer).setRetryListener(errorListener);
        } else {
            LoadingFooter loadingFooter = new LoadingFooter(instance);
            loadingFooter.setState(state);
            loadingFooter.setRetryListener(errorListener);
            adapter.addFooterView(loadingFooter);
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        }
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Changes the state of the footer the list already has; without one nothing happens.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) adapter.getFooterView()).setState(state);
        }
    }

    /**
     * The footer's state, Normal when the list has none.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null && adapter.getFooterView() instanceof LoadingFooter) {
            return ((LoadingFooter) adapter.getFooterView()).getState();
        }
        return LoadingFooter.State.Normal;
    }

    private static LRecyclerViewAdapter wrapper(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
    }
}
