/*
 * Extends LinearLayoutManager with three constructors that pass their arguments straight to the
 * matching superclass constructors and add no behaviour of their own.
 */
package cn.belrafen.cinema.activity.movie_person.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoSmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public NoSmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public NoSmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument form lets the layout manager be created from XML layout attributes.
     */
    public NoSmoothScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
