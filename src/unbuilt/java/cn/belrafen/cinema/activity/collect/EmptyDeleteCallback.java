/*
 * Delete callback that ignores the outcome: the affected row count is discarded and nothing on
 * screen changes.
 */
package cn.belrafen.cinema.activity.collect;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

class EmptyDeleteCallback implements UpdateOrDeleteCallback {
    final DeleteFavoriteCallback parent;

    EmptyDeleteCallback(DeleteFavoriteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish(int rowsAffected) {
    }
}
