/*
 * Shows a renewal prompt for a movie, with a cover and a title, a renew button that opens the
 * payment page, and two ways to close it: the close icon and folding the side layout. Each close
 * path records a closeType before calling dismiss, and onDismiss reads that value to pick which
 * renewal log event to send with the channel, movie and category. onStart sizes and places the
 * window by orientation. updateUI fills the views once the fragment is added, and it can be called
 * again to swap in new data.
 */
package cn.belrafen.cinema.activity.privtecinema.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.helper.BaseShowDialogFragment
import cn.belrafen.cinema.entity.privatelive.LiveRenewBean
import cn.belrafen.cinema.imagecache.RoundCorner
import cn.belrafen.cinema.pumpkin_log.LiveRenewLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.view.SideLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belrafen.vcinemalibrary.utils.SPUtils

// 关闭类型
//-1 点击按钮  1 竖屏点X  2 竖屏收缩页面  0 横屏点空白区域
class LiveRenewDialogFragment constructor(val channelId: String, var movieId: String, var liveRenewEntity: LiveRenewBean?) : BaseShowDialogFragment() {
    /**
     * Stays 0 unless a handler below sets it, so any dismissal that bypasses those handlers is
     * logged as the landscape close-by-space event.
     */
    private var closeType: Int = 0
    private lateinit var tvTitle: TextView
    private lateinit var ivCover: ImageView
    private lateinit var tvOverdueRenew: TextView
    private lateinit var ivClose: ImageView
    private lateinit var slDrawer: SideLayout

    override fun getLayoutResId(): Int {
        return R.layout.dialog_overdue
    }

    override fun initView(view: View) {
        ivCover = view.findViewById(R.id.overdue_iv_cover)
        tvTitle = view.findViewById(R.id.overdue_tv_title)
        tvOverdueRenew = view.findViewById(R.id.dialog_overdue_renew)
        ivClose = view.findViewById(R.id.overdue_iv_close)
        slDrawer = view.findViewById(R.id.dialog_live_renew_sl_drawer)

        tvOverdueRenew.setOnClickListener {
            // The type is set before dismiss so that onDismiss, which runs during the dismissal,
            // logs the renew branch.
            closeType = -1
            dismiss()
            IntentUtil.jumpPayActivity(requireContext(), SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"), null)
        }
        ivClose.setOnClickListener {
            closeType = 1
            dismiss()
        }
        slDrawer.setOnFoldListener(object : SideLayout.OnFoldListener {
            override fun onFoldListener() {
                closeType = 2
                dismiss()
            }
        })
        // Applies the data given at construction; with a null entity the views keep their layout
        // defaults until updateUI is called.
        liveRenewEntity?.let {
            updateUI(movieId, it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A null entity or a null category is logged as an empty string. A closeType outside -1,
        // 0, 1 and 2 sends no log event.
        val classification = liveRenewEntity?.movie_category ?: ""
        when (closeType) {
            -1 -> LiveRenewLogManager.buriedOpenRenewPortrait(movieId, classification)
            1 -> LiveRenewLogManager.buriedCloseByButtonPortrait(channelId, movieId, classification)
            2 -> LiveRenewLogManager.buriedCloseByScrollPortrait(channelId, movieId, classification)
            0 -> LiveRenewLogManager.buriedCloseBySpaceLandscape(channelId, movieId, classification)
        }
        // The base dismissal runs only after the log call, so the entity and ids are still
        // available when logged.
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.transparency)
            decorView.setPadding(0, 0, 0, 0)
            // A dim of 0 leaves the content behind the dialog undarkened, and the transparent
            // background shows only the layout's own drawing.
            attributes.dimAmount = 0f
            attributes.windowAnimations = if (isScreenLandscape()) R.style.RighttoLeftAnimation else R.style.BottomDialogAnimation
            val dialogGravity = if (isScreenLandscape()) {
                Gravity.END
            } else
                Gravity.BOTTOM
            // In landscape the width is 63.52% of the screen width; for example, 1080 px gives 686
            // px.
            val dialogWidth = if (isScreenLandscape()) {
                (requireContext().resources.displayMetrics.widthPixels * 0.6352).toInt()
            } else
                ViewGroup.LayoutParams.MATCH_PARENT
            val dialogHeight = if (isScreenLandscape()) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else
                310.dp2px2Int()
            attributes.gravity = dialogGravity
            attributes.width = dialogWidth
            attributes.height = dialogHeight
            // Applies the size to the window as well as to the attributes set just above.
            setLayout(dialogWidth, dialogHeight)
        }
    }

    private fun isScreenLandscape(): Boolean {
        // Returns false in every case, so each orientation check in this class takes the portrait
        // branch.
        return false
    }

    fun updateUI(movieId: String, data: LiveRenewBean) {
        // Calls made before the fragment is attached are ignored, because the lateinit views may
        // not exist yet.
        if (!isAdded) {
            return
        }
        // The stored ids and entity are replaced so that a later onDismiss logs the data currently
        // shown.
        this.movieId = movieId
        this.liveRenewEntity = data
        tvTitle.text = data.getTypeAndActor()
        val options = if (isScreenLandscape()) {
            RequestOptions().transform(CenterCrop(), RoundedCorners(8.dp2px2Int())) // 设置圆角
        } else
            RequestOptions().transform(RoundCorner(8f, 8f)) // 设置圆角
        // A null picture URL is loaded as an empty string. DATA caches only the fetched source,
        // not the transformed result.
        Glide.with(this).load(data.movie_horizontal_pic
                ?: "")
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivCover)
    }

}
