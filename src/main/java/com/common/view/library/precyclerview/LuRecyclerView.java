package com.common.view.library.precyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list for an {@link LuRecyclerViewAdapter}: headers, items and footers, without the pull to
 * refresh of {@link LRecyclerView}.
 */
public class LuRecyclerView extends RecyclerView {

    public LuRecyclerView(Context context) {
        super(context);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
