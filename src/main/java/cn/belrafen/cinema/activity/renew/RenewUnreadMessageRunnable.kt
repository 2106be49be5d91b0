package cn.belrafen.cinema.activity.renew

import android.view.View

/**
 * Shows the unread-message badge: hidden for none, "99+" above 99, else the number.
 */
internal class RenewUnreadMessageRunnable(private val activity: RenewActivity, private val number: Int) : Runnable {
    override fun run() {
        if (number <= 0) {
            activity.tv_image_num.visibility = View.GONE
        } else {
            activity.tv_image_num.visibility = View.VISIBLE
            activity.tv_image_num.text = if (number > 99) "99+" else number.toString()
        }
    }
}
