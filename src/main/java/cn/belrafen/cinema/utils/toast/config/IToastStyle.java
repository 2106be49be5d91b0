package cn.belrafen.cinema.utils.toast.config;

import android.content.Context;
import android.view.View;

/**
 * A toast's look and place: the view it shows and where it stands on screen (LocationToastStyle
 * wraps one to set the place).
 */
public interface IToastStyle<V extends View> {

    V createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();

    float getHorizontalMargin();

    float getVerticalMargin();
}
