/*
 * Final step of a load-more. Once the new page is saved, its items are appended to the end of the
 * list; the save result is not checked.
 */
package cn.belrafen.cinema.activity.collect;

import cn.belrafen.cinema.entity.favorite.FavoriteEntity;

import org.litepal.crud.callback.SaveCallback;

class SaveAndAddCallback implements SaveCallback {
    final FavoriteRequestCallback parent;
    final FavoriteEntity entity;

    SaveAndAddCallback(FavoriteRequestCallback parent, FavoriteEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onFinish(boolean success) {
        parent.activity.adapter.addData(entity.content);
    }
}
