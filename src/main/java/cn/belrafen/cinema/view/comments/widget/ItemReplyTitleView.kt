/*
 * A full-width, wrap-height text view showing a fixed comment label, which setData can extend with
 * a reply count.
 */
package cn.belrafen.cinema.view.comments.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R

class ItemReplyTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textSize = 15f
        setTextColor(ContextCompat.getColor(context, R.color.color_eeeeee))
        text = "评论"
    }

    fun setData(replyCount: String?) {
        // A null or empty replyCount keeps the bare label; otherwise the count is appended with no
        // separator, so "3" yields the label immediately followed by 3.
        val content = if (!TextUtils.isEmpty(replyCount)) {
            "评论$replyCount"
        } else {
            "评论"
        }
        this.text = content
    }
}
