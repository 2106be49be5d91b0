/*
 * Opens the fragment's clear-history dialog when the clear action is tapped; the tapped view is
 * not used.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

final class SearchActionClickListener implements View.OnClickListener {
    final NewSearchFragment newSearchFragment;

    SearchActionClickListener(NewSearchFragment fragment) {
        this.newSearchFragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        newSearchFragment.showClearHistoryDialog();
    }
}
