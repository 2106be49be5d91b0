/*
 * A horizontal menu panel that shows playback progress as current and total time text, plus a
 * preview image for the chosen position when thumbnails are supported. show ignores its data. The
 * manager calls setData right after creating the panel, and that hooks a
 * LoverFriendsPureProgressView to the cover view model and video handle. The hook uses a callback
 * that updates the labels and the preview. dismiss destroys that progress view and drops the
 * reference, and the close icon logs the event before asking the parent to dismiss.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.view.LoverFriendsPureProgressView
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.thumbnail.PreviewImageController
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import com.belrafen.vcinemalibrary.utils.PkLog

import java.io.Serializable

class PlayProgressView constructor(context: Context, attrs: AttributeSet? = null) : BaseChildViewLayout(context, attrs), View.OnClickListener {

    private val TAG = PlayProgressView::class.java.simpleName

    private var mBtnTitleClose: ImageView? = null
    private var mProgressCurrTextView: TextView? = null
    private var mProgressTotalTextView: TextView? = null
    private var mProgressView: LoverFriendsPureProgressView? = null
    private var mPreviewImageView: ImageView? = null
    private var mPreviewNoTip: TextView? = null

    init {
        FrameLayout.inflate(context, R.layout.view_lover_friend_menu_play_progress_horizontal, this)
        initView()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////
    private fun initView() {
        mBtnTitleClose = findViewById(R.id.ic_close)
        mProgressCurrTextView = findViewById(R.id.view_lover_friend_menu_play_progress_text_curr)
        mProgressTotalTextView = findViewById(R.id.view_lover_friend_menu_play_progress_text_total)
        mProgressView = findViewById(R.id.view_lover_friend_menu_play_progress)
        mPreviewImageView = findViewById(R.id.view_lover_friend_menu_play_progress_preview)
        mPreviewNoTip = findViewById(R.id.view_lover_friend_menu_play_progress_preview_tip)
        mBtnTitleClose?.setOnClickListener(this)
    }


    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    override fun dismiss() {
        // After the field is set to null, a later setData on this instance does nothing, since the
        // progress view is reached only through this field.
        mProgressView?.onDestroy()
        mProgressView = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_close -> {
                // 点击关闭
                LoverLogManager.reportPlayProgressClickFinish()
                dismissParent()
            }
        }
    }

    /**
     * Data passed through startView is dropped here, and all content comes from setData.
     */
    override fun show(data: Serializable?) {

    }

    /**
     * The suppression covers the total label, which is built by concatenating a separator with the
     * time text.
     */
    @SuppressLint("SetTextI18n")
    fun setData(coverViewModel: CoverViewModel, iLoverFriendsVideo: ILoverFriendsVideo, isSupportThumbnail: Boolean) {
        PkLog.d(TAG, "是否有缩略图：$isSupportThumbnail")
        // The no-preview tip is visible only when thumbnails are unsupported, which is the
        // opposite case from the preview loading below.
        mPreviewNoTip?.visibility = if (isSupportThumbnail) GONE else VISIBLE
        mProgressView?.setLoverFriendsVideoHandle(coverViewModel, iLoverFriendsVideo, object : LoverFriendsPureProgressView.OnProgressCallback {
            // On a user-driven change with "01:05" and "42:10", the labels are set to "01:05" and
            // " / 42:10", so together they read "01:05 / 42:10".
            override fun onProgressFromUser(currTimeText: String, totalTimeText: String, currTime: Long, progress: Int) {
                mProgressCurrTextView?.text = currTimeText
                mProgressTotalTextView?.text = " / $totalTimeText"
                // The flag is captured when setData runs, so this choice holds for the life of the
                // callback. The preview is loaded for currTime, with the default poster drawable
                // passed along.
                if (isSupportThumbnail) {
                    // 加载缩略图
                    PreviewImageController.getInstance()
                        .loadPreview(mPreviewImageView, currTime, R.drawable.default_detail_poster_bg)
                }
            }
        })
    }

}
