/*
 * Wraps the text in a SpannableStringBuilder and turns each literal match of a non-empty
 * highlight_movie_name from the movie list into a clickable span. Each span is drawn in linkColor
 * with no underline. A click hands the matched text to onClick.
 */
package cn.belrafen.cinema.utils.textlink

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.annotation.ColorInt

import cn.belrafen.cinema.entity.aiassistant.ItemTypeChatAnswerMovieInfo

import java.util.regex.Pattern

/**
 * 将文本中的关键字变成文本链接，并给链接增加点击事件
 */
object TextLinkUtil {

    private val simpleName = this::class.java.simpleName
    /**
     * 把关键字变成链接
     */
    fun replaceKeywordsWithLinks(
        originalText: String,
        movie_list: List<ItemTypeChatAnswerMovieInfo>?,
        @ColorInt linkColor: Int,
        onClick: ((String)->Unit)? = null
    ): SpannableStringBuilder {
        // Keywords is null when the list is null or no name is non-empty, because takeIf turns an
        // empty list into null. This stops an empty alternation from being compiled, which would
        // match a zero-length string at every position.
        val keywords: List<String?>? = movie_list?.map {
            it.highlight_movie_name
        }?.filter {
            it?.isNotEmpty() == true
        }?.takeIf { it.isNotEmpty() }
        val spannableString = SpannableStringBuilder(originalText)
        // 关键字按字面匹配，没有关键字时直接返回原文
        val pattern = Pattern.compile(keywords?.joinToString("|") { Pattern.quote(it) } ?: return spannableString)
        val matcher = pattern.matcher(originalText)
        // Matches never overlap, because find resumes after the previous end. Among names starting
        // at the same position, the one listed first wins: with "A" before "AB", "AB" in the text
        // links only "A".
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            // start and end are captured per match. SPAN_INCLUSIVE_INCLUSIVE means text later
            // inserted at either edge of a match joins its span.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick?.invoke(spannableString.subSequence(start, end).toString())
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = linkColor  // 设置链接颜色
                        ds.isUnderlineText = false // 去掉下划线
                    }
                },
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }

}
