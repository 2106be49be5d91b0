package cn.belrafen.cinema.utils.toast

import cn.belrafen.cinema.utils.ToastUtil

/**
 * Short text toasts, shown through the app's ToastUtil.
 */
object ToastUtils {
    @JvmStatic
    fun showShort(text: CharSequence?) {
        ToastUtil.showToast(text?.toString())
    }
}
