/*
 * Retry button handler that asks the hot-or-new fragment to load its data again.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final HotOrNewFragment fragment;
    RetryClickListener(HotOrNewFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
