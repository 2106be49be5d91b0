/*
 * Reports the confirm tap to the dialog's listener and then dismisses it; the listener must be set
 * first, since it is called without a null check.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

class GoToCinemaConfirmListener implements View.OnClickListener
{

	GoToCinemaConfirmListener(GoToCinemaPlayDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View v)
	{
		dialog.clickListener.doConfirm();
		dialog.dismiss();
	}

	final GoToCinemaPlayDialog dialog;
}
