/*
 * When the search field's right drawable is tapped, logs an action only while the activity type is
 * "1". The type must be non-null here, because equals is called on it.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.ClearEditText;

class RightDrawableClickListener implements ClearEditText.OnRightDrawableClickListener{

    final CommentSearchMovieActivity activity;

    RightDrawableClickListener(CommentSearchMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightDrawableClick() {
        if (activity.type.equals("1")) {
            VCLogGlobal.getInstance().setActionLog("ZY10");
        }
    }
}
