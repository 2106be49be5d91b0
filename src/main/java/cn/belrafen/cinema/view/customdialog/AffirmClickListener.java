/*
 * Click handler for the affirm button: closes the shared static ReminderDialog.reminderDialog when
 * one exists, then reports the click to the listener, which must not be null.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

final class AffirmClickListener implements View.OnClickListener {
    final ReminderDialog.DialogInterface listener;

    AffirmClickListener(ReminderDialog.DialogInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ReminderDialog.reminderDialog != null)
            ReminderDialog.reminderDialog.dismiss();

        listener.OnAffirmClick();
    }
}
