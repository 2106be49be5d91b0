/*
 * Makes the live-search editor focusable, puts the cursor at the start, gives it focus and then
 * toggles the soft keyboard.
 */
package cn.belrafen.cinema.activity.search;

import android.view.inputmethod.InputMethodManager;

/**
 * 搜索框获取焦点并弹出软键盘
 */
class FocusSearchRunnable implements Runnable {
    final SearchPvtLiveActivity activity;

    FocusSearchRunnable(SearchPvtLiveActivity searchPvtLiveActivity) {
        this.activity = searchPvtLiveActivity;
    }

    public void run() {
        this.activity.searchEdit.setFocusable(true);
        this.activity.searchEdit.setFocusableInTouchMode(true);
        this.activity.searchEdit.setSelection(0);
        // toggleSoftInput below flips the keyboard state, so an already open keyboard would be
        // closed.
        this.activity.searchEdit.requestFocus();
        ((InputMethodManager) this.activity.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
