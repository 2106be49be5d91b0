/*
 * Logs one action code each time the watched view gains focus on the choice screen; losing focus
 * logs nothing.
 */
package cn.belrafen.cinema.activity.search;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 获取焦点监听.
 */
class ChoiceFocusListener implements View.OnFocusChangeListener {
    final ChoiceMovieNewActivity activity;

    ChoiceFocusListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            VCLogGlobal.getInstance().setActionLog("ZY6");
        }
    }
}
