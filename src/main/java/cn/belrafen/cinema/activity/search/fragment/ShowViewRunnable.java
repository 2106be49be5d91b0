/*
 * Posted task that makes the search fragment's report view visible when it is built with show
 * true. When built with false it does nothing.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

class ShowViewRunnable implements Runnable{
    final SearchFragment fragment;

    final boolean show;

    ShowViewRunnable(SearchFragment searchFragment, boolean show){
        fragment = searchFragment;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            fragment.reportView.setVisibility(View.VISIBLE);
        }
    }
}
