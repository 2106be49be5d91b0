package cn.belrafen.cinema.activity.commentdetail;

import android.view.View;

import cn.belrafen.cinema.utils.SoftKeyBoardListener;

/**
 * When the keyboard goes down, the reply box gives way to the comment/like bar again (the reverse
 * of the keyboard button).
 */
class KeyboardVisibilityListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    final CommentDetailActivity activity;

    KeyboardVisibilityListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void keyBoardShow(int height) {
    }

    @Override
    public void keyBoardHide(int height) {
        activity.responseLayout.setVisibility(View.GONE);
        activity.commentHolder.setVisibility(View.VISIBLE);
    }
}
