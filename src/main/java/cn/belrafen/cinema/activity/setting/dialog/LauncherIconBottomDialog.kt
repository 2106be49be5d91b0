/*
 * Shows a static dialog pinned to the bottom of the screen, closed by either of its two buttons.
 * onCreate sets the layout, then initLayout binds the views, paints their backgrounds and sizes
 * the window, and initData attaches the dismiss handlers. initLayout has to run first, because the
 * lateinit views are only assigned there.
 */
package cn.belrafen.cinema.activity.setting.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp2Float

class LauncherIconBottomDialog(var mContext: Context) : Dialog(mContext,R.style.TransBottomSheetDialogStyle) {

    private lateinit var parentLayout:ConstraintLayout
    private lateinit var mKnow:TextView
    private lateinit var mClose:ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState )
        setContentView(R.layout.dialog_launcher_icon_instruction)
        // Back press and touches outside can cancel the dialog as well as the two buttons.
        setCancelable(true)
        initLayout()
        initData()
    }


    fun initData() {
        mClose.setOnClickListener {
            dismiss()
        }
        mKnow.setOnClickListener {
            dismiss()
        }
    }

    fun initLayout() {
        parentLayout = findViewById(R.id.parent_layout)
        mKnow = findViewById(R.id.tv_i_know)
        mClose = findViewById(R.id.iv_close)
        // The confirm text gets a red fill with a 22 dp corner radius.
        mKnow.background = ShapeFactory.newInstance(22.dp2Float,Color.parseColor("#F42C2C"))
        // 仅顶部两角为圆角
        val radius = 15.dp2Float
        val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        parentLayout.background = ShapeFactory.newInstanceWithFloatArray(radii,Color.parseColor("#222222"))
        // The window can be null, and each step below uses a safe call, so in that case the dialog
        // keeps its style's placement.
        val dialogWindow: Window? = window
//      设置弹窗的位置
        dialogWindow?.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams? = dialogWindow?.getAttributes()
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Writing the params back is what makes the window apply the full width and content
        // height.
        dialogWindow?.attributes = lp
    }


}
