/*
 * Runs a channel search on the live search page when Enter goes down. After a 3 s debounce it
 * checks the network and the editor text, logs by liveViewSource and shows a progress dialog. It
 * then asks the presenter for page pageIndex of 10 results and posts message 1002 to the
 * activity's handler 300 ms later.
 */
package cn.belrafen.cinema.activity.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.Constants;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 按键事件
 */
class SearchKeyListener implements View.OnKeyListener {
    final SearchPvtLiveActivity activity;

    SearchKeyListener(SearchPvtLiveActivity searchPvtLiveActivity) {
        this.activity = searchPvtLiveActivity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        this.activity.lastRequestTime = System.currentTimeMillis();
        // Events other than an Enter press-down, or within 3 s of the last accepted press, pass
        // through unconsumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER || this.activity.lastRequestTime - this.activity.lastClickTime <= 3000) {
            return false;
        }
        this.activity.lastClickTime = this.activity.lastRequestTime;
        if (!NetworkUtil.isNetworkValidate(this.activity)) {
            ToastUtil.showToast(R.string.play_no_network, 2000);
            // No network or empty text consumes the event after a toast; a started search returns
            // false.
            return true;
        }
        String channelName = this.activity.searchEdit.getContentText();
        if (TextUtils.isEmpty(channelName)) {
            ToastUtil.showToast(R.string.search_movie_emptycue, 2000);
            return true;
        }
        switch (this.activity.liveViewSource) {
            case "-78":
                VCLogGlobal.getInstance().setActionLog("YP31");
                break;
            case "-77":
                VCLogGlobal.getInstance().setActionLog("Q46");
                break;
        }
        this.activity.showProgressDialog(this.activity);
        this.activity.presenter.getChannelByType(Constants.TYPE_CHANNEL_SEARCH, channelName, this.activity.pageIndex, 10);
        this.activity.handler.sendEmptyMessageDelayed(1002, 300);
        return false;
    }
}
