package cn.belrafen.cinema.view.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Tags laid out in rows that wrap; a click on a tag checks or unchecks it and tells the
 * {@link OnTagClickListener}.
 */
public class TagGroup extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private OnTagClickListener onTagClickListener;
    OnTagDeleteListener deleteListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(8);
        verticalSpacing = dp(10);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTags(String... tags) {
        removeAllViews();
        for (String tag : tags) {
            addView(new TagItem(getContext(), this, tag));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * The tag that is checked, or null.
     */
    TagItem getCheckedTag() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagItem && ((TagItem) child).checked) {
                return (TagItem) child;
            }
        }
        return null;
    }

    /**
     * The last tag, or null when there is none.
     */
    TagItem getLastNormalTagView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof TagItem) {
                return (TagItem) child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + horizontalSpacing;
            widest = Math.max(widest, x - horizontalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int width = unbounded ? widest : maxWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * One tag; its look follows whether it is checked.
     */
    static class TagItem extends AppCompatTextView {

        final TagGroup tagGroup;
        boolean deletable;
        private boolean checked;
        private final GradientDrawable background = new GradientDrawable();

        TagItem(Context context, TagGroup tagGroup, String text) {
            super(context);
            this.tagGroup = tagGroup;
            setText(text);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int h = tagGroup.dp(14);
            int v = tagGroup.dp(6);
            setPadding(h, v, h, v);
            background.setCornerRadius(tagGroup.dp(15));
            setBackground(background);
            setChecked(false);
            setOnClickListener(view -> {
                setChecked(!checked);
                if (tagGroup.onTagClickListener != null) {
                    tagGroup.onTagClickListener.onTagClick(getText().toString(), checked);
                }
            });
        }

        void setChecked(boolean checked) {
            this.checked = checked;
            int color = checked ? Color.parseColor("#FF4C2C") : Color.parseColor("#9F9F9F");
            background.setStroke(tagGroup.dp(1), color);
            setTextColor(color);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag, boolean isChoice);
    }

    public interface OnTagDeleteListener {
        void onDelete(TagGroup tagGroup, String tag);
    }
}
