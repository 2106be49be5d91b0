/*
 * Joins the date parts that the wheel listeners leave in ChoiceDialog's static selectedYear,
 * selectedMonth and selectedDay into "year-month-day". It hands that string to an optional
 * positive callback, then dismisses the dialog.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final ChoiceDialog.PositiveOnClick listener;
    final Dialog dialog;

    ConfirmClickListener(ChoiceDialog.PositiveOnClick listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String selectedTime = ChoiceDialog.selectedYear + "-" + ChoiceDialog.selectedMonth + "-" + ChoiceDialog.selectedDay;
        if (listener != null) {
            listener.onPositiveClick(selectedTime);
        }
        // Dismissal happens whether or not a callback was set.
        dialog.dismiss();
    }
}
