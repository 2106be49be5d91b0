/*
 * Screen activity that defers its data setup entirely to its base title and recycler-view
 * activity.
 */
package cn.belrafen.cinema.activity.category;

import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;

public class CategoryScreenActivity extends BaseTitleRecyclerViewActivity {
    @Override
    public void initData() {
        super.initData();
    }
}
