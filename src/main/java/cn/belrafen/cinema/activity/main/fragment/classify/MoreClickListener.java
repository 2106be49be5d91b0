package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryEntity;
import cn.belrafen.cinema.utils.NoFastClickUtils;

/**
 * "More" of a category row: opens the classify screen of that row's category.
 */
class MoreClickListener implements View.OnClickListener {
    final CatagoryFragment.CategoryAdapter adapter;
    final CategoryEntity entity;

    MoreClickListener(CatagoryFragment.CategoryAdapter adapter, CategoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (NoFastClickUtils.noFastClick()) {
            Intent intent = new Intent(adapter.mContext, MovieClassifyActivity.class);
            intent.putExtra("CATEGORY_ID", entity.category_id);
            intent.putExtra("CATEGORY_NAME", entity.category_name);
            intent.putExtra("CATEGORY_PAGE_TYPE", adapter.fragment.pageType);
            intent.putExtra("FROM_PAGE_CODE", "X4");
            intent.putExtra("TO_PAGE_CODE", "X5");
            adapter.fragment.startActivity(intent);
        }
    }
}
