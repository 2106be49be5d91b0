/*
 * Shows text cut to about two lines, or a character limit, followed by a clickable "...显示更多" span.
 * Clicking it swaps in the full text ending in a clickable "...收起" span, which switches back.
 * setContent first sets the plain text, then setExpandableText measures it with a StaticLayout at
 * the view's width, or at screen width minus 28dp before layout. It builds both spannable versions
 * once, and the two spans capture each other's strings, so toggling reuses the same objects.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.belrafen.cinema.utils.ResolutionUtil;

import com.common.view.library.clip.util.ImageTools;

public class MySpannableTextView extends AppCompatTextView {
    ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(this.getContext());



    public MySpannableTextView(Context context) {
        super(context, null);

    }

    public MySpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    private int findLineBreakOffset(TextView textView, String text, int viewWidth, int lines) {
        TextPaint tp = textView.getPaint();
        //测量
        StaticLayout layout = new StaticLayout(text, tp, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        if (layout.getLineCount() > lines) {
            return layout.getLineStart(lines) - 1;
        }
        return -1;
    }

    //处理可展开的文字
    private void setExpandableText(final String text, int length, final TextView textView) {
        long now = System.currentTimeMillis();
        if (textView == null) {
            return;

        }
        //切割后文字的长度
        int hasBuilderLength = 0;
        int width = textView.getWidth();
        if (width == 0) {
            //宽度为0时，使用屏幕宽度减去28dp
            width = ImageTools.getScreenWidth(getContext()) - ResolutionUtil.dp2px(getContext(), 28);
        }
        //文字截取的位子  2指的是两行
        int lineBreakOffset = findLineBreakOffset(textView, text, width, 2);

        // 如果不超过2行，直接setText返回
        if (lineBreakOffset < 0 && text.length() <= length) {
            // Text within two lines and within the character limit is shown plain, with no spans.
            textView.setText(text);
            return;
        }
        // 添加MovementMethod 为了spaned的点击可用
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 确认一个shortText的长度
        // 截取 是否超过行
        if (lineBreakOffset <= length && lineBreakOffset >= 0) {
            // The cut point becomes the line break when that comes before the limit. Otherwise it
            // stays at the limit, for example 140 from setContent, when the text fits two lines
            // but is longer than that.
            length = lineBreakOffset;
        }

        //具体怎么截取了
        String shortText = null;
        // 截取位置是换行符时直接截取，否则多去掉5个字符
        if (text.charAt(length) == '\n') {
            // A cut at a newline keeps every character before it. Otherwise five more are dropped,
            // so a cut at 51 keeps characters 0–45.
            shortText = text.substring(0, length);
        } else if (length > 4) {
            //长度减去5
            shortText = text.substring(0, length - 5);
        }
        //切割后文字的长度
        hasBuilderLength = shortText.length();
        // hasBuilderLength is taken before the suffix is appended, so it marks where the clickable
        // part begins.
        shortText += "...显示更多";

        final SpannableString builder = new SpannableString(shortText);


        //展开后的文字
        final String collapseStr = "...收起";
        // The expanded form is the full text plus "...收起", with only that suffix clickable.
        final SpannableString expandStr = new SpannableString(text + collapseStr);
        //设置点击按钮
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //设置切割后的字符
                textView.setText(builder);
                textView.setOnClickListener(null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(Color.parseColor("#1C86EE"));
                //抗锯齿
                ds.setAntiAlias(true);
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };

        // Starts at text.length(), so the span covers just the "...收起" suffix.
        expandStr.setSpan(span2, text.length(), text.length() + collapseStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置点击
        //从切割后文字的末尾到"...显示更多"的末尾
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                textView.setText(expandStr);
                textView.setOnClickListener(null);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //字体的颜色
                ds.setColor(Color.parseColor("#1C86EE"));
                //抗锯齿
                ds.setAntiAlias(true);
                //没有下划线
                ds.setUnderlineText(false);
            }
        };

        // Covers exactly the appended "...显示更多" suffix, from the end of the cut text to the end of
        // the string.
        builder.setSpan(span1, hasBuilderLength, shortText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字
        textView.setText(builder);

    }

    public void setContent(String text){
        // The full text is set first and then replaced by the collapsed version when it is too
        // long.
        setText(text.toString());
        // The character limit is 140.
        setExpandableText(text, 70 * 2, MySpannableTextView.this);
    }
}
