/*
 * Manages one projection-screen on/off switch stored in SPUtils under
 * Constants.IS_OPEN_PROJECTION_SCREEN. initView sets the title, tints the header background and
 * binds the checkbox. initData uses that checkbox, so initView has to run first.
 */
package cn.belrafen.cinema.activity

import android.view.View
import android.widget.CheckBox
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseTitleActivity
import cn.belrafen.cinema.utils.Constants
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 投屏管理界面
 */
class ProjectionScreenSettingActivity : BaseTitleActivity() {
    lateinit var isOpen: CheckBox
    override fun initData() {
        val isOpenMP4ProjectionPlayer = SPUtils.getInstance().getBoolean(Constants.IS_OPEN_PROJECTION_SCREEN)
        isOpen.isChecked = isOpenMP4ProjectionPlayer
        // The listener is attached only after the stored value is shown, so the initial assignment
        // does not write it back.
        isOpen.setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance().saveBoolean(Constants.IS_OPEN_PROJECTION_SCREEN, isChecked)
        }
    }
    override fun initView() {
        // The lookup is null-safe: if layout_left is missing or its parent is not a View, the
        // background stays unchanged.
        findViewById<View?>(R.id.layout_left)?.let {
            val parent = it.parent
            if (parent is View) {
                parent.setBackgroundResource(R.color.color_setting_bg)
            }
        }

        setTitle("投屏管理")
        isOpen = findViewById(R.id.cb_is_open_mp4_projection)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_projection_screen
    }
}
