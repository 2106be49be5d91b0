package cn.belrafen.cinema.activity.login.adapter;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.entity.home.HomeEntity;

/**
 * A series tile of the retention page opens its category's classify screen, as the page's
 * category buttons do (category type 4 kept, any other passed as 0).
 */
class SerialClickListener implements View.OnClickListener {
    final DetainmentProductsRecyclerAdapter adapter;
    final HomeEntity.HomeDetailEntity entity;

    SerialClickListener(DetainmentProductsRecyclerAdapter adapter, HomeEntity.HomeDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(adapter.context, MovieClassifyActivity.class);
        intent.putExtra("CATEGORY_ID", entity.category_id);
        intent.putExtra("CATEGORY_NAME", entity.category_name);
        intent.putExtra("FROM_PAGE_CODE", "X3");
        intent.putExtra("TO_PAGE_CODE", "X5");
        intent.putExtra("CATEGORY_TYPE", entity.category_type == 4 ? 4 : 0);
        adapter.context.startActivity(intent);
    }
}
