/*
 * Builds styled text from a fixed message by marking every occurrence of chosen phrases as colored
 * text or clickable links. The constructor copies the message into one SpannableStringBuilder.
 * Each setTextLink call searches the unchanged original string and attaches spans at the same
 * offsets in that builder, so calls add up. bindTextView and getResultContentText expose that
 * builder, and every method returns the instance for chaining. Colors and click targets are
 * resolved through the application context when they are used.
 */
package cn.belrafen.cinema.activity.clouddisk.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.IntentUtil
import com.belrafen.vcinemalibrary.base.BaseApplication

/**
 * 将传递进来的通知内容中的部分文本替换成超链接形式。
 */
class TextReplaceHyperlinkUtil(private val originalContentText: String) {
    /**
     * 在构造函数中将内容文本赋值给内部变量
     */
    private val contentTextBuilder = SpannableStringBuilder()

    /**
     * The builder starts as an exact copy of the original, which keeps offsets found in
     * originalContentText valid for setSpan.
     */
    init {
        contentTextBuilder.append(originalContentText)
    }

    /**
     * 将文本内容设置给控件，并监听点击事件
     */
    fun bindTextView(textView: TextView?): TextReplaceHyperlinkUtil {
        textView?.text = contentTextBuilder
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick; without it the links
        // draw but don't respond.
        textView?.movementMethod = LinkMovementMethod.getInstance() //开启滚动
        return this
    }

    /**
     * 获取完整的经过改造后的文本内容
     */
    fun getResultContentText(): CharSequence = contentTextBuilder

    /**
     * 设置部分文字颜色并使之成为超链接。
     *
     * @param linkName：可以点击的部分文本内容
     * @param linkUrl：可以点击则跳转的地址，如果不传则表示只是设置颜色，不跳转
     * @param linkColor：可以点击的部分文本的颜色
     * @param isToSystemBrowser：点击后是否打开系统浏览器
     * @param isShowUnderline：是否显示下划线
     */
    fun setTextLink(
        linkName: String?,
        linkUrl: String?,
        @ColorRes linkColor: Int = R.color.color_28C9FE,
        isToSystemBrowser: Boolean = false,
        isShowUnderline: Boolean = false
    ): TextReplaceHyperlinkUtil {
        // Null or empty names return unchanged; an empty match would also keep textIndex from ever
        // advancing.
        if (TextUtils.isEmpty(linkName)) return this
        //获取要变色的文本在通知内容中出现位置的下标。
        var textIndex = 0
        // Example: in "Open help and help" with "help", matches at 5 and 14 get spans 5–9 and
        // 14–18, then indexOf returns -1 and the loop ends.
        while (textIndex >= 0) {
            textIndex = TextUtils.indexOf(originalContentText, linkName, textIndex)
            if (textIndex >= 0 && !TextUtils.isEmpty(linkName)) {
                val nextTextIndexStart = linkName?.length ?: 0
                if (TextUtils.isEmpty(linkUrl)) {
                    //未传跳转地址，表示仅设置颜色，不设置点击跳转操作。
                    val appContext: Context = BaseApplication.getContext() ?: return this
                    contentTextBuilder.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(appContext, linkColor)),
                        textIndex,
                        textIndex + nextTextIndexStart,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    //传了跳转地址，则设置颜色并添加点击跳转操作。
                    contentTextBuilder.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                val context: Context = BaseApplication.getContext() ?: return
                                if (isToSystemBrowser) {
                                    IntentUtil.jumpExplorer(context, linkUrl ?: "")
                                } else {
                                    IntentUtil.jumpToWebViewActivity(context, linkUrl, null, null, null)
                                }
                            }

                            // If no application context exists, the paint keeps the defaults super
                            // applied instead of the requested color and underline.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                val appContext: Context = BaseApplication.getContext() ?: return
                                ds.isUnderlineText = isShowUnderline
                                ds.color = ContextCompat.getColor(appContext, linkColor)
                            }
                        },
                        textIndex,
                        textIndex + nextTextIndexStart,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // Skipping past the whole match means overlapping occurrences are not marked: "aa"
                // in "aaa" gets a span only at 0.
                textIndex += nextTextIndexStart
            } else {
                break
            }
        }
        return this
    }
}
