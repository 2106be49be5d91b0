/*
 * Closes the given DialogUtils dialog whichever button is pressed, since enter and cancel both
 * just dismiss it; the LiveMessageHandler is kept alongside it.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.DialogUtils;

class DialogCloseListener implements DialogUtils.OnClickListener {
    final LiveMessageHandler dialogHost;
    final DialogUtils dialogUtils;

    @Override
    public void enter() {
        dialogUtils.dismiss();
    }

    @Override
    public void cancel() {
        dialogUtils.dismiss();
    }

    DialogCloseListener(final LiveMessageHandler dialogHost, final DialogUtils dialogUtils) {
        this.dialogHost = dialogHost;
        this.dialogUtils = dialogUtils;
    }
}
