/*
 * Reacts to scrolling of the search results list. Every scroll-state change hides the screen
 * window view, clears the search field's focus and hides the soft keyboard. Each scroll step is
 * forwarded to onRecyclerViewScrolling.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

class SearchScrollListener2 extends RecyclerView.OnScrollListener {
    final SearchFragment fragment;
    SearchScrollListener2(SearchFragment searchFragment){
        this.fragment = searchFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        fragment.screenWindowView.setVisibility(View.GONE);


        EditText searchEditText = fragment.getEditText();
        // getEditText may return null, so focus is cleared only when a field exists.
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
        fragment.hideSoftInput();
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        fragment.onRecyclerViewScrolling();
    }
}
