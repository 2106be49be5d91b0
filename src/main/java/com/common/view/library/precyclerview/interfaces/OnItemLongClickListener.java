package com.common.view.library.precyclerview.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    /**
     * @param position the item's position in the wrapped (inner) adapter
     */
    void onItemLongClick(View view, int position);
}
