package cn.belrafen.cinema.view.customdialog

import android.view.View

/**
 * A tap on the options window's full-screen backdrop, outside its panel, closes the window.
 */
internal class RootClickListener(private val window: PvtLiveOptionPopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
