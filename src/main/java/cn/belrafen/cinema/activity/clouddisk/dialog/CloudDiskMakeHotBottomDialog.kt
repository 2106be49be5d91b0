/*
 * Bottom dialog that lets the user spend a heating count on a shared file. initData gives the view
 * model the file id. initView asks for the remaining count, shows it, turns the share button red
 * with white text when it is positive, and only then attaches the button's click listener. A share
 * click checks the network and the count, starts makeHotAndShare and shows loading through the
 * callback. initObserver hides loading when dismissShareDialogLiveData fires, and on true it
 * closes the dialog and reports success.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.BaseFixedBottomDialogFragmentVM
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskMakeHotViewModel
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

class CloudDiskMakeHotBottomDialog(var makeHotFileId: String? = null) : BaseFixedBottomDialogFragmentVM<CloudDiskMakeHotViewModel>(), View.OnClickListener {

    private lateinit var closeBtn: ImageView
    private lateinit var endShareNumTv: TextView
    private lateinit var shareBtn: TextView
    private lateinit var unavailableBg: Drawable
    private lateinit var availableBg: Drawable
    /**
     * Last count received from the view model; it stays 0 until that answer arrives, and onClick
     * treats 0 as none left.
     */
    var hotNumber = 0

    /**
     * The host supplies the loading and success handling; when it is null, those steps are
     * skipped.
     */
    var clickShareCallback: ClickShareCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_cloud_disk_make_hot
    }

    override fun configFixedHeightPercent(): Float {
        return 0.40f
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        closeBtn = contentView.findViewById(R.id.dialog_cloud_disk_make_hot_close)
        endShareNumTv = contentView.findViewById(R.id.dialog_cloud_disk_make_hot_end_num_view)
        shareBtn = contentView.findViewById(R.id.dialog_cloud_disk_make_hot_share_btn)
        closeBtn.setOnClickListener(this)

        unavailableBg = ShapeFactory.newInstance(getDp2Float(2),getColor(contentView, R.color.color_555555))
        availableBg = ShapeFactory.newInstance(getDp2Float(2),getColor(contentView, R.color.color_f42c2c))

        // The button starts grey and changes only once a positive count arrives.
        shareBtn.background = unavailableBg
        mViewModel?.getMakeHotNum {
            this.hotNumber = it
            endShareNumTv.text = it.toString()
            if (it > 0) {
                shareBtn.background = availableBg
                val whiteColor = context?.resources?.getColor(R.color.white_color) ?: 0
                shareBtn.setTextColor(whiteColor)
            }
            // The listener is attached only inside the count callback, so taps made before the
            // count arrives do nothing. A count of 0 still attaches it, so a tap shows a toast and
            // closes.
            shareBtn.setOnClickListener(this)
        }
    }

    override fun initData() {
        super.initData()
        // A null file id is sent as an empty string.
        mViewModel?.shareFileId = (makeHotFileId ?: "")
    }

    override fun initObserver() {
        super.initObserver()
        // Loading is hidden on every emission, but only true closes the dialog and reports
        // success; false leaves it open.
        mViewModel?.dismissShareDialogLiveData?.observe(this) {
            clickShareCallback?.hideLoadingDialog()
            if (it) {
                dismiss()
                clickShareCallback?.shareHotSuccess()
            }
        }
    }


    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }



    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_cloud_disk_make_hot_close -> {
                PdsOptLogManager.cancelHot()
                dismiss()
            }
            R.id.dialog_cloud_disk_make_hot_share_btn -> {
                // Without a network the dialog stays open so the user can try again.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }
                // With no count left, the dialog closes after the toast.
                if (hotNumber == 0) {
                    ToastUtil.showToast("剩余加热次数不足")
                    dismiss()
                    return
                }
                // The request is started here, and its result comes back through the observer in
                // initObserver.
                mViewModel?.makeHotAndShare()
                clickShareCallback?.showLoadingDialog()
                PdsOptLogManager.clickHotButtonNow((makeHotFileId ?: ""),hotNumber.toString())
            }
        }
    }

    interface ClickShareCallback {
        fun shareHotSuccess()
        fun showLoadingDialog()
        fun hideLoadingDialog()
    }
}
