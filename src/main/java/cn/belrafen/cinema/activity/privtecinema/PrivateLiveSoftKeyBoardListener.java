/*
 * Keeps the send-bullet dialog and the chat popup in step with the soft keyboard. Showing the
 * keyboard hides the open dialog's expression panel. Hiding the keyboard dismisses the dialog
 * unless showExpression is set, and closes the chat fragment's popup when the fragment exists.
 */
package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.utils.SoftKeyBoardListener;

class PrivateLiveSoftKeyBoardListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    final PrivateLiveActivity activity;

    PrivateLiveSoftKeyBoardListener(PrivateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void keyBoardShow(int height) {
        if (activity.sendBulletDialog != null && activity.sendBulletDialog.isShowing()) {
            activity.sendBulletDialog.hideExpression();
        }
    }

    @Override
    public void keyBoardHide(int height) {
        if (activity.sendBulletDialog != null) {
            // The dialog stays open while showExpression is set, even though the keyboard has
            // gone.
            if (activity.sendBulletDialog.isShowing() && !activity.sendBulletDialog.showExpression) {
                activity.sendBulletDialog.dismiss();
            }
        }
        if (activity.chatFragment != null) {
            activity.chatFragment.dismissPopWindow();
        }
        if (!activity.isPortrait) {
        }
    }
}
