/*
 * Row of CheckBox stars that shows a rating and, when editable, lets a tap set it. The constructor
 * reads the star count, selection, size, spacing and drawable from XML, then buildStars discards
 * and recreates every child; setCountNum and setCountSelected rebuild the same way. A tap goes to
 * RatingClickListener, which rechecks the stars up to the tapped one and reports the new count.
 */
package cn.belrafen.cinema.view.customratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

public class CustomRatingBar extends LinearLayout {
    // 星星数量
    private int countNum;
    // 已选评分
    private int countSelected;
    // 是否可以改变
    private boolean editable;
    // 是否按位置改变星星大小
    private boolean gradedSize;
    // 星星的大小
    private float starSize;
    // 星星之间的宽度
    private float starSpacing;
    // 星星的样式
    private int starDrawable;

    private CustomRatingBar.OnRatingChangeListener listener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position in R.styleable.CustomRatingBar, so each index must match
        // that array's order. Defaults are 5 stars, none selected, not editable, no grading, size
        // and spacing of 0, and no drawable (-1).
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        countNum = ts.getInt(4, 5);
        countSelected = ts.getInt(1, 0);
        editable = ts.getBoolean(0, false);
        gradedSize = ts.getBoolean(2, false);
        // 获取自定义大小
        starSize = ts.getDimension(6, DipUtil.dip2px(context, 0f));
        // 这里得到星星之间的距离
        starSpacing = ts.getDimension(3, DipUtil.dip2px(context, 0f));
        // 自定义样式
        starDrawable = ts.getResourceId(5, -1);
        ts.recycle();

        buildStars();
    }

    public int getCountNum() {
        return countNum;
    }

    public int getCountSelected() {
        return countSelected;
    }

    public CustomRatingBar.OnRatingChangeListener getOnRatingChangeListener() {
        return listener;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        buildStars();
    }

    public void setCountSelected(int countSelected) {
        // Only the upper bound is checked; a value above countNum leaves the rating unchanged.
        if (countSelected > countNum) {
            return;
        }
        this.countSelected = countSelected;
        buildStars();
    }

    public void setOnRatingChangeListener(CustomRatingBar.OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void buildStars() {
        this.removeAllViews();
        for (int i = 0; i < countNum; i++) {
            CheckBox ch = new CheckBox(getContext());
            LayoutParams lp = null;
            // A size of 0 means no size was set, so the star takes its drawable's own size.
            if (starSize == 0.0f) {
                lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LayoutParams((int) starSize, (int) starSize);
            }
            if (gradedSize) {
                // 分级别的大小
                if (countNum % 2 != 0) {
                    PkLog.e("xxx", lp.width + "");
                    int average = countNum / 2;
                    int calIndex = i;
                    if (i > average) {
                        calIndex = average - (i - average);
                    }
                    if (lp.width > 0) {
                        float percent = (calIndex + 1f) / (average + 1f);
                        lp.width = (int) (lp.width * percent);
                        lp.height = lp.width;
                    }
                }
            }
            lp.gravity = Gravity.CENTER_VERTICAL;
            // 重新设置星星之间的宽度
            if (i == 0 || i == countNum - 1) {
                if (i == 0) {
                    lp.rightMargin = (int) starSpacing;
                } else if (i == countNum - 1) {
                    lp.leftMargin = (int) starSpacing;
                }
            } else {
                lp.leftMargin = (int) starSpacing;
                lp.rightMargin = (int) starSpacing;
            }
            addView(ch, lp);
            // 不显示自带的按钮图标
            ch.setButtonDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            // The default selector is written back to the field, so it holds for later rebuilds.
            if (starDrawable == -1) {
                starDrawable = R.drawable.comment_ratingbar_selector;
            }
            ch.setBackgroundResource(starDrawable);
            if (i + 1 <= countSelected) {
                ch.setChecked(true);
            }
            // A disabled CheckBox takes no clicks, so a bar that is not editable is display only.
            ch.setEnabled(editable);
            ch.setOnClickListener(new RatingClickListener(i));
        }
    }

    private class RatingClickListener implements OnClickListener {

        int position;

        public RatingClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // setChecked runs after the CheckBox's own toggle, so tapping a checked star keeps it
            // checked and unchecks the stars after it.
            countSelected = position + 1;
            for (int i = 0; i < countNum; i++) {
                CheckBox ch = (CheckBox) getChildAt(i);
                if (i <= position) {
                    ch.setChecked(true);
                } else if (i > position) {
                    ch.setChecked(false);
                }
            }
            if (listener != null) {
                listener.onChange(countSelected);
            }
        }
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }
}
