/*
 * A compact row view showing one group member's avatar, name and message text. The layout is
 * inflated once at construction, and setData fills all three fields from a LastRecordBean.
 */
package cn.belrafen.cinema.activity.aiAssistant.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupListEntity
import cn.belrafen.cinema.utils.GlideUtil

class AiAssistantGroupPeopleWidget : FrameLayout {
    private var mIconView: ImageView? = null
    private var mNameView: TextView? = null
    private var mContentView: TextView? = null

    /**
     * Views are looked up only after inflate has attached the layout to this frame, so the three
     * references resolve against the inflated children.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        FrameLayout.inflate(context, R.layout.view_ai_assistant_group_top_people, this);
        mIconView = findViewById(R.id.view_ai_assistant_group_top_people_icon)
        mNameView = findViewById(R.id.view_ai_assistant_group_top_people_name)
        mContentView = findViewById(R.id.view_ai_assistant_group_top_people_content)
    }

    /**
     * A null bean, or any null field, falls back to an empty string, so the two text views are
     * cleared rather than keeping stale text.
     */
    fun setData(data: AiAssistantGroupListEntity.LastRecordBean?) {
        mIconView?.let {
            GlideUtil.loadUrl(it,data?.head_img_url?:"")
        }
        mNameView?.setText(data?.user_name ?: "")
        mContentView?.setText(data?.message ?: "")
    }
}
