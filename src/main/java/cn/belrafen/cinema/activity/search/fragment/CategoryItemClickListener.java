/*
 * Opens the category page for a tapped category. It writes an action log entry with the category
 * id, then starts MovieClassifyActivity with that category's id and name. Both values come from
 * the fragment's categoryAdapter data at the tapped position.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    CategoryItemClickListener(October1SearchFragment fragment) {
        this.fragment = fragment;
    }

    final October1SearchFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes categoryAdapter's current data, so the logged id and the id and
        // name passed as extras all come from the same entry.
        VCLogGlobal.getInstance().setActionLog("C21|" + fragment.categoryAdapter.getData().get(position).category_id);
        fragment.startActivity(new Intent(fragment.getActivity(), MovieClassifyActivity.class)
                .putExtra("CATEGORY_ID", fragment.categoryAdapter.getData().get(position).category_id)
                .putExtra("CATEGORY_NAME", fragment.categoryAdapter.getData().get(position).category_name));
    }
}
