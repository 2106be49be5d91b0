/*
 * Compares a snapshot of LiveChatAdapter's list, taken before a say-hi row is removed, with the
 * adapter's live list afterwards, so DiffUtil can report which row went away.
 */
package cn.belrafen.cinema.activity.videoplay.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

class SayHiRemoveDiffCallback extends DiffUtil.Callback {
    final ArrayList oldList;
    final LiveChatAdapter adapter;

    SayHiRemoveDiffCallback(LiveChatAdapter adapter, ArrayList oldList) {
        this.adapter = adapter;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return adapter.dataList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        LiveChatAdapter.DataEntity oldEntity = (LiveChatAdapter.DataEntity) oldList.get(oldItemPosition);
        LiveChatAdapter.DataEntity newEntity = adapter.dataList.get(newItemPosition);
        // Rows match by the identity hash of the entity objects, and the snapshot holds the same
        // instances, so surviving rows match and only the removed one is reported.
        return oldEntity.hashCode() == newEntity.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }
}
