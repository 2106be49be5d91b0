/*
 * Adds spacing between the rows of October1SearchFragment's list by marking only the top side of
 * each item.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

class ItemSpacingDecoration extends Y_DividerItemDecoration{
    ItemSpacingDecoration(October1SearchFragment fragment, Context context, int dividerOrientation, int dividerHeight) {
        super(context,dividerOrientation,dividerHeight);
        this.fragment = fragment;
    }
    final October1SearchFragment fragment;
    /**
     * Every position gets the same answer, so spacing is added above each item, the first one
     * included.
     */
    @Override
    public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
        //参数分别代表：左，上，右，下 是否绘制分割线
        return new boolean[]{false,
                true,
                false,
                false};
    }
}
