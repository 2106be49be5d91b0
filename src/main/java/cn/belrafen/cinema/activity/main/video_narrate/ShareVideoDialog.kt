package cn.belrafen.cinema.activity.main.video_narrate

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.IntentUtil
import com.bumptech.glide.Glide

/**
 * Opened when the clipboard holds a share key for a narrated video (COMMENTARY) or a short drama
 * (PLAYLET): shows the shared cover, the sharer's avatar and name and the share text. "去看看"
 * opens the narrated video detail page, or with [isCoolDrama] the short-drama player at the shared
 * episode; "取消" only closes the dialog. One instance is reused for later share keys.
 */
class ShareVideoDialog(context: Context) : Dialog(context, R.style.customer_dialog_style) {

    /** true: the share is a short drama, opened in the short-drama player. */
    var isCoolDrama = false

    private var videoId = ""
    private var playletKey = ""
    private var episodeKey = ""
    private var shareImg: String? = null
    private var userImg: String? = null
    private var userName: String? = null
    private var desc: String? = null

    private var ivCover: ImageView? = null
    private var ivAvatar: ImageView? = null
    private var tvUserName: TextView? = null
    private var tvDesc: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_video)
        setCanceledOnTouchOutside(false)
        ivCover = findViewById(R.id.iv_share_video_cover)
        ivAvatar = findViewById(R.id.iv_share_video_user_avatar)
        tvUserName = findViewById(R.id.tv_share_video_user_name)
        tvDesc = findViewById(R.id.tv_share_video_desc)
        findViewById<View>(R.id.tv_share_video_cancel)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_share_video_watch)?.setOnClickListener {
            dismiss()
            if (isCoolDrama) {
                IntentUtil.jumpToCoolDramaPlayerActivity(context, playletKey, "", episodeKey)
            } else {
                IntentUtil.jumpVideoNarrateDetailActivity(context, videoId, "", "")
            }
        }
        window?.let { window ->
            val attributes = window.attributes
            attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
    }

    /** Shows a shared narrated video. */
    fun show(videoId: String, shareImg: String?, userImg: String?, userName: String?, desc: String?) {
        isCoolDrama = false
        this.videoId = videoId
        showShare(shareImg, userImg, userName, desc)
    }

    /** Shows a shared short drama at the given episode (an empty key opens its first episode). */
    fun show(playletKey: String?, episodeKey: String?, shareImg: String?, userImg: String?, userName: String?, desc: String?) {
        this.playletKey = playletKey ?: ""
        this.episodeKey = episodeKey ?: ""
        showShare(shareImg, userImg, userName, desc)
    }

    private fun showShare(shareImg: String?, userImg: String?, userName: String?, desc: String?) {
        this.shareImg = shareImg
        this.userImg = userImg
        this.userName = userName
        this.desc = desc
        // show() runs onCreate the first time, so the views exist before they are bound.
        show()
        bind()
    }

    private fun bind() {
        tvUserName?.text = userName ?: ""
        tvDesc?.text = desc ?: ""
        ivCover?.let {
            Glide.with(context).load(shareImg).placeholder(R.drawable.default_detail_poster_bg).into(it)
        }
        ivAvatar?.let {
            Glide.with(context).load(userImg).circleCrop().into(it)
        }
    }
}
