/*
 * Opens MovieClassifyActivity for one category tapped in DetainmentActivity's category adapter. It
 * passes the category id, name and fixed page codes as extras, then logs the tap.
 */
package cn.belrafen.cinema.activity.login;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class CategoryClickListener implements View.OnClickListener {
    final DetainmentActivity.HomeCategoryAdapter holder;
    final HomeEntity entity;
    CategoryClickListener(DetainmentActivity.HomeCategoryAdapter homeCategoryAdapter, HomeEntity homeEntity) {
        holder = homeCategoryAdapter;
        entity = homeEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.mContext, MovieClassifyActivity.class);
        intent.putExtra("CATEGORY_ID", entity.category_id);
        intent.putExtra("CATEGORY_NAME", entity.category_name);
        intent.putExtra("FROM_PAGE_CODE", "X3");
        intent.putExtra("TO_PAGE_CODE", "X5");
        // Only type 4 is passed through, and every other type is sent as 0, so the target screen
        // sees just two values.
        if (entity.category_type == 4) {
            intent.putExtra("CATEGORY_TYPE", 4);
        } else {
            intent.putExtra("CATEGORY_TYPE", 0);
        }
        // The adapter's mContext is the detainment activity it was created with.
        holder.mContext.startActivity(intent);
        // The log comes after startActivity and carries the category id with an empty extra field.
        VCLogGlobal.getInstance().setActionLog("H18", entity.category_id, "");
    }
}
