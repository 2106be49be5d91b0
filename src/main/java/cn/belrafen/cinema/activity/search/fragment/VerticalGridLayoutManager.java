package cn.belrafen.cinema.activity.search.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class VerticalGridLayoutManager extends GridLayoutManager {
  /**
     * Creates a vertical GridLayoutManager
     *
     * @param context    Current context, will be used to access resources.
     * @param spanCount  The number of columns in the grid
     */
  VerticalGridLayoutManager(SearchFragment fragment, Context context, int spanCount) {
    super(context, spanCount);
    this.fragment = fragment;
  }
  final SearchFragment fragment;
    /**
     * Always reports vertical scrolling as allowed.
     */
    @Override
    public boolean canScrollVertically(){
      return true;
    }
}
