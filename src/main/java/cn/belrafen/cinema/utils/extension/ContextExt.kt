/*
 * Provides an orientation lookup for logging and status bar setup for activities. startTransparent
 * lays content under a transparent status bar on Lollipop and above. It then repeats those flags
 * through toSetStatusBar and finishes with toTransparent(true). On Marshmallow and above, that
 * last step asks for dark status bar icons.
 */
package cn.belrafen.cinema.utils.extension

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

fun Context.getLogScreenType(): Int {
    // Returns 1 for landscape and 0 for every other orientation, including undefined.
    return if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        1
    } else {
        0
    }
}

/**
 * activity 状态栏
 */
fun FragmentActivity.startTransparent() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.apply {
        //取消透明状态栏标志
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = Color.TRANSPARENT //设置透明
    }

    // Both following calls assign systemUiVisibility whole rather than adding bits. The light
    // status bar flag survives only because toTransparent runs last.
    toSetStatusBar()
    toTransparent(true)
}

fun FragmentActivity.toSetStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // On KitKat, the translucent status flag is ORed into the existing window flags, keeping
        // the others.
        val window = window
        window.attributes.flags =
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or window.attributes.flags
    }
}

/**
 * 设置透明状态栏
 * @param lightStatusBar true 时使用浅色状态栏（深色图标）
 */
fun FragmentActivity.toTransparent(lightStatusBar: Boolean) {
    // Below Marshmallow this returns without any change, since the light status bar flag needs API
    // 23.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }

    var vis: Int = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    if (lightStatusBar) {
        vis = vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    //8.1 及以上同时设置浅色导航栏
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        // On 8.1 and above, dark navigation icons are requested whatever lightStatusBar is. With
        // true, the result is FULLSCREEN|STABLE|LIGHT_STATUS_BAR|LIGHT_NAVIGATION_BAR.
        window.decorView.systemUiVisibility = (vis or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
    } else {
        window.decorView.systemUiVisibility = vis
    }
    window.statusBarColor = Color.TRANSPARENT
}
