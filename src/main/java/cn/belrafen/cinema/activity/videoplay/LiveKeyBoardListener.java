/*
 * Reacts to the soft keyboard opening and closing in LiveActivity; the height argument is not used
 * by either callback. Hiding may close the send-bullet dialog and always dismisses the chat
 * fragment's pop window, while showing hides the dialog's expression panel.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.SoftKeyBoardListener;

class LiveKeyBoardListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    final LiveActivity activity;

    LiveKeyBoardListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public void keyBoardHide(int height) {
        if (activity.sendBulletDialog != null && activity.sendBulletDialog.isShowing()) {
            if (!activity.sendBulletDialog.showExpression) {
                //键盘收起且未显示表情时关闭弹窗
                activity.sendBulletDialog.dismiss();
            }
        }
        if (activity.chatFragment != null) {
            //隐藏表情面板
            activity.chatFragment.dismissPopWindow();
        }
    }

    @Override
    public void keyBoardShow(int height) {
        if (activity.sendBulletDialog != null && activity.sendBulletDialog.isShowing()) {
            //隐藏表情面板
            activity.sendBulletDialog.hideExpression();
        }
    }
}
