/*
 * When run, dismisses the static ReminderDialog.dialog instance, and does nothing while that
 * instance is null.
 */
package cn.belrafen.cinema.view.customdialog;

/**
* hide dialog
*/
class ReminderDismissRunnable implements Runnable {

    final RateClickListener rateClickListener;

    ReminderDismissRunnable(RateClickListener rateClickListener1) {
        rateClickListener = rateClickListener1;
    }

    @Override
    public void run() {
        if (ReminderDialog.dialog != null)
            ReminderDialog.dialog.dismiss();
    }

}
