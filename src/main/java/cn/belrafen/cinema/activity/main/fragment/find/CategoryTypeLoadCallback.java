/*
 * Wraps the category types loaded from the local database in a RenewCategoryTypeEntity and passes
 * it to FindListFragment2 to show, logging the count first.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.entity.renew.RenewCategoryType;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

class CategoryTypeLoadCallback implements FindMultiCallback<RenewCategoryType> {
    final FindListFragment2 fragment;

    CategoryTypeLoadCallback(FindListFragment2 fragment){
        this.fragment = fragment;
    }
    @Override
    public void onFinish(List<RenewCategoryType> content) {
        // Expects a non-null list, since its size is read before anything else.
        PkLog.d(FindListFragment2.TAG,"showLocalDbData list " + content.size());
        RenewCategoryTypeEntity categoryTypeEntity = new RenewCategoryTypeEntity();
        categoryTypeEntity.content = content;
        fragment.showCategoryData(categoryTypeEntity);
    }
}
