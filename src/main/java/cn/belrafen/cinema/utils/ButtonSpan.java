/*
 * Clickable text span that forwards taps to an optional listener and paints its text in a color
 * resource with no underline.
 */
package cn.belrafen.cinema.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.belrafen.cinema.R;

/**
 * 类描述： 可点击文字
 */
public class ButtonSpan extends ClickableSpan {
    View.OnClickListener clickListener;
    private int colorId;
    /**
     * Used to resolve colorId each time the span is drawn.
     */
    private Context context;

    public ButtonSpan(Context context, View.OnClickListener listener) {
        // Defaults the text color to R.color.color_0e0e0e.
        this(context, listener, R.color.color_0e0e0e);
    }

    public ButtonSpan(Context context, View.OnClickListener listener, int colorId) {
        this.clickListener = listener;
        this.context = context;
        this.colorId = colorId;
    }

    @Override
    public void onClick(View widget) {
        // With no listener, a tap does nothing.
        if (clickListener != null)
            clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色
        ds.setColor(context.getResources().getColor(colorId));
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
