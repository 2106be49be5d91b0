/*
 * Describes an append to LiveChatAdapter's list for DiffUtil: the old size is taken before the
 * add, and the new list is one element longer.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import androidx.recyclerview.widget.DiffUtil;

class ChatInsertDiffCallback extends DiffUtil.Callback {
    final int oldSize;
    final LiveChatAdapter adapter;

    ChatInsertDiffCallback(LiveChatAdapter adapter, int oldSize) {
        this.adapter = adapter;
        this.oldSize = oldSize;
    }

    @Override
    public int getOldListSize() {
        return oldSize;
    }

    @Override
    public int getNewListSize() {
        // The caller must add exactly one element between capturing oldSize and running the diff.
        return oldSize + 1;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return adapter.dataList.get(oldItemPosition).hashCode() == adapter.dataList.get(newItemPosition).hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }
}
