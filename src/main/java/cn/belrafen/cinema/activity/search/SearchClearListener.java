/*
 * Resets the choice screen to an unfiltered first page when the search box's clear icon is tapped.
 */
package cn.belrafen.cinema.activity.search;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;

/**
 * 清除
 */
class SearchClearListener implements ClearEditText.OnRightDrawableClickListener {
    final ChoiceMovieNewActivity activity;

    SearchClearListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightDrawableClick() {
        // Set before setText empties the field, so it is already true when that edit's change
        // callbacks run.
        activity.skipNextTextChange = true;
        activity.showExpandLayout(0);
        VCLogGlobal.getInstance().setActionLog("FYT17");
        activity.searchEditText.setText("");
        activity.pageNum = 0;
        // Requests page 0 of 30 items with an empty keyword and null conditions, passing true as
        // the new keyword searches do.
        activity.requestFilterResult(activity.buildSearchParams("", String.valueOf(activity.pageNum),
                String.valueOf(30), null), true);
    }
}
