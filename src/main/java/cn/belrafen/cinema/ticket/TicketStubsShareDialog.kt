/*
 * Shows a dialog that previews a ticket stub screenshot next to a QR code, and lets the user share
 * the composed image to WeChat targets or save it locally. initView builds the share-target list
 * from the ticket's share flags, always adding a local-save entry at the end, and wires each
 * adapter click to share plus a logging call. Sharing to an app renders flShare into a bitmap and
 * hands it to UMShareUtils. Saving goes through the host activity's permission request and the
 * shared view model, whose LiveData updates bring control back here. The progress dialog is
 * cleared by finishShare, by the error callback, or by onResume through the sharePending flag.
 */
package cn.belrafen.cinema.ticket

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.privtecinema.helper.BaseShowDialogFragment
import cn.belrafen.cinema.entity.ticket.ShareInfoEntity
import cn.belrafen.cinema.entity.ticket.TicketEntity
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketLogManager
import cn.belrafen.cinema.ticket.adapter.ShareItemAdapter
import cn.belrafen.cinema.ticket.adapter.dp2px4ScaleFloat
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareResultCallback
import cn.belrafen.cinema.utils.share.ShareType
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.CameraRotateLayout
import cn.belrafen.cinema.zxing.util.Utils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

/**
 * ticketMovieEntity supplies the share flags, the download URL for the QR code and the logging
 * fields; shotView is captured once as the preview bitmap.
 */
