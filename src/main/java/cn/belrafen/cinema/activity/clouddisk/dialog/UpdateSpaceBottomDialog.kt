/*
 * Shows one cloud storage upgrade option as a bottom dialog, with its size and price, and lets the
 * user pick a payment method and confirm. initView fills the texts from the item given to the
 * constructor and preselects WeChat Pay. onClick either logs the close and dismisses, or asks the
 * view model to request the upgrade and reports the confirm event. After a confirm, the dialog
 * closes only when the view model's dimissLiveData emits.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.BaseFixedBottomDialogFragmentVM
import cn.belrafen.cinema.activity.clouddisk.CloudDiskHomeActivity
import cn.belrafen.cinema.activity.clouddisk.vm.UpdateSpaceViewModel
import cn.belrafen.cinema.entity.clouddisk.CloudUpdateSpaceInfoEntity
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * The item may be null; then the price and product code fall back to empty strings.
 */
class UpdateSpaceBottomDialog(var mCloudUpdateSpaceItemInfo: CloudUpdateSpaceInfoEntity.CloudUpdateSpaceItemInfo? = null) : BaseFixedBottomDialogFragmentVM<UpdateSpaceViewModel>(), View.OnClickListener {

    private var mTitleClose: ImageView? = null
    private var mChoosePayRadioGroup: RadioGroup? = null
    private var mPayWechatRadioButton: RadioButton? = null
    private var mPayAlipayRadioButton: RadioButton? = null
    private var mSureUpdateBtn: TextView? = null
    private var mSpaceSizeTextView: TextView? = null
    private var mSpaceMoneyTextView: TextView? = null

    private fun actionLogCloseDialog() {
        // Without a current activity, nothing is logged, but the caller still dismisses.
        val currentActivity = BaseApplication.getCurrentActivity() ?: return
        // The close event depends on where the dialog was opened: the home activity gets its own
        // event, and any other activity is reported as the transmission list.
        when(currentActivity){
            is CloudDiskHomeActivity ->CloudDiskLogManager.reportSpacePayToHome()
            else -> CloudDiskLogManager.reportSpacePayToTransmissionList()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Every emission dismisses the dialog, whatever its value.
        mViewModel?.dimissLiveData?.observe(this, Observer {
            this.dismiss()
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initView(contentView: View) {
        super.initView(contentView)
        mTitleClose = contentView.findViewById(R.id.dialog_cloud_disk_update_space_title_close)
        mChoosePayRadioGroup = contentView.findViewById(R.id.dialog_cloud_disk_update_space_choose_pay)
        mPayWechatRadioButton = contentView.findViewById(R.id.dialog_cloud_disk_update_space_choose_pay_wechat)
        mPayAlipayRadioButton = contentView.findViewById(R.id.dialog_cloud_disk_update_space_choose_pay_alipay)
        mSureUpdateBtn = contentView.findViewById(R.id.dialog_cloud_disk_update_space_sure_update_btn)
        mSpaceSizeTextView = contentView.findViewById(R.id.dialog_cloud_disk_update_space_space_size)
        mSpaceMoneyTextView = contentView.findViewById(R.id.dialog_cloud_disk_update_space_money)
        mSpaceSizeTextView?.text = "${mCloudUpdateSpaceItemInfo?.size}永久有效"
        mSpaceMoneyTextView?.text = mCloudUpdateSpaceItemInfo?.price ?: ""
        // Checking WeChat at start means a confirm always maps to one of the two payment codes
        // below.
        mPayWechatRadioButton?.isChecked = true
        mTitleClose?.setOnClickListener(this)
        mSureUpdateBtn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.dialog_cloud_disk_update_space_title_close -> {
                actionLogCloseDialog()
                dismiss()
            }
            R.id.dialog_cloud_disk_update_space_sure_update_btn ->{
                // Any state other than WeChat being checked is sent as ALIPAY.
                val payMethod = if (mPayWechatRadioButton?.isChecked == true) "WXPAY" else "ALIPAY"
                val productCode = mCloudUpdateSpaceItemInfo?.product_code ?: ""
                val timeStamp = UserInfoGlobal.getInstance().userId.toString()
                // The dialog stays open here and waits for the view model to signal dismissal.
                mViewModel?.requestUpdateSpace(payMethod,productCode)
                //点击支付后的埋点
                CloudDiskLogManager.reportSpacePaySureUpdate(
                        payMethod,
                        mCloudUpdateSpaceItemInfo?.price ?: "",
                        productCode
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cloud_disk_update_space
    }

    override fun isBgTransparent(): Boolean {
        return false
    }


}
