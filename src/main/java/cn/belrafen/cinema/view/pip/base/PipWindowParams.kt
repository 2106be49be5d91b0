/*
 * Default settings for the floating window: overlay type, top-left gravity, RGBA_8888,
 * wrap-content size at 0,0, with flags built by pipWindowFlag(true).
 */
package cn.belrafen.cinema.view.pip.base

import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager

/**
 *
 * @description: 画中画窗口模式的配置参数
 *
 */
class PipWindowParams {
    var windowType: Int = pipWindowType()
    var gravity: Int = Gravity.START or Gravity.TOP
    var format: Int = PixelFormat.RGBA_8888
    var flag: Int = pipWindowFlag(true)
    var x: Int = 0
    var y: Int = 0
    var width : Int = WindowManager.LayoutParams.WRAP_CONTENT
    var height : Int = WindowManager.LayoutParams.WRAP_CONTENT
}
/**
 * Android 8.0 (O) and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
 * versions use TYPE_PHONE.
 */
fun pipWindowType(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY//版本大于等于8.0
    } else {
        WindowManager.LayoutParams.TYPE_PHONE //版本小于8.0
    }
}
/**
 * The default false yields only FLAG_NOT_FOCUSABLE, so the window never takes key focus; true adds
 * hardware acceleration, drawing past screen limits, in-screen layout and keep-screen-on.
 */
fun pipWindowFlag(isScreenOutside: Boolean = false):Int{
    return if (isScreenOutside){
       WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }else{
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }
}
