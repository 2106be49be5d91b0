/*
 * Shows a clickable tip with an icon, a title and content, and reports each click together with
 * the current tip type. actionSwitchState stores the type and sets a fixed content text for it.
 * setContent can later replace that text without changing the stored type. Clicks on the root
 * layout go to onTypeClickListener with the last stored type.
 */
package cn.belrafen.cinema.activity.commentfilm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R

/**
 * AI回答区域
 * 提示区域视图
 */
class AiIssueCommentTipView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),View.OnClickListener {

    private val mLayout : ConstraintLayout
    private val mIconView : ImageView
    private var mTitleView : TextView
    private var mContentView : TextView

    /**
     * Starts as TYPE_CONTENT_NULL, so a click before any actionSwitchState reports that type.
     */
    private var mCurrType : AiIssueCommentTipType = AiIssueCommentTipType.TYPE_CONTENT_NULL

    var onTypeClickListener : OnTypeClickInterface? = null

    init {
        inflate(context, R.layout.view_ai_issue_comment_tip_view,this)
        this.mLayout = findViewById(R.id.view_ai_issue_comment_tip_view_layout)
        this.mIconView = findViewById(R.id.view_ai_issue_comment_tip_view_icon)
        this.mTitleView = findViewById(R.id.view_ai_issue_comment_tip_view_title)
        this.mContentView = findViewById(R.id.view_ai_issue_comment_tip_view_content)
        // Only the layout gets this view as its click handler, which is why onClick checks for
        // that id.
        mLayout.setOnClickListener(this)
    }

    fun actionSwitchState(type : AiIssueCommentTipType){
        mCurrType = type
        when(type){
            AiIssueCommentTipType.TYPE_CONTENT_NULL -> {
                mContentView.text = "“看看影评可以怎么写”"
            }
            AiIssueCommentTipType.TYPE_CONTENT_REPLAY -> {
                mContentView.text = "“更换评价重新生成”"
            }
        }
    }

    /**
     * Exposes the icon view so callers can work on it directly.
     */
    fun getAiAssistantIcon() : ImageView{
        return mIconView
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // A null view or any other id is ignored, and with no listener set the click is
            // dropped.
            R.id.view_ai_issue_comment_tip_view_layout -> onTypeClickListener?.onTypeClick(v,mCurrType)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setContent(content : String?){
        this.mContentView.text = content
    }

    @SuppressLint("SetTextI18n")
    fun setTitle(title : String?){
        this.mTitleView.text = title
    }

    interface OnTypeClickInterface{
        fun onTypeClick(view : View?,type : AiIssueCommentTipType)
    }

}
