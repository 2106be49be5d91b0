/*
 * Opens the category detail screen when a sub-category entry is clicked. It reads the page type,
 * the outer category and the adapter's context from CategoryProductsRecyclerAdapter, and the inner
 * category from the clicked entry, then logs the click.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryEntity;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class CategoryDetailClickListener implements View.OnClickListener {
    final CategoryProductsRecyclerAdapter adapter;
    final CategoryEntity.HomeDetailEntity entity;

    CategoryDetailClickListener(CategoryProductsRecyclerAdapter categoryProductsRecyclerAdapter, CategoryEntity.HomeDetailEntity homeDetail) {
        this.adapter = categoryProductsRecyclerAdapter;
        this.entity = homeDetail;
    }

    @Override
    public void onClick(View v) {
        // Nothing runs unless NoFastClickUtils.noFastClick() returns true, so a click it rejects
        // neither opens the screen nor logs.
        if (NoFastClickUtils.noFastClick()){
            Intent intent = new Intent(this.adapter.context, MovieClassifyActivity.class);
            intent.putExtra("CATEGORY_PAGE_TYPE", this.adapter.source);
            intent.putExtra("CATEGORY_ID", this.entity.category_id);
            // The outer id comes from the adapter's category, while CATEGORY_ID above is the
            // clicked entry's own id.
            intent.putExtra("CATEGORY_OUTSIDE_ID", this.adapter.categoryEntity.category_id);
            intent.putExtra("CATEGORY_NAME", this.entity.category_name);
            intent.putExtra("FROM_PAGE_CODE", "X4");
            intent.putExtra("TO_PAGE_CODE", "X7");
            this.adapter.context.startActivity(intent);
            // The log value joins source, outer id and inner id with "|", for example "2|15|37",
            // and the entry's index travels as a separate argument.
            VCLogGlobal.getInstance().setActionLog("M22", this.adapter.source + "|" + this.adapter.categoryEntity.category_id + "|" + this.entity.category_id, this.entity.category_index);

        }
    }
}
