package cn.belrafen.cinema.activity.search.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolling the results drops the search box focus and hides the keyboard.
 */
class SearchScrollListener extends RecyclerView.OnScrollListener {
    final October1SearchFragment fragment;

    SearchScrollListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.searchEditText.clearFocus();
            fragment.hideSoftInput();
        }
    }
}
