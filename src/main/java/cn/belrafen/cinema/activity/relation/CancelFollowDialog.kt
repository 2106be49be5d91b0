/*
 * A bottom-anchored dialog, as wide as the screen and with no background dim, that asks the user
 * to confirm or back out of an unfollow. afterInflateView wires both buttons. Each button closes
 * the dialog first and then forwards the choice to clickCallback, which the owner sets before
 * showing it.
 */
package cn.belrafen.cinema.activity.relation

import android.view.Gravity
import android.view.View
import android.view.WindowManager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.getScreenWidth

class CancelFollowDialog: PKBaseDialog() {

	/**
	 * May stay null; then either button only closes the dialog.
	 */
	var clickCallback : CancelFollowClickCallback? = null

	private lateinit var cancelCancelFollow : View
	private lateinit var cancelFollow : View

	override var isCanceledOnTouchOutside: Boolean = true

	/**
	 * Read once when the dialog object is constructed, so it keeps the screen width from that
	 * moment.
	 */
	override var windowWidth: Int = getScreenWidth()

	override var dimAmount: Float = 0.0f

	override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
		super.beforeSetAttribute(params)
		// ORing START and END sets the horizontal fill bits, so together with BOTTOM the window
		// sits on the bottom edge.
		params.gravity = Gravity.START or Gravity.END or Gravity.BOTTOM
	}

	override fun afterInflateView(rootView: View) {
		cancelCancelFollow = rootView.findViewById(R.id.dialog_cancel_cancel_follow_attention)
		cancelFollow = rootView.findViewById(R.id.dialog_cancel_follow_attention)
		// dismiss runs before the callback, so the dialog is already closed whatever the callback
		// does.
		cancelFollow.setOnClickListener {
			dismiss()
			clickCallback?.cancelFollow()
		}

		cancelCancelFollow.onSafeClick{
			dismiss()
			clickCallback?.cancelCancelFollow()
		}
	}

	override fun getLayoutRes(): Int = R.layout.item_cancel_follow

	interface CancelFollowClickCallback {
		fun cancelFollow()
		fun cancelCancelFollow()
	}

}
