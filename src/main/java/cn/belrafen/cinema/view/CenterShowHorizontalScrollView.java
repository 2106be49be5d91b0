/*
 * Keeps one horizontal LinearLayout inside the scroll view and scrolls so that a chosen child sits
 * at the centre of the screen. addItemView stores each item's index in a view tag, and the
 * onClicked overloads turn that index, read from the tag or passed directly, into a scroll offset.
 * The offset uses the child's laid-out position, so these methods only give useful results after
 * layout has run.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.AppUtil;

public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout linearLayout;
    private Context context;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The width is WRAP_CONTENT so the strip can grow wider than the scroll view, which is
        // what makes it scrollable.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(linearLayout, params);

    }

    /**
     * onClicked passes the tag to getChildAt, so the tag must equal the child's real index; that
     * only holds when position is the current child count, since addView appends.
     */
    public void addItemView(View view, int position) {
        view.setTag(R.id.item_position, position);
        linearLayout.addView(view);
    }

    public LinearLayout getLinear() {
        return linearLayout;
    }

    public void onClicked(View view) {
        if (view.getTag(R.id.item_position) != null) {
            int position = (int) view.getTag(R.id.item_position);
            View nextView = linearLayout.getChildAt(position);
            int tempWidth = nextView.getWidth();
            int screenWidth = AppUtil.getScreenRealWidth(context);
            int left = nextView.getLeft();
            // Example: with screen width 1080, child width 200 and child left 1000, the offset is
            // 1000 - (540 - 100) = 560, which puts the child's centre at x 540.
            int startOffset = left - (((screenWidth / 2) - (tempWidth / 2)));
            smoothScrollTo(startOffset, 0);
        }
    }

    /**
     * position must be a valid child index, because getChildAt returns null otherwise and the
     * getWidth call then throws.
     */
    public void onClicked(int position) {
        View nextView = linearLayout.getChildAt(position);
        int tempWidth = nextView.getWidth();
        int screenWidth = AppUtil.getScreenRealWidth(context);
        int left = nextView.getLeft();
        int startOffset = left - (((screenWidth / 2) - (tempWidth / 2)));
        smoothScrollTo(startOffset, 0);
    }

}
