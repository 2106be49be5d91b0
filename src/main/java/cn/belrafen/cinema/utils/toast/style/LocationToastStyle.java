/*
 * Wraps another toast style so the same toast view can be shown at a different place on screen.
 * createView is handed on to the wrapped style, while gravity, x/y offsets and margins come from
 * this object's own final fields, fixed at construction. Only the view comes from the wrapped
 * style; none of its position values are read.
 */
package cn.belrafen.cinema.utils.toast.style;

import android.content.Context;
import android.view.View;

import cn.belrafen.cinema.utils.toast.config.IToastStyle;

/**
 * 包装一个类型为View的IToastStyle, 以设定位置
 */
public class LocationToastStyle implements IToastStyle<View> {


    /**
     * 被包装的一个IToastStyle
     */
    private final IToastStyle<?> toastStyle;

    /**
     * Kept as floats, unlike the pixel offsets below, and returned as given with no range check.
     */
    private final float horizontalMargin;
    private final float verticalMargin;

    private final int gravity;
    private final int xOffset;
    private final int yOffset;

    /**
     * Takes only the gravity; offsets and margins are all zero.
     */
    public LocationToastStyle(IToastStyle<?> toastStyle, int gravity) {
        this(toastStyle, gravity, 0, 0, 0f, 0f);
    }

    public LocationToastStyle(IToastStyle<?> toastStyle, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.toastStyle = toastStyle;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public View createView(Context context) {
        // Each call asks the wrapped style for a view; nothing is cached here.
        return toastStyle.createView(context);
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        return verticalMargin;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
