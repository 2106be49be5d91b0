/*
 * Opens the category listing screen for one homepage section entity, passing its id, name, page
 * codes and a normalized category type, then records an action log keyed by the category id.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Opens a homepage category section.
 */
class CategoryClickListener implements View.OnClickListener {

    final FragmentHomePage.HomeCategoryAdapter section;
    final HomeEntity entity;

    CategoryClickListener(FragmentHomePage.HomeCategoryAdapter section, HomeEntity entity) {
        this.section = section;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(section.mContext, MovieClassifyActivity.class);
        intent.putExtra("CATEGORY_ID", entity.category_id);
        intent.putExtra("CATEGORY_NAME", entity.category_name);
        intent.putExtra("FROM_PAGE_CODE", "X3");
        intent.putExtra("TO_PAGE_CODE", "X5");
        // Only type 4 is forwarded as is; every other category_type, for example 1, is sent as 0.
        if (entity.category_type == 4) {
            intent.putExtra("CATEGORY_TYPE", 4);
        } else {
            intent.putExtra("CATEGORY_TYPE", 0);
        }
        // The Intent is built from the adapter's context but started through the fragment.
        section.homePage.startActivity(intent);
        VCLogGlobal.getInstance().setActionLog("H18", entity.category_id, "");
    }
}
