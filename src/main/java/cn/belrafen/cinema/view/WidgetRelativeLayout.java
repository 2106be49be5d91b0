/*
 * RelativeLayout subclass that adds no layout behaviour of its own. All three constructors and
 * onMeasure pass straight through to RelativeLayout.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WidgetRelativeLayout extends RelativeLayout {
    private int measuredHeight;
    private int measuredWidth;

    public WidgetRelativeLayout(Context context) {
        super(context);
    }
    public WidgetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the normal RelativeLayout rules, and the results are available
        // through getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
