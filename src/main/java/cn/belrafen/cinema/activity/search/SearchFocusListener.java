/*
 * Tracks search box focus on the choice screen.
 */
package cn.belrafen.cinema.activity.search;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SearchFocusListener implements View.OnFocusChangeListener{
    final ChoiceMovieNewActivity activity;
    SearchFocusListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // expandsEnabled follows focus both ways, while the log entry and showing the cancel
        // button happen only on gaining focus; nothing hides the button here when focus is lost.
        activity.expandsEnabled = hasFocus;
        PkLog.d("nihao_focus", "onFocusChange    :     " + hasFocus );
        if (hasFocus) {
            VCLogGlobal.getInstance().setActionLog("FYT11");
            activity.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
