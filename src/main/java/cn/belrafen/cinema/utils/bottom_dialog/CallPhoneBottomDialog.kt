/*
 * A bottom dialog that shows a tip and a phone number. The cancel view closes it, and the phone
 * row starts a call once the user has agreed to the service terms and granted CALL_PHONE. Both
 * texts are kept across recreation through onSaveInstanceState and onCreate, and every dismissal
 * also notifies PrivacyComplianceUtil.
 */
package cn.belrafen.cinema.utils.bottom_dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.permission.PermissionUtils
import cn.belrafen.cinema.utils.privacy.PrivacyComplianceUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 打电话的弹窗
 */
class CallPhoneBottomDialog constructor(
    var mTipText: String = "联系客服：",
    var mPhoneNum: String = "400-123-4567",
) : BaseFixedBottomDialogFragment(), View.OnClickListener {
    private var tvClean: TextView? = null
    private var llPhone: LinearLayout? = null
    private var tvTip: TextView? = null
    private var tvPhone: TextView? = null
    var mRxPermissions: RxPermissions?=null
    override fun initView(contentView: View) {
        super.initView(contentView)
        // RxPermissions is bound to this fragment and is created here, so it exists before any
        // click can reach onClick.
        mRxPermissions = RxPermissions(this)
        tvClean = contentView.findViewById(R.id.tv_clean)
        llPhone = contentView.findViewById(R.id.ll_phone)
        tvTip = contentView.findViewById(R.id.tv_tip)
        tvPhone = contentView.findViewById(R.id.tv_phone)
        // These come from constructor arguments and are restored from saved state when the system
        // recreates the dialog through the no-arg constructor.
        tvTip?.text = mTipText
        tvPhone?.text = mPhoneNum
        tvClean?.setOnClickListener(this)
        llPhone?.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The getString default keeps the current value when the key is missing from the
            // bundle.
            mTipText = it.getString("call_phone_tip_text", mTipText)
            mPhoneNum = it.getString("call_phone_num", mPhoneNum)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("call_phone_tip_text", mTipText)
        outState.putString("call_phone_num", mPhoneNum)
    }

    override fun getLayoutId() = R.layout.dialog_call_phone

    /**
     * Returning false makes the base class pick TransBottomSheetDialogStyle in onCreate.
     */
    override fun isBgTransparent() = false

    override fun dismiss() {
        super.dismiss()
        // This runs on every dismissal path, including the permission results, and requireContext
        // requires the fragment to still be attached at that point.
        PrivacyComplianceUtil.dismiss(requireContext())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_clean -> {
                dismiss()
            }
            R.id.ll_phone -> {
                // A missing IS_FIRST_START_APP_SPLASH value counts as true, so dialing stays
                // blocked until that flag has been stored as false.
                if (SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH",true)){
                    ToastUtil.showToast("您还未同意服务协议，当前无自动拨号权限")
                }else{
                    // Every permission outcome dismisses the dialog; only the granted path dials
                    // mPhoneNum.
                    PermissionUtils(activity,mRxPermissions,object : PermissionUtils.PermissionGrantedListener {
                        override fun onGranted(permissionName: String) {
                            IntentUtil.jumpToSystemCallPhone(context,mPhoneNum)
                            dismiss()
                        }

                        override fun onDeniedNever(permissionName: String) {
                            ToastUtil.showToast("您拒绝了打电话权限",2000)
                            dismiss()
                        }

                        override fun onDenied(permissionName: String) {
                            ToastUtil.showToast("您拒绝了打电话权限",2000)
                            dismiss()
                        }
                    }).checkPermissions(arrayOf(
                        Manifest.permission.CALL_PHONE
                    ))
                }

            }
        }
    }
}
