package com.common.view.library.wheelview.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items for the whole numbers minValue..maxValue, each drawn as a centred text row.
 */
public class NumericWheelAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return Math.max(maxValue - minValue + 1, 0);
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
    }

    /**
     * The row for the item at index, reusing cachedView when given.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setText(getItemText(index));
        configureTextView(view);
        return view;
    }

    /**
     * Styles a row; subclasses change colours or sizes here.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15f);
        view.setLines(1);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
    }
}
