package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.utils.glide.CircleImageView;

/**
 * A 48dp round picture (a message kind, or the user one talks with) with the widget over it and a
 * red tip at its top right: the number of unread messages (type 0) or just a dot (type 1). No
 * tip is shown while nothing is unread.
 */
public class Tip48whView extends FrameLayout {

    private final CircleImageView circleImageView;
    private final ImageView imgMessageUserWidget;
    private final TextView tipView;
    private int type;
    private int tipNum;

    public Tip48whView(Context context) {
        this(context, null);
    }

    public Tip48whView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        circleImageView = new CircleImageView(context);
        addView(circleImageView, new LayoutParams(size, size, Gravity.CENTER));
        imgMessageUserWidget = new ImageView(context);
        addView(imgMessageUserWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF4C2C"));
        background.setCornerRadius(dp(8));
        tipView.setBackground(background);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.END));
        updateTip();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public CircleImageView getCircleImageView() {
        return circleImageView;
    }

    public ImageView getImgMessageUserWidget() {
        return imgMessageUserWidget;
    }

    /**
     * 0 shows the number of unread messages, 1 only a dot.
     */
    public void setType(int type) {
        this.type = type;
        updateTip();
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
        updateTip();
    }

    private void updateTip() {
        tipView.setVisibility(tipNum > 0 ? VISIBLE : GONE);
        if (type == 1) {
            tipView.setText("");
            tipView.getLayoutParams().width = dp(8);
            tipView.getLayoutParams().height = dp(8);
        } else {
            tipView.setText(tipNum > 99 ? "99+" : String.valueOf(tipNum));
            tipView.setMinWidth(dp(16));
            tipView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            tipView.getLayoutParams().height = dp(16);
        }
        tipView.requestLayout();
    }
}
