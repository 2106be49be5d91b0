/*
 * Shows a list of strings as rounded, single-line TextView chips, one child per string. setData
 * replaces the stored list, and updateUi reconciles the children with it. It reuses existing
 * views, appends new ones and removes extras from the end.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.ShapeConfig
import cn.belrafen.cinema.utils.ShapeHelper
import kotlin.math.max

class TagListView : LinearLayout {

    /**
     * Gap before every tag but the first; read only when a tag view is created, so existing tags
     * keep their old margin.
     */
    var tagLeftMargin = getDp(6)
    private val tagList = ArrayList<String>()

    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    private fun createTextView() = TextView(context).apply {
        this@apply.textSize = 12f
        this@apply.maxLines = 1
        this@apply.ellipsize = TextUtils.TruncateAt.END
        this@apply.gravity = Gravity.CENTER
        setPadding(getDp(6),getDp(3),getDp(6),getDp(3))
        ShapeHelper.setViewShapeBg(this, ShapeConfig().apply {
            rectColor = Color.parseColor("#1AFFFFFF")
            leftTopRadius = getDp(4f)
            rightTopRadius = getDp(4f)
            leftBottomRadius = getDp(4f)
            rightBottomRadius = getDp(4f)
        })

        this.setTextColor(Color.parseColor("#ccffffff"))
    }

    private fun updateUi(){

        (0 until max(tagList.size,childCount)).forEach {
            if(it > tagList.lastIndex){
                removeViewAt(childCount - 1)
            }else{
                val (isNewView,tag) = if(it < childCount )false to getChildAt(it) as TextView
                else true to createTextView()
                if(isNewView)addView(tag,LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(if(it == 0)0 else tagLeftMargin, 0, 0, 0)
                })
                (tag as TextView)?.text = tagList[it] ?: ""
            }
        }
    }

    /**
     * A null or empty list clears the tags and removes all children.
     */
    fun setData(tagList:List<String>?){
        this.tagList.clear()
        tagList?.let { list->
            this.tagList.addAll(list)
        }
        updateUi()
    }
}