class TicketStubsShareDialog(
    private val ticketMovieEntity: TicketEntity,
    val shotView: View,
) : BaseShowDialogFragment() {

    private lateinit var rootView: View
    private val shareInfos = ArrayList<ShareInfoEntity>()
    private lateinit var rvShareList: RecyclerView
    private lateinit var ivRqMovieTicket: ImageView
    private lateinit var ivShotScreen: ImageView
    /**
     * The view model is scoped to the activity, so LiveData values set by activity-level code,
     * such as permission results and save completion, reach this dialog.
     */
    private val viewModel by activityViewModels<MovieTicketStubVM>()
    private lateinit var flShare: View
    /**
     * Set on every share click. onResume uses it to clear a progress dialog that is still showing
     * when the user comes back from another app, for example after a cancel, since onShareCancel
     * does not dismiss it.
     */
    private var sharePending = false

    private val shareAdapter: ShareItemAdapter by lazy {
        ShareItemAdapter().apply {
            // position indexes shareInfos directly, so that list must keep the same order that was
            // passed to setNewData.
            setOnItemClickListener { _, _, position ->
                val entity = shareInfos[position]
                share(entity)
                // Festival tickets, and screenshots that are not a CameraRotateLayout, always
                // count as not-font, which logs "1"; only a font-side CameraRotateLayout logs "0".
                val isFont = if (!ticketMovieEntity.isFestival() && shotView is CameraRotateLayout){
                    shotView.isFont()
                }else{
                    false
                }
                TicketLogManager.buriedMovieTicketShareType(ticketMovieEntity.ticket_stub?.ticket_stub_no?.toString() ?: "",
                    entity.shareLogType,if (isFont)"0" else "1",ticketMovieEntity.ticket_stub?.type ?: "",ticketMovieEntity.movie_info?.movie_id?.toString() ?: "")
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_ticket_stubs_share
    }

    override var factor = 1.0f

    override fun initView(view: View) {
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        rootView = view.findViewById(R.id.cl_root_view)
        rvShareList = view.findViewById(R.id.rv_share_list)
        ivRqMovieTicket = view.findViewById(R.id.iv_rq_movie_ticket)
        ivShotScreen = view.findViewById(R.id.iv_shot_screen)
        flShare = view.findViewById(R.id.fl_share)
        val flexManager = FlexboxLayoutManager(requireContext())
        flexManager.flexWrap = FlexWrap.WRAP
        flexManager.flexDirection = FlexDirection.ROW
        flexManager.alignItems = AlignItems.CENTER
        flexManager.justifyContent = JustifyContent.SPACE_AROUND
        rvShareList.layoutManager = flexManager
        rvShareList.adapter = shareAdapter
        // dp2px4ScaleFloat already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
        // avoid a second scaling.
        view.findViewById<TextView>(R.id.tv_title).setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            dp2px4ScaleFloat(12,requireContext())
        )

        // Fixes the QR view at a scaled 50dp, which is the width that loadQrCode later reads.
        ivRqMovieTicket.layoutParams.apply {
            width = dp2px4ScaleFloat(50,requireContext()).toInt()
            height = dp2px4ScaleFloat(50,requireContext()).toInt()
        }

        // The fields outlive the view, so clearing prevents duplicate entries if initView runs
        // again on a recreated view.
        shareInfos.clear()
        if (ticketMovieEntity.movie_info?.movie_share_info?.share_wechat_status == true) {
            shareInfos.add(
                ShareInfoEntity(
                    R.drawable.img_activity_share_wo_wx,
                    "微信",
                    0,
                    ShareType.Wechat,
                    "WECHAT_FRIENDS"

                ),
            )
        }
        if (ticketMovieEntity.movie_info?.movie_share_info?.share_circle_of_friends_status == true) {
            shareInfos.add(
                ShareInfoEntity(R.drawable.img_activity_share_wo_pyq, "朋友圈", 1, ShareType.WxCircle, "WECHAT_CIRCLE"),
            )
        }
        if (ticketMovieEntity.movie_info?.movie_share_info?.share_collection_status == true) {
            shareInfos.add(
                ShareInfoEntity(R.drawable.icon_share_wx_collect, "微信收藏", 2, ShareType.WxCollect, "_WECHAT_COLLECT"),
            )
        }
        if (ticketMovieEntity.movie_info?.movie_share_info?.share_weibo_status == true) {
        }
        // Added unconditionally and built with 4, the value share() treats as local save. It has
        // no ShareType because it never goes through UMShareUtils.
        shareInfos.add(
            ShareInfoEntity(R.drawable.img_share_download, "下载", 4, null, "LOCAL_SAVE"),
        )
        shareAdapter.setNewData(shareInfos)
        // Fired when the view model finishes saving the picture; it closes both the progress
        // dialog and this dialog.
        viewModel.savePictureLiveData.observe(viewLifecycleOwner) {
            finishShare()
        }
        // Only the value 1 starts the download. The request is made from share() through
        // requestPermission(1), and the saved image is rendered from flShare.
        viewModel.onGrantedLivedata.observe(viewLifecycleOwner) {
            if (it == 1) {
                (requireActivity() as PumpkinBaseActivity).showProgressDialog()
                viewModel.downloadFile(flShare)
            }
        }

        // Posted so that ivRqMovieTicket has been laid out; before layout its width would be 0,
        // and the QR bitmap would be created at that size.
        ivRqMovieTicket.post {
            loadQrCode()
        }

        val bitmapFromView = UMShareUtils.getBitmapFromView(shotView)
        ivShotScreen.setImageBitmap(bitmapFromView)
    }

    private fun onCloseClick(vid: View) {
        TicketLogManager.buriedMovieTicketSharePageClose()
        dismiss()
    }

    /**
     * Does nothing when the URL is null or empty, when the bitmap is null or zero-sized, or when
     * an exception is thrown, which leaves the image view blank.
     */
    private fun loadQrCode() {
        try {
            if (ticketMovieEntity.app_download_url?.isNotEmpty() == true) {
                val bitmapQRCode = Utils.createQRCode(ticketMovieEntity.app_download_url, ivRqMovieTicket.width, 0)
                if (bitmapQRCode == null || bitmapQRCode.width <= 0 || bitmapQRCode.height <= 0) {
                    return
                }
                ivRqMovieTicket.setImageBitmap(bitmapQRCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun share(shareType: ShareInfoEntity) {
        sharePending = true
        // The download path only requests permission, and only when the host is
        // MovieTicketStubsDetailActivity. On any other host the click just sets sharePending.
        if (shareType.shareType == 4) {
            if (requireActivity() is MovieTicketStubsDetailActivity) {
                (requireActivity() as MovieTicketStubsDetailActivity).requestPermission(1)
            }
        } else {
            (requireActivity() as PumpkinBaseActivity).showProgressDialog()
            // flShare is rendered at click time, so the shared image shows the current on-screen
            // state of that container.
            val bitmapFromView = UMShareUtils.getBitmapFromView(flShare)
            // On failure the dialog stays open; sharePending remains true, which makes onResume's
            // later dismissal harmless.
            if (null == bitmapFromView || bitmapFromView.width <= 0 || bitmapFromView.height <= 0) {
                ToastUtil.showToast("图片生成失败", 0)
                (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                return
            }
            UMShareUtils.shareMediaBitmap(
                requireActivity(),
                bitmapFromView,
                shareType.shareMedia,
                object : ShareResultCallback {
                    override fun onComplete() {
                        finishShare()
                    }

                    override fun onShareCancel(shareType: ShareType) {
                        ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_cancel), 2000)
                    }

                    // For the three WeChat targets, the app's install and support check chooses
                    // between a not-installed message and a generic failure; other types always
                    // get the generic failure.
                    override fun onShareError(shareType: ShareType, code: Int) {
                        if (shareType == ShareType.Wechat || shareType == ShareType.WxCircle || shareType == ShareType.WxCollect) {
                            val wxAppInstalledAndSupported =
                                UMShareUtils.isWXAppInstalledAndSupported(PumpkinGlobal.getInstance().mContext)
                            if (!wxAppInstalledAndSupported) {
                                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.pay_wx_check_noins_failed), 2000)
                            } else {
                                ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000)
                            }
                        } else {
                            ToastUtil.showToast(PumpkinGlobal.getInstance().mContext.getString(R.string.share_fail), 2000)
                        }
                        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    }

                    override fun onShareSuccess(shareType: ShareType) {
                        finishShare()
                    }

                    override fun onStartShare(shareType: ShareType) {
                    }
                }
            )
        }
    }

    /**
     * Shared end point for share completion, share success and saved-picture events.
     */
    private fun finishShare() {
        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (sharePending) {
            (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
            sharePending = false
        }
    }


}
