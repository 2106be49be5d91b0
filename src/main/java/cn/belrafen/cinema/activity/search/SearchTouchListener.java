/*
 * Resets the activity's counter on every touch so the empty-search toast can show again, and
 * returns false to leave the touch unconsumed.
 */
package cn.belrafen.cinema.activity.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时清除输入错误次数监听
 */
class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity2 activity;

    SearchTouchListener(SearchActivity2 searchActivity) {
        this.activity = searchActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.activity.counter = 0;
        return false;
    }
}
