/*
 * Shows a bottom sheet that collects a Wi-Fi password, and also a network name when no name was
 * passed in. The nullable wifiName in the arguments picks the mode: null shows the name field
 * titled "其他网络", non-null hides it and titles the sheet "输入密码". initView binds the views, and
 * initData then adds watchers that switch Confirm between an enabled look (blue, bold, listener
 * attached) and a disabled one (grey, normal, no listener). onClick hands the chosen name and the
 * password to confirmConnectWiFiListener.
 */
package cn.belrafen.cinema.activity.ar_device.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 类名：BottomConnectWiFiDialogFragment
 */
class BottomConnectWiFiDialogFragment : BaseFixedBottomDialogFragment,
    View.OnClickListener {

    /**
     * These views are bound in initView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mARDeviceBottomConnectWiFiCancel : TextView
    private lateinit var mARDeviceBottomConnectWiFiTitle : TextView
    private lateinit var mARDeviceBottomConnectWiFiConfirm : TextView
    private lateinit var mARDeviceBottomConnectWiFiNameAndPassword : LinearLayout
    private lateinit var mARDeviceBottomConnectWiFiName : EditText
    private lateinit var mARDeviceBottomConnectWiFiNameCtl : ConstraintLayout
    private lateinit var mARDeviceBottomConnectWiFiPassword : EditText
    private lateinit var mARDeviceBottomConnectWiFiDialog : ConstraintLayout

    /**
     * Read from the arguments on every access; it is null when there are no arguments or no
     * "wifiName" entry, and null selects the other-network mode.
     */
    private val wifiName : String? get() = arguments?.getString("wifiName")
    /**
     * Set by the caller after construction; if it is null, tapping Confirm does nothing.
     */
    var confirmConnectWiFiListener : ConfirmConnectWiFiListener? = null



    /**
     * When the system recreates the fragment it calls this no-arg constructor. wifiName is kept in
     * the arguments, so the recreated dialog opens in the same mode; the listener is not kept.
     */
    constructor():super()

    /**
     * Passing null gives the same other-network mode as the no-arg constructor.
     */
    constructor(wifiName: String?):this() {
        arguments = Bundle().apply { putString("wifiName", wifiName) }
    }

    /**
     * 获取布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_connect_wifi
    }

    /**
     * 初始化控件
     */
    override fun initView(contentView: View) {
        super.initView(contentView)

        mARDeviceBottomConnectWiFiCancel = contentView.findViewById(R.id.fragment_connect_wifi_dialog_cancel)
        mARDeviceBottomConnectWiFiTitle = contentView.findViewById(R.id.fragment_connect_wifi_dialog_title)
        mARDeviceBottomConnectWiFiConfirm = contentView.findViewById(R.id.fragment_connect_wifi_dialog_confirm)
        mARDeviceBottomConnectWiFiNameAndPassword = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name_and_password)
        mARDeviceBottomConnectWiFiNameCtl = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name_ctl)
        mARDeviceBottomConnectWiFiName = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name)
        mARDeviceBottomConnectWiFiPassword = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_password)
        mARDeviceBottomConnectWiFiDialog = contentView.findViewById(R.id.fragment_connect_wifi_dialog)

        mARDeviceBottomConnectWiFiTitle.text = if(wifiName == null) "其他网络" else "输入密码"
        mARDeviceBottomConnectWiFiCancel.setOnClickListener(this)
        // Confirm starts inert; only initData or the text watchers attach this fragment as its
        // listener.
        mARDeviceBottomConnectWiFiConfirm.setOnClickListener(null)
        mARDeviceBottomConnectWiFiNameCtl.visibility = if(wifiName == null) View.VISIBLE else View.GONE
        mARDeviceBottomConnectWiFiNameAndPassword.background = ShapeFactory.newInstance(10f, Color.parseColor("#ffffff"))
        mARDeviceBottomConnectWiFiDialog.background = ShapeFactory.newInstanceWithFloatArray(floatArrayOf(getDp2Float(10),getDp2Float(10),getDp2Float(10),getDp2Float(10),0f,0f,0f,0f), Color.parseColor("#F2F2F6"))
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // The steps below read views bound in initView, so initView must already have run.
        super.initData()

        // The check at the end of this method depends on this visibility value.
        mARDeviceBottomConnectWiFiNameCtl.visibility = if(wifiName == null) View.VISIBLE else View.GONE

        mARDeviceBottomConnectWiFiName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // This only runs when the name changes, so it also rechecks the password length. For
            // example, name "abc" with password "12345678" enables Confirm, and name "" disables
            // it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Confirm is enabled only when the name is not empty and the password has 8 or
                // more characters; otherwise it is disabled.
                if(s.isNullOrEmpty() || mARDeviceBottomConnectWiFiPassword.text.length < 8){
                    mARDeviceBottomConnectWiFiConfirm.setTextColor(Color.parseColor("#BCBCBF"))
                    mARDeviceBottomConnectWiFiConfirm.setOnClickListener(null)
                    mARDeviceBottomConnectWiFiConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

                }else{
                    mARDeviceBottomConnectWiFiConfirm.setTextColor(Color.parseColor("#0066FF"))
                    mARDeviceBottomConnectWiFiConfirm.setOnClickListener(this@BottomConnectWiFiDialogFragment)
                    mARDeviceBottomConnectWiFiConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            override fun afterTextChanged(s: Editable?) { }
        })

        mARDeviceBottomConnectWiFiPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // This only runs when the password changes, so it also rechecks the name field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // With the name hidden (a known network), any password edit enables Confirm
                // whatever the length, zero included.
                if(mARDeviceBottomConnectWiFiNameCtl.visibility == View.GONE) {
                    mARDeviceBottomConnectWiFiConfirm.setTextColor(Color.parseColor("#0066FF"))
                    mARDeviceBottomConnectWiFiConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    mARDeviceBottomConnectWiFiConfirm.setOnClickListener(this@BottomConnectWiFiDialogFragment)
                }else if(mARDeviceBottomConnectWiFiNameCtl.visibility == View.VISIBLE && (s==null || s.length >= 8) && mARDeviceBottomConnectWiFiName.text.isNotEmpty()){
                    mARDeviceBottomConnectWiFiConfirm.setTextColor(Color.parseColor("#0066FF"))
                    mARDeviceBottomConnectWiFiConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    mARDeviceBottomConnectWiFiConfirm.setOnClickListener(this@BottomConnectWiFiDialogFragment)
                }else{
                    mARDeviceBottomConnectWiFiConfirm.setTextColor(Color.parseColor("#BCBCBF"))
                    mARDeviceBottomConnectWiFiConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    mARDeviceBottomConnectWiFiConfirm.setOnClickListener(null)
                }
            }

            override fun afterTextChanged(s: Editable?) { }

        })

        // The watchers fire only on edits, so a known network gets Confirm enabled here before
        // anything is typed.
        if(mARDeviceBottomConnectWiFiNameCtl.visibility == View.GONE) {
            mARDeviceBottomConnectWiFiConfirm.setTextColor(Color.parseColor("#0066FF"))
            mARDeviceBottomConnectWiFiConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            mARDeviceBottomConnectWiFiConfirm.setOnClickListener(this)
        }
    }


    /**
     * 设置弹窗所需要的高度的比例，占据可用高度
     */
    override fun configFixedHeightPercent(): Float {
        return 0.7f
    }

    /**
     * 按钮点击事件
     */
    override fun onClick(v: View?) {

        // Confirm only reaches here while one of the enabling branches has attached this fragment;
        // the dialog is not dismissed after a confirm.
        when (v?.id) {
            R.id.fragment_connect_wifi_dialog_cancel -> {
                dismiss()
            }
            R.id.fragment_connect_wifi_dialog_confirm -> {
                confirmConnectWiFiListener?.onClick(
                    if(mARDeviceBottomConnectWiFiNameCtl.visibility == View.GONE) wifiName else mARDeviceBottomConnectWiFiName.text.toString(),
                    mARDeviceBottomConnectWiFiPassword.text.toString()
                )
            }
        }

    }

    /**
     * Implemented by the caller to receive the name and password when Confirm is tapped.
     */
    interface ConfirmConnectWiFiListener {
        fun onClick(wifiName:String?, wifiPassword : String)
    }


}
