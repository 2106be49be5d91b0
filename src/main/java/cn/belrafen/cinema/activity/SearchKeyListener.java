/*
 * Runs a search when Enter is released in the search field while it holds text. Any key event that
 * arrives with text present also stamps mCurrentTime.
 */
package cn.belrafen.cinema.activity;

import android.view.KeyEvent;
import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class SearchKeyListener implements View.OnKeyListener{
    final CommentSearchMovieActivity activity;

    SearchKeyListener(CommentSearchMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String data = activity.clearEditText.getText().toString();
        if (data.equals("")) {
            // Every path returns false, so the key event still reaches the view's normal handling
            // and typing keeps working.
            return false;
        }
        activity.mCurrentTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Checking for ACTION_UP makes one Enter press search once instead of on both the down
            // and the up event.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (activity.type.equals("1")) {
                    VCLogGlobal.getInstance().setActionLog("ZY8");
                }
                activity.searchMovie(data);
            }
        }
        return false;
    }
}
