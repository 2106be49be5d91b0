/*
 * Logs one action code when the clear icon on the right of the text field is tapped, and changes
 * nothing on the activity.
 */
package cn.belrafen.cinema.activity.search;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;

/**
 * 清除点击
 */
class ChoiceClearListener implements ClearEditText.OnRightDrawableClickListener {
    final ChoiceMovieNewActivity activity;

    ChoiceClearListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightDrawableClick() {
        VCLogGlobal.getInstance().setActionLog("ZY7");
    }
}
