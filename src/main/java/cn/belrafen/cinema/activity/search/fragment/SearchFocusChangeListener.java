package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Focusing the search box shows the cancel button.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final October1SearchFragment fragment;

    SearchFocusChangeListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.cancelButton.setVisibility(View.VISIBLE);
            VCLogGlobal.getInstance().setActionLog("C17");
        }
    }
}
