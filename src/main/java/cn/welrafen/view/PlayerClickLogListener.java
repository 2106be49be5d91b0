/*
 * Click listener for the live view that only logs the class of its second child, so the view needs
 * at least two children.
 */
package cn.welrafen.view;

import android.view.View;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 播放器点击监听
 */

class PlayerClickLogListener implements View.OnClickListener{

    PumpkinLiveView liveView;

    PlayerClickLogListener(PumpkinLiveView view) {
        liveView = view;
    }

    @Override
    public void onClick(View v) {
        PkLog.d("PumpkinLiveView_tag", "===== 防止点击到播放器 ====== " + liveView.getChildAt(1).getClass().getSimpleName());
    }
}
