/*
 * Posted task that dismisses the static ReminderDialog.reminderDialog and clears the reference,
 * doing nothing when it is already null.
 */
package cn.belrafen.cinema.view.customdialog;

final class DismissRunnable implements Runnable {
    DismissRunnable() {
    }

    @Override
    public void run() {
        if (ReminderDialog.reminderDialog != null){
            ReminderDialog.reminderDialog.dismiss();
            ReminderDialog.reminderDialog = null;
        }
    }
}
