/*
 * Wraps the activity's dismissProgressDialog call in a Runnable so it can be posted to a thread or
 * handler.
 */
package cn.belrafen.cinema.activity.web;

class DismissProgressRunnable implements Runnable {
    final InternationalPayTipActivity activity;

    DismissProgressRunnable(InternationalPayTipActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.dismissProgressDialog();
    }
}
