/*
 * Starts a movie search when Enter is pressed in the search editor: it hides the keyboard, checks
 * the network and the text, then posts message 1107 with the trimmed text and an empty "type" to
 * the activity's handler. Enter presses within 3 s of the last accepted one are ignored.
 */
package cn.belrafen.cinema.activity.search;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 按下确认（搜索）键进行搜索监听
 */
class SearchEnterKeyListener implements View.OnKeyListener {
    final SearchActivity2 activity;

    SearchEnterKeyListener(SearchActivity2 searchActivity) {
        this.activity = searchActivity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every key event updates previousActionTime; lastActionTime moves only when an Enter
        // press is accepted.
        this.activity.previousActionTime = System.currentTimeMillis();
        // Both press and release reach here, so the 3 s window is what keeps a release within 3 s
        // of its press from searching twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER && this.activity.previousActionTime - this.activity.lastActionTime > 3000) {
            this.activity.lastActionTime = this.activity.previousActionTime;
            String movieName = this.activity.searchEdit.getText().toString().trim();
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (NetworkUtil.isNetworkValidate(this.activity)) {
                if (movieName == null || movieName.equals("")) {
                    // counter limits the empty-text toast to once until a search succeeds or a
                    // touch resets it to 0.
                    if (this.activity.counter == 0) {
                        this.activity.counter = 1;
                        ToastUtil.showToast(R.string.search_notnull, 2000);
                    }
                } else {
                    this.activity.scrollView.setVisibility(View.GONE);
                    this.activity.reminderText.setVisibility(View.GONE);
                    VCLogGlobal.getInstance().setActionLog("Q9", movieName);
                    this.activity.counter = 0;
                    Message message = this.activity.messageHandler.obtainMessage();
                    message.what = 1107;
                    message.obj = movieName;
                    Bundle bundle = new Bundle();
                    // type is always set, here to an empty string, unlike a history replay, which
                    // omits it when null.
                    bundle.putString("type", "");
                    message.setData(bundle);
                    this.activity.messageHandler.sendMessage(message);
                }
            } else {
                ToastUtil.showToast(R.string.text_no_network, 2000);
            }
        }
        // Returns false in every case, so the editor's own key handling still runs.
        return false;
    }
}
