package com.common.view.library.precyclerview.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /**
     * @param position the item's position in the wrapped (inner) adapter
     */
    void onItemClick(View view, int position);
}
