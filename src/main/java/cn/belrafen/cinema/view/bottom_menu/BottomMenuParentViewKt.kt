/*
 * Builds systemUiVisibility flags that lay content out behind the navigation bar, adding the light
 * navigation bar flag only when requested.
 */
package cn.belrafen.cinema.view.bottom_menu

import android.os.Build
import android.view.View

import androidx.annotation.RequiresApi

// 沉浸式布局的 systemUiVisibility 标志，Android O 及以上可设置浅色导航栏
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun navBarFlags(navigationBarLight: Boolean): Int {
    // The light navigation bar flag exists from API 26, so on older versions a light request falls
    // back to the plain flag set.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && navigationBarLight) {
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
    } else {
        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
