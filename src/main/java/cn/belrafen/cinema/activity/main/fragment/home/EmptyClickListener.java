/*
 * Handles a click by doing nothing; the page reference is stored at construction but onClick reads
 * nothing.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class EmptyClickListener implements View.OnClickListener {

    final FragmentHomePage page;

    EmptyClickListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
    }
}
