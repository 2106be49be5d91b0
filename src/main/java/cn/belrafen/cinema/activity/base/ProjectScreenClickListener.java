/*
 * Click handler for a button on PumpkinProjectScreenQuickBtnActivity. It calls the activity's
 * clickProjectScreenDoingBtn only when NetworkUtil reports a usable network, and otherwise shows
 * the no-network string as a toast.
 */
package cn.belrafen.cinema.activity.base;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class ProjectScreenClickListener implements View.OnClickListener {
    final PumpkinProjectScreenQuickBtnActivity activity;

    ProjectScreenClickListener(PumpkinProjectScreenQuickBtnActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkValidate(activity)) {
            activity.clickProjectScreenDoingBtn();
        } else {
            ToastUtil.showToast(activity.getResources().getString(R.string.text_no_network, Integer.valueOf(2000)));
        }
    }
}
