package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text cut to a number of lines (5 by default) with a "展开" link that shows all of it, and then
 * a "收起" link that cuts it again. The width the text is laid out in is given by
 * {@link #initWidth(int)}, so the cut is known before the view is laid out.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";
    private static final String EXPAND = " \u5c55\u5f00";
    private static final String COLLAPSE = " \u6536\u8d77";

    int expandTextColor = Color.parseColor("#FF4C2C");
    int collapseTextColor = Color.parseColor("#FF4C2C");

    private CharSequence originalText = "";
    private int limitLineNumber = 5;
    private int initWidth;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    public void setLimitLineNumber(int limitLineNumber) {
        this.limitLineNumber = limitLineNumber;
    }

    /**
     * Shows text, cut (collapsed) when it needs more lines than the limit.
     */
    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        expanded = false;
        show();
    }

    public void toggleExpanded() {
        expanded = !expanded;
        show();
    }

    private void show() {
        int width = initWidth > 0 ? initWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || lineCount(originalText, width) <= limitLineNumber) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(originalText);
            append(builder, COLLAPSE, new CollapseSpan(this));
        } else {
            Layout layout = layout(originalText, width);
            int end = layout.getLineEnd(limitLineNumber - 1);
            // Shortens the last line until the ellipsis and the link fit in the limit.
            while (end > 0) {
                builder.clear();
                builder.append(originalText.subSequence(0, end)).append(ELLIPSIS);
                append(builder, EXPAND, new ExpandSpan(this));
                if (lineCount(builder, width) <= limitLineNumber) {
                    break;
                }
                end--;
            }
        }
        setText(builder);
    }

    private static void append(SpannableStringBuilder builder, String link, Object span) {
        int start = builder.length();
        builder.append(link);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int lineCount(CharSequence text, int width) {
        return layout(text, width).getLineCount();
    }

    private Layout layout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
