/*
 * Keeps the choice screen's search state in step with list scrolling.
 */
package cn.belrafen.cinema.activity.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener{
    final ChoiceMovieNewActivity activity;
    ScrollListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Any change of scroll state, the settle to idle included, collapses the filter view,
        // drops focus from the search box and hides the keyboard.
        super.onScrollStateChanged(recyclerView, newState);
        // 收起筛选view
        activity.privateFilterView.setVisibility(View.GONE);

        if (activity.searchEditText != null) {
            activity.searchEditText.clearFocus();
        }
        activity.hideSoftInput();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll step, whatever its dx or dy, is forwarded to the activity.
        activity.onRecyclerViewScrolling();
    }
}
