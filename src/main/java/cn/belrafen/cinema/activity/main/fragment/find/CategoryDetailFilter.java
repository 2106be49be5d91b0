/*
 * Takes the rows of a LitePal multi-row query and keeps those whose categoryId equals the
 * fragment's current category. It wraps them in a new entity and hands that to the fragment to
 * show. A null or empty result returns early and shows nothing.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.text.TextUtils;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

class CategoryDetailFilter implements FindMultiCallback<RenewCategoryDetail> {
    final FindListContentFragmentNew fragment;

    CategoryDetailFilter(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void onFinish(List<RenewCategoryDetail> category) {
        if (category == null || category.size() == 0){
            return;
        }
        RenewCategoryDetailEntity detailEntity = new RenewCategoryDetailEntity();
        detailEntity.content = new ArrayList<>();
        // Keep only the stored items of the current category
        for (int i = 0; i < category.size(); i++) {
            String category_id = category.get(i).categoryId;
            // Rows with an empty or null id are skipped before comparing; e.g. ids "3", null, "5"
            // with current category "3" keep only the first row.
            if (!TextUtils.isEmpty(category_id) && category_id.equals(fragment.categoryType.category_id)){
                detailEntity.content.add(category.get(i));
            }
        }
        // Called even when no row matched, in which case the entity holds an empty list.
        fragment.showOnlineData(detailEntity);
    }
}
