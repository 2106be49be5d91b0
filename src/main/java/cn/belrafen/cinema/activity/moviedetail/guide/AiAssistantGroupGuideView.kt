/*
 * A FrameLayout that inflates the AI assistant group chat guide prompt, starts hidden, and can be
 * dismissed or used to open the chat. A tap on the inner role-chat image goes through onClick,
 * which hides the view and then notifies onClickAiAssistantListener. A tap anywhere else on the
 * view only hides it.
 */
package cn.belrafen.cinema.activity.moviedetail.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import cn.belrafen.cinema.R

/**
 * AI 助手群聊引导提示框
 */
class AiAssistantGroupGuideView : FrameLayout, View.OnClickListener {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var onClickAiAssistantListener: OnClickAiAssistantGroupGuideCallback? = null

    private var mBtn: ImageView? = null

    init {
        inflate(context, R.layout.view_movie_detail_ai_assistant_guide, this)
        // The view is hidden from the moment it is inflated, and firstShow keeps it hidden, so a
        // caller must set isVisible itself to show the guide.
        isVisible = false

        mBtn = findViewById<ImageView>(R.id.view_movie_detail_ai_assistant_role_chat)?.apply {
            setOnClickListener { this@AiAssistantGroupGuideView.onClick(it) }
        }

        // This whole-view listener is separate from the image's listener, so a tap on the
        // background dismisses the guide without calling the callback.
        setOnClickListener {
            this@AiAssistantGroupGuideView.isVisible = false
        }
    }

    /**
     * 第一次启动的时候不显示
     */
    fun firstShow() {
        this.isVisible = false
    }

    /**
     * 引导框的点击回调
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null) {
            when (id) {
                R.id.view_movie_detail_ai_assistant_role_chat -> {
                    // The view is hidden before the listener is called, so a listener that shows
                    // the guide again wins over this hide.
                    this@AiAssistantGroupGuideView.isVisible = false
                    onClickAiAssistantListener?.onClickAiAssistantGroup()
                }
            }
        }
    }

    /**
     * 点击AI助手群聊的回调
     */
    interface OnClickAiAssistantGroupGuideCallback {
        fun onClickAiAssistantGroup()
    }
}
