/*
 * Warning overlay with a poster, tip text, back area and play button, used by MobileTipCover in
 * small-video mode. show fills the views through update and then makes the overlay visible; hide
 * clears the text and sets it GONE. Clicks are forwarded to a MobileListener: the back area calls
 * clickBack, and the play button calls clickContinuePlay with the type of the last message shown.
 * The tip text either comes straight from the message for type 2 or is built from the video size,
 * with the size span coloured.
 */
package cn.belrafen.cinema.view.cover

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.welrafen.entity.PlayStatusMessage
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.glide.GlideUtils

class MobileWarningTipModeSmallVideo @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var mobileListener: MobileListener? = null

    /**
     * Stored by update and sent back unchanged on a play click; stays 0 until a message is shown.
     */
    private var messageType: Int = 0 //1:3G播放

    private var posterView: ImageView? = null

    private var backLayout: RelativeLayout? = null

    private var playButton: TextView? = null
    private var tipTextView: TextView? = null

    private fun initViews() {
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // search the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_mobile_tip_small_video, this)
        if (view != null) {
            posterView = view.findViewById(R.id.iv_bg)
            backLayout = view.findViewById(R.id.rl_back)
            tipTextView = view.findViewById(R.id.tv_tip_text)
            playButton = view.findViewById(R.id.tv_btn_play)
        }

        backLayout?.setOnClickListener(this)
        playButton?.setOnClickListener(this)
    }

    /**
     * Kept below the property declarations because Kotlin runs initializers in order; placed
     * earlier, the null initializers would wipe the views found here.
     */
    init {
        initViews()
    }


    fun setBackIsVisible(visibility: Int) {
        backLayout?.visibility = visibility
    }

    fun setMobileListener(mobileListener: MobileListener) {
        this.mobileListener = mobileListener
    }

    fun hide() {
        // Acts only on a visible overlay; the text is cleared so a stale size never flashes on the
        // next show.
        if (visibility == View.VISIBLE) {
            tipTextView?.text = ""
            visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_back -> {
                mobileListener?.clickBack()

            }
            R.id.tv_btn_play -> {
                mobileListener?.clickContinuePlay(messageType)
            }
        }
    }

    /**
     * @param playStatusMessage  type =  2 的时候  直接显示 tipText
     */
    fun show(playStatusMessage: PlayStatusMessage?) {
        // A null message leaves the content and visibility unchanged.
        if (playStatusMessage == null) {
            return
        }
        update(playStatusMessage)
        visibility = View.VISIBLE
    }


    fun update(playStatusMessage: PlayStatusMessage?) {
        if (playStatusMessage == null) {
            return
        }

        this.messageType = playStatusMessage.type
        // Type 2 shows tipText verbatim; every other type builds text from videoSize, so type 1
        // from MobileTipCover takes the built text.
        if (playStatusMessage.type == 2) {
            tipTextView?.text = playStatusMessage.tipText
        } else {
            tipTextView?.text = buildTipText(playStatusMessage.videoSize)
        }

        //设置按钮显示的文本
        playButton?.text = playStatusMessage.btnText
        // Requests a 1280×720 form of the poster URL through GlideUtils and loads it fit-center,
        // passing default_detail_poster_bg for both drawable arguments.
        GlideUtils.loadImageViewLoadingFitCenter(context, GlideUtils.getHandleWHUrl(playStatusMessage.posterUrl, 1280, 720), posterView, R.drawable.default_detail_poster_bg, R.drawable.default_detail_poster_bg)
    }


    private fun buildTipText(videoSize: String): SpannableString {
        var builder: SpannableString
        // An empty or null size falls back to the play_net_not_wifi string with no span.
        if (!TextUtils.isEmpty(videoSize)) {
            val playFlow: String = resources.getString(R.string.mobile_play_flow)
            val playFlowTwo: String = resources.getString(R.string.mobile_play_flow_two)

            val totalText = "$playFlow$videoSize$playFlowTwo"
            val textAppearanceSpan = TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f42c2c)), null)
            builder = SpannableString(totalText)
            // The span covers only the size, e.g. a 6-character prefix and "120MB" give indexes 6
            // to 11; EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
            // either edge.
            builder.setSpan(textAppearanceSpan, playFlow.length, playFlow.length + videoSize.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val defaultTip = resources.getString(R.string.play_net_not_wifi)
            builder = SpannableString(defaultTip)
        }
        return builder
    }

    interface MobileListener {
        fun clickContinuePlay(type: Int)
        fun clickBack()
    }
}
