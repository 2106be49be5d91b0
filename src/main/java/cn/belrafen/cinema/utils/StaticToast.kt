/*
 * Keeps one shared Toast: each new message cancels and drops the previous toast before building a
 * fresh one from the application context, so the new message replaces the old one.
 */
package cn.belrafen.cinema.utils

import android.widget.Toast
import cn.belrafen.cinema.application.PumpkinApplication

/**
 * @description 因为大部分会调用android的toast方法，所以使用一个静态变量来进行管理
 */
object StaticToast {
    var sToast : Toast? = null

    /**
     * 取消不必要的toast
     */
    fun cancelToast() {
        sToast?.cancel()
    }

    fun showToast(content : String){
        if(null != sToast)
        {
            sToast?.cancel()
            sToast = null
        }

        sToast = Toast.makeText(PumpkinApplication.instance.applicationContext,
                "", Toast.LENGTH_SHORT)
        sToast?.setText(content)
        sToast?.setDuration(Toast.LENGTH_SHORT)
        sToast?.show()
    }
}
