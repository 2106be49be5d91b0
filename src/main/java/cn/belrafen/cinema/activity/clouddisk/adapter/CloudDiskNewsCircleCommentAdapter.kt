/*
 * Renders each comment item as one colored line in a single TextView. A status of 1 gives "name:
 * text", and any other status gives "name回复target: text". Names and the colon are grey, while "回复"
 * and the comment text are white. Each span range is counted back from the builder's current
 * length, right after the matching piece is appended.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleCommentListEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CloudDiskNewsCircleCommentAdapter
    : BaseQuickAdapter<CloudDiskNewsCircleCommentListEntity.Item, BaseViewHolder>(R.layout.item_cloud_disk_news_circle_comment) {
    override fun convert(holder: BaseViewHolder?, entity: CloudDiskNewsCircleCommentListEntity.Item) {
        val text = holder?.getView<TextView>(R.id.news_circle_comment_tv)
        val builder = SpannableStringBuilder()
        // status 1 is a plain comment; every other value, including 0, is laid out as a reply to
        // target_user_name.
        if (entity.status == 1) {
            builder.append("${entity.publish_user_name}: ")
            // The range 0 to length covers the name, the colon and the trailing space.
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#9F9F9F")), 0, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append("${entity.content_text}")
            // The start is length minus the text length: "Ann: " (5) plus "hi" gives 7, so the
            // span covers 5 to 7.
            builder.setSpan(ForegroundColorSpan(Color.WHITE), builder.length - entity.content_text.length, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            builder.append("${entity.publish_user_name}")
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#9F9F9F")), 0, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append("回复")
            // length - 2 covers exactly the two characters of "回复".
            builder.setSpan(ForegroundColorSpan(Color.WHITE), builder.length - 2, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append("${entity.target_user_name}: ")
            // The +2 covers the appended ": ": after "A回复" (3), appending "Bo: " gives 7, so the
            // span starts at 7 - 2 - 2 = 3.
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#9F9F9F")), builder.length - entity.target_user_name.length - 2, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append("${entity.content_text}")
            builder.setSpan(ForegroundColorSpan(Color.WHITE), builder.length - entity.content_text.length, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // The styled builder is set as the text, so the colors are kept.
        text?.text = builder
    }
}
