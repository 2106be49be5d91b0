/*
 * Runs after the stored favorites are deleted for an empty first page. It clears the adapter's
 * list in place, redraws it and shows the empty view.
 */
package cn.belrafen.cinema.activity.collect;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class DeleteAllCallback implements UpdateOrDeleteCallback {
    final FavoriteRequestCallback parent;

    DeleteAllCallback(FavoriteRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish(int rowsAffected) {
        parent.activity.adapter.getData().clear();
        parent.activity.adapter.notifyDataSetChanged();
        parent.activity.stateView.showEmpty();
    }
}
