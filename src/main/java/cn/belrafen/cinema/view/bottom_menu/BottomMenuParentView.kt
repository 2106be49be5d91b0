/*
 * Stacks a full-size background image under a 49 dp BottomMenu and keeps the activity's system UI
 * flags in step with that background. On construction the background is a flat dark colour. When
 * the context is an Activity, the window also gets fullscreen layout flags with a dark navigation
 * bar. When BottomMenu later reports a non-empty image URL, the image is loaded into the
 * background and the flags are reapplied with the reported light or dark style.
 */
package cn.belrafen.cinema.view.bottom_menu

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.NonNull

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.view.HomeBottomBgView

import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 底部栏容器，包含背景图与底部菜单
 */
class BottomMenuParentView : FrameLayout {
    private var bottomBgView: ImageView? = null

    var bottomMenu: BottomMenu? = null
        private set


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {

        bottomBgView = HomeBottomBgView(context)
        //全屏
        val pbgParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Added first, so the menu added after it draws on top.
        addView(bottomBgView, pbgParams)
        bottomBgView?.setBackgroundColor(Color.parseColor("#1f1f1f"))
        bottomMenu = BottomMenu(context)
        val bottomMenuParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            49.getDp()
        )
        addView(bottomMenu, bottomMenuParams)

        // When the context is not an Activity this returns from initView, so the background
        // listener below is never registered and no image is loaded.
        val activity = this@BottomMenuParentView.context as? Activity
        val window = activity?.window ?: return
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            window.decorView?.systemUiVisibility =
                navBarFlags(false)
        }

        //背景图获取成功后加载背景并更新导航栏样式
        bottomMenu?.setGetBottomBgResourceSuccessListener(object : BottomMenu.GetBottomBgResourceSuccessListener {
            override fun bgResource(imageUrl: String?, isLight: Boolean) {
                PkLog.d("nihao_dev", "---imageUrl --->$imageUrl")
                // A null or empty URL leaves both the dark fill and the navigation bar style
                // unchanged.
                if (!TextUtils.isEmpty(imageUrl)) {
                    GlideUtil.loadUrl(bottomBgView!!, imageUrl)

                    val activity = this@BottomMenuParentView.context as? Activity
                    val window = activity?.window ?: return
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

                        window.decorView?.systemUiVisibility = navBarFlags(isLight)
                    }
                }
            }

        })
    }

    companion object {
        fun transparentNavBar(@NonNull activity: Activity) {
            transparentNavBar(activity.window)
        }

        /**
         * Adds the translucent navigation flag only on KitKat and later; earlier versions are left
         * untouched.
         */
        fun transparentNavBar(@NonNull window: Window) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }
    }

}
