/*
 * Once a LitePal update or delete finishes, sets the fragment's current category id on every item
 * of the held entity. It then saves the whole list asynchronously and reports the result to a
 * SaveFinishCallback.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

class CategoryContentUpdater2 implements UpdateOrDeleteCallback {
    final FindListContentFragmentNew fragment;
    final RenewCategoryDetailEntity entity;

    CategoryContentUpdater2(FindListContentFragmentNew fragment,RenewCategoryDetailEntity entity){
        this.fragment = fragment;
        this.entity = entity;
    }
    @Override
    public void onFinish(int rowsAffected) {
        // A null list has nothing to stamp or save, so the async save is skipped.
        if (entity.content == null){
            return;
        }
        for (int i = 0; i < entity.content.size(); i++) {
            // The stamped id is what later local reads filter on to find this category's rows.
            entity.content.get(i).categoryId = fragment.categoryType.category_id;
        }
        LitePal.saveAllAsync(entity.content).listen(new SaveFinishCallback(this));
    }
}
