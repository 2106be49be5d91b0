package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;

import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Runs once the stored categories are deleted, then stores the fresh ones; rowsAffected is not
 * used.
 */
class CategoryContentUpdater implements UpdateOrDeleteCallback {
    final FindListFragment2 fragment;
    final RenewCategoryTypeEntity entity;

    CategoryContentUpdater(FindListFragment2 fragment, RenewCategoryTypeEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onFinish(int rowsAffected) {
        if (entity == null || entity.content == null) {
            return;
        }
        LitePal.saveAllAsync(entity.content).listen(new OnlineDataSaveCallback(this));
    }
}
