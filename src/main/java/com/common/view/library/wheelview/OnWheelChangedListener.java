package com.common.view.library.wheelview;

/**
 * The wheel's current item changed.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
