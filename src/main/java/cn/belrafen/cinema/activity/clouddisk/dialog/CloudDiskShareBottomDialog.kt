/*
 * Shows a bottom sheet for sharing one cloud-disk file through a friend, WeChat, WeChat moments or
 * a copied link, and lets the user change how many days the share stays valid. The file id is
 * handed to the view model in initData, and the share buttons later ask the view model to create
 * the share under a channel code. The validity day lives on the view model as currValidDay: it
 * drives the button label, seeds the chooser dialog, and the chooser writes the new value back. A
 * dismiss signal from the view model closes the child dialogs and this sheet.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.BaseFixedBottomDialogFragmentVM
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskShareViewModel
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil

class CloudDiskShareBottomDialog(var shareFileId: String? = null) :
        BaseFixedBottomDialogFragmentVM<CloudDiskShareViewModel>(),
        View.OnClickListener {
    /**
     * Button fields stay null until initView binds them from the layout, hence the safe calls.
     */
    private var mBtnFriend: TextView? = null
    private var mBtnWechat: TextView? = null
    private var mBtnWechatMoments: TextView? = null
    private var mBtnCopyLink: TextView? = null
    private var mChooseValidTimeBtn: TextView? = null
    /**
     * Kept so an open chooser can be closed when it is reopened or when the view model asks all
     * dialogs to close.
     */
    private var mCloudDiskShareChooseValidTimeBottomDialog: CloudDiskShareChooseValidTimeBottomDialog? = null
    private var mCloudDiskUserListDialog: CloudDiskShareUserListBottomDialog? = null
    /**
     * Set by the host; on a share button tap it is told which channel was chosen before the share
     * request is made.
     */
    var clickShareCallback: ClickShareCallback? = null

    /**
     * Builds the label from currValidDay, or from 30 when the view model or its value is null; for
     * example, a value of 7 gives "7天内有效". It runs once when the view is bound and again after
     * each pick in the chooser.
     */
    private fun actionUpdateValidDayText() {
        mChooseValidTimeBtn?.let { mChooseValidTimeBtn ->
            mChooseValidTimeBtn.text = "${mViewModel?.currValidDay ?: 30}天内有效"
        }
    }

    override fun initData() {
        super.initData()
        // A null id is stored as an empty string.
        mViewModel?.shareFileId = this.shareFileId ?: ""
    }

    override fun initObserver() {
        super.initObserver()
        // Each signal closes any open friend list and chooser before closing this sheet.
        mViewModel?.dismissShareDialogLiveData?.observe(this) {
            mCloudDiskShareChooseValidTimeBottomDialog?.dismiss()
            mCloudDiskUserListDialog?.dismiss()
            dismiss()
        }
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        mBtnFriend = contentView.findViewById(R.id.dialog_cloud_disk_share_friend)
        mBtnWechat = contentView.findViewById(R.id.dialog_cloud_disk_share_wechat)
        mBtnWechatMoments = contentView.findViewById(R.id.dialog_cloud_disk_share_wechat_moments)
        mBtnCopyLink = contentView.findViewById(R.id.dialog_cloud_disk_share_copy_link)
        mChooseValidTimeBtn = contentView.findViewById(R.id.dialog_cloud_disk_share_choose_valid_time_btn)
        actionUpdateValidDayText()

        mBtnFriend?.setOnClickListener(this)
        mBtnWechat?.setOnClickListener(this)
        mBtnWechatMoments?.setOnClickListener(this)
        mBtnCopyLink?.setOnClickListener(this)
        mChooseValidTimeBtn?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cloud_disk_share
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun configFixedHeightPercent(): Float {
        return 0.6f
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        CloudDiskLogManager.reportSharePageClickDismiss()
    }

    override fun onClick(v: View?) {
        // The network check guards every button, including the validity chooser, so a tap while
        // offline only shows a toast.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToast("当前无网络")
            return
        }
        // Share channel codes: 1000 friend, 1001 WeChat, 1002 WeChat moments, 1003 copy link
        when (v?.id) {
            R.id.dialog_cloud_disk_share_friend -> {
                clickShareCallback?.clickMyFriends()
                CloudDiskLogManager.reportClickSharePageFriend()
                // The friend list dialog is created on the first tap and reused on later taps.
                if (mCloudDiskUserListDialog == null) {
                    mCloudDiskUserListDialog = CloudDiskShareUserListBottomDialog()
                }
                mCloudDiskUserListDialog?.showDialog(childFragmentManager)
                // The network is checked again when a friend is picked, because the connection may
                // have dropped since the dialog opened; that user's owner id goes with code 1000.
                mCloudDiskUserListDialog?.onClickItemListener = {
                    if (NetworkUtils.isNetworkConnected(context)) {
                        mViewModel?.requestCreateShare(1000, it.ownerUserId())
                    } else {
                        ToastUtil.showToast("当前无网络")
                    }
                }
            }

            R.id.dialog_cloud_disk_share_wechat -> {
                clickShareCallback?.clickWechat()
                // The WeChat, moments and copy-link requests send only the channel code, with no
                // user id.
                mViewModel?.requestCreateShare(1001)
            }

            R.id.dialog_cloud_disk_share_wechat_moments -> {
                clickShareCallback?.clickFriendCircle()
                mViewModel?.requestCreateShare(1002)
            }

            R.id.dialog_cloud_disk_share_copy_link -> {
                clickShareCallback?.clickCopyLink()
                mViewModel?.requestCreateShare(1003)
            }

            R.id.dialog_cloud_disk_share_choose_valid_time_btn -> {
                CloudDiskLogManager.reportClickSettingValidDate(mViewModel?.currValidDay, mViewModel?.currValidDay)
                // Any earlier chooser is closed and a new one is built on each tap, seeded with
                // the current day or 30.
                this.mCloudDiskShareChooseValidTimeBottomDialog?.dismiss()
                this.mCloudDiskShareChooseValidTimeBottomDialog = CloudDiskShareChooseValidTimeBottomDialog(mViewModel?.currValidDay
                        ?: 30)
                this.mCloudDiskShareChooseValidTimeBottomDialog?.showDialog(childFragmentManager)
                // The picked day is stored on the view model, so the label refresh and the next
                // chooser both use it.
                this.mCloudDiskShareChooseValidTimeBottomDialog?.onClickChooseValidDayListener = {
                    CloudDiskLogManager.reportClickChooseValidDate(it, mViewModel?.currValidDay)
                    mViewModel?.currValidDay = it
                    actionUpdateValidDayText()
                }
            }
        }
    }

    /**
     * Implemented by the host; each method matches one share button.
     */
    interface ClickShareCallback {
        fun clickMyFriends()

        fun clickWechat()

        fun clickFriendCircle()

        fun clickCopyLink()
    }
}
