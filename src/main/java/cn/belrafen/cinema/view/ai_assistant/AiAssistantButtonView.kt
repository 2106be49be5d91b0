/*
 * Shows an AI assistant icon with a one-time guide overlay that is dismissed for good once the
 * user taps either the icon or the "try it" button. When the view is built, it inflates its
 * layout, styles the button and the guide, and reads a guide type from XML attributes. The guide
 * type picks which persisted flag controls the overlay and which texts it shows. Clicks go through
 * handleGuideClick, which clears that flag, hides the overlay and then calls the matching
 * listener.
 */
package cn.belrafen.cinema.view.ai_assistant

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.SPUtils

class AiAssistantButtonView : ConstraintLayout, View.OnClickListener {

    /** ai小助手 */
    interface AiAssistantIconClickListener {
        fun onAiAssistantIconClick()
    }

    /** ai小助手 - 试一试 */
    interface AiAssistantToTryClickListener {
        fun onAiAssistantToTryClick()
    }

    constructor(context: Context) : this(context, null)
    /**
     * Views built with only a context pass null attrs here, so guideType stays 0 and the issue
     * guide is used.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    private lateinit var iconView: ImageView                 //ai小助手
    private lateinit var guideLayout: ConstraintLayout       //ai小助手引导图
    private lateinit var guideContentView: TextView          //ai小助手引导标题
    private lateinit var guideDesView: TextView              //ai小助手引导内容
    private lateinit var toTryView: TextView                 //ai小助手试一试按钮
    private lateinit var lineView: ImageView                 //ai小助手引导线

    /**
     * A value of 1 selects the AI assistant guide and its preference key; any other value selects
     * the issue guide. It is set once, in initViews.
     */
    private var guideType = 0

    var listener : AiAssistantIconClickListener? = null
    var toTryListener: AiAssistantToTryClickListener? = null

    /** 初始化 */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Inflating into this view has to come before the findViewById calls, or the lateinit
        // fields would have nothing to bind to.
        LayoutInflater.from(context).inflate(R.layout.layout_ai_assistant, this)

        guideLayout     = findViewById(R.id.clt_ai_assistant_guide)
        guideContentView= findViewById(R.id.tv_guide_content)
        guideDesView    = findViewById(R.id.tv_guide_des)
        toTryView       = findViewById(R.id.tv_ai_assistant_to_try)
        lineView        = findViewById(R.id.iv_ai_assistant_line)
        iconView        = findViewById(R.id.iv_ai_assistant_icon)

        toTryView.background = ShapeFactory.newInstance(getDp2Float(4), Color.WHITE)
        guideLayout.background = ShapeFactory.newInstanceGradient(getDp2Float(6), Color.parseColor("#F55D3A"),Color.parseColor("#DC6C25"))

        toTryView.setOnClickListener(this)
        iconView.setOnClickListener(this)

        val obtainStyledAttributes = context.obtainStyledAttributes(attrs,R.styleable.AiAssistantButtonView)
        // Reads index 0 of the styleable with a default of 0, so a missing attribute gives the
        // issue guide.
        guideType = obtainStyledAttributes.getInteger(0,0)
        obtainStyledAttributes.recycle()
        // The stored flag defaults to true, so the guide shows on first use until a click saves
        // false under the same key.
        val guideKey = if (guideType == 1) "AI_ASSISTANT_GUIDE" else "AI_ASSISTANT_ISSUE_GUIDE"
        updateGuideState(guideType, SPUtils.getInstance().getBoolean(guideKey, true))
    }


    /**
     * Either click saves false for the current type's key and hides the overlay before the one
     * matching listener is called. A null listener still dismisses the guide.
     */
    private fun handleGuideClick(isToTryGuide: Boolean) {
        if (guideType == 1) {
            SPUtils.getInstance().saveBoolean("AI_ASSISTANT_GUIDE", false)
        } else {
            SPUtils.getInstance().saveBoolean("AI_ASSISTANT_ISSUE_GUIDE", false)
        }
        updateGuideState(guideType, false)
        if (isToTryGuide) {
            toTryListener?.onAiAssistantToTryClick()
        } else {
            listener?.onAiAssistantIconClick()
        }
    }

    /**
     * 根据当前引导类型更新 AI 助手引导状态。
     *
     * 当 [aiAssistantGuideType] 为 1 时展示AI助手引导，
     * 其他值都视为问题引导。
     */
    private fun updateGuideState(aiAssistantGuideType: Int, show: Boolean) {
        if (aiAssistantGuideType == 1) {
            guideContentView.text = "示例AI助手上线"
            guideDesView.text = "聊天找电影尽管来"
        } else {
            guideContentView.text = "试试用AI助手写影评"
            guideDesView.text = "帮你触发写作新灵感"
        }
        // When shown, the whole view is tinted with translucent black to dim the content behind
        // it. When hidden, the background is set to 0, which is fully transparent.
        lineView.visibility     = if (show) View.VISIBLE else View.GONE
        guideLayout.visibility  = if (show) View.VISIBLE else View.GONE
        setBackgroundColor(
            if (show) Color.parseColor("#b3000000") else 0
        )
    }

    /** 获取ai小助手对象 */
    fun getAiAssistantIcon(): ImageView = iconView

    override fun onClick(v: View) {
        // Only the icon and the "try it" button register this listener, and any other id is
        // ignored.
        when (v.id) {
            R.id.iv_ai_assistant_icon ->  {//ai小助手
                handleGuideClick(false)
            }

            R.id.tv_ai_assistant_to_try -> {//试一试
                handleGuideClick(true)
            }
        }
    }
}
