/*
 * Extension functions that switch an activity's navigation bar through decor view UI flags and
 * show or hide its support action bar; both return at once when the activity is null.
 */
package cn.belrafen.cinema.utils

import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity?.setNavigationBar(isShowNavigationBar: Boolean = true) {
    this ?: return

    /**
     * 是否展示虚拟导航键
     */
    if (isShowNavigationBar) {
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        // lower api
        val v = this.window.decorView
        v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        this.window.decorView.systemUiVisibility = 4102
    }
}

fun AppCompatActivity?.setStatusBar(isShowStatusBar : Boolean = true){
    this ?: return

    // Turning off hide-on-scroll means content scrolling cannot hide the action bar, leaving the
    // flag below to decide its visibility.
    this.supportActionBar?.setHideOnContentScrollEnabled(false)

    if(isShowStatusBar){
        this.supportActionBar?.show()
    }else{
        this.supportActionBar?.hide()
    }
}
