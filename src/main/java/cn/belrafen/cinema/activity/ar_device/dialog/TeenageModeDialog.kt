package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class TeenageModeDialog(private val context: Context) : Dialog(context, R.style.dialog_activity_style) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.dialog_teenage_layout)

		initView()
	}

	private fun initView() {
		//初始化控件
		val mRootView: ConstraintLayout = findViewById(R.id.parent_layout)
		val mTvIKnow = findViewById<TextView>(R.id.tv_i_know)
		val mTvOpenTeenageMode = findViewById<TextView>(R.id.tv_open_teenage)

		//控件赋值
		mRootView.background = ShapeFactory.newInstanceWithFloatArray(floatArrayOf(getDp2Float(16), getDp2Float(16),
				getDp2Float(16), getDp2Float(16), 0f, 0f, 0f, 0f), Color.parseColor("#1C1C1C")
		)
		mTvIKnow.background = ShapeFactory.newInstance(getDp2Float(2), Color.parseColor("#F42C2C"))

		//设置监听器
		mTvIKnow.setOnClickListener {
			// The click is logged before dismiss, so it is recorded even though the dialog closes
			// right after.
			VCLogGlobal.getInstance().setActionLog("CLICK", "C1034", PageManager.P0600(), PageManager.P0001())
			dismiss()
		}

		mTvOpenTeenageMode.setOnClickListener {
			// This uses the constructor's context, which must be able to start an activity for the
			// jump to work.
			IntentUtil.jumpToTeenagerActivity(context)
			VCLogGlobal.getInstance().setActionLog("CLICK", "C0257", PageManager.P0600(), PageManager.P0073())
			dismiss()
		}

		//适配Dialog
		setCanceledOnTouchOutside(true)
		// Gravity BOTTOM plus a full-width, wrap-height window lays the dialog out as a panel
		// along the bottom edge.
		window?.setGravity(Gravity.BOTTOM)
		window?.attributes?.run {
			width = WindowManager.LayoutParams.MATCH_PARENT
			height = WindowManager.LayoutParams.WRAP_CONTENT
			// Setting the fields alone does not update the window; assigning the attributes back
			// is what makes the window apply the new width and height.
			window?.attributes = this
		}
	}
}
