/*
 * Shows a centred dialog with three rows for the debug, beta and release API environments, with a
 * check icon on the one ApiControl currently reports. onCreate inflates the layout, routes the row
 * clicks to this class and marks the current environment. A click passes the matching string
 * constant to the listener set through setSwitchEnvironmentListener and then dismisses. The dialog
 * changes nothing itself. The JvmName sets the Java class name that holds the top-level constants.
 */
@file:JvmName("SwitchEnvironmentDialogKt")

package cn.belrafen.cinema.activity.setting.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.belrafen.cinema.R
import com.belrafen.vcinemalibrary.request.ApiControl

/**
 * 描述：切换环境 弹窗
 */
class SwitchEnvironmentDialog(val mContext: Context) : Dialog(mContext, R.style.pumpkin_vod_dialog_style),
    View.OnClickListener {
    /**
     * Stays null until a listener is set; row clicks then only dismiss the dialog.
     */
    private var switchEnvironmentDialogListener: SwitchEnvironmentDialogListener? = null
    private var debugCheck: ImageView? = null
    private var betaCheck: ImageView? = null
    private var releaseCheck: ImageView? = null

    fun interface SwitchEnvironmentDialogListener {
        fun switchEnvironment(witchEnvironment: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's XML layout params are dropped and the window size
        // is set below instead.
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_environment, null)
        setContentView(view)
        initView(view)
        // 点击空白处弹出取消
        setCanceledOnTouchOutside(true)
        val window = window
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        window?.attributes = lp
        initEnvironmentState()
    }

    /**
     * A value other than 0, 1 or 2 matches no branch, so the check icons keep their visibility
     * from the layout.
     */
    private fun initEnvironmentState() {
        // 0：debug，1：beta，2：release
        when (ApiControl.getEnvironment()) {
            0 -> {
                debugCheck?.visibility = View.VISIBLE
                betaCheck?.visibility = View.GONE
                releaseCheck?.visibility = View.GONE
            }
            1 -> {
                debugCheck?.visibility = View.GONE
                betaCheck?.visibility = View.VISIBLE
                releaseCheck?.visibility = View.GONE
            }
            2 -> {
                debugCheck?.visibility = View.GONE
                betaCheck?.visibility = View.GONE
                releaseCheck?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * If the view or an id is missing, the matching field or listener stays unset, and every later
     * use goes through a safe call.
     */
    private fun initView(view: View?) {
        view?.findViewById<RelativeLayout>(R.id.switch_environment_debug)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.switch_environment_beta)?.setOnClickListener(this)
        view?.findViewById<RelativeLayout>(R.id.switch_environment_release)?.setOnClickListener(this)
        debugCheck = view?.findViewById(R.id.iv_debug_check)
        betaCheck = view?.findViewById(R.id.iv_beta_check)
        releaseCheck = view?.findViewById(R.id.iv_release_check)
    }

    /**
     * Any click dismisses, even one whose id matches no row.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.switch_environment_debug -> {
                switchEnvironmentDialogListener?.switchEnvironment(API_CONTROL_DEBUG)
            }
            R.id.switch_environment_beta -> {
                switchEnvironmentDialogListener?.switchEnvironment(API_CONTROL_BETA)
            }
            R.id.switch_environment_release -> {
                switchEnvironmentDialogListener?.switchEnvironment(API_CONTROL_RELEASE)
            }
        }
        // The listener runs first, while the dialog is still showing.
        dismiss()
    }

    /**
     * Passing null clears the listener, so row clicks only close the dialog.
     */
    fun setSwitchEnvironmentListener(switchEnvironmentListener: SwitchEnvironmentDialogListener?) {
        switchEnvironmentDialogListener = switchEnvironmentListener
    }

}

/**
 * 切换环境时回调的环境标识
 */
const val API_CONTROL_DEBUG = "API_CONTROL_DEBUG"

/**
 * Each constant is sent by the row with the same name, and the receiver tells environments apart
 * by these strings rather than by ApiControl's numbers.
 */
const val API_CONTROL_BETA = "API_CONTROL_BETA"

const val API_CONTROL_RELEASE = "API_CONTROL_RELEASE"
