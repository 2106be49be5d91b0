/*
 * Second step of a first-page reload. Once the old stored favorites are deleted, it saves the
 * fetched items asynchronously and hands off to SaveAllCallback, which fills the visible list.
 */
package cn.belrafen.cinema.activity.collect;

import cn.belrafen.cinema.entity.favorite.FavoriteEntity;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

class DeleteAndSaveCallback implements UpdateOrDeleteCallback {
    final FavoriteRequestCallback parent;
    final FavoriteEntity entity;

    DeleteAndSaveCallback(FavoriteRequestCallback parent, FavoriteEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onFinish(int rowsAffected) {
        //存储请求到到数据
        LitePal.saveAllAsync(entity.content)
                .listen(new SaveAllCallback(this));
    }
}
