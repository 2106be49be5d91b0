package cn.belrafen.cinema.activity.search;

import android.text.TextUtils;
import android.view.View;

/**
 * The cancel button leaves the search: keyboard and button hidden, results shown again, and a
 * typed keyword cleared with the unfiltered list reloaded from page 0.
 */
class CancelClickListener implements View.OnClickListener {
    final ChoiceMovieNewActivity activity;

    CancelClickListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSoftInput();
        activity.searchEditText.clearFocus();
        activity.cancelButton.setVisibility(View.GONE);
        activity.showExpandLayout(0);
        if (!TextUtils.isEmpty(activity.searchEditText.getText())) {
            activity.skipNextTextChange = true;
            activity.searchEditText.setText("");
            activity.pageNum = 0;
            activity.requestFilterResult(activity.buildSearchParams("", String.valueOf(activity.pageNum),
                    String.valueOf(30), null), true);
        }
    }
}
