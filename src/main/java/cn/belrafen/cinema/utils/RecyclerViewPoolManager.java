/*
 * Holds one app-wide RecycledViewPool that home lists can share, keeping at most five spare views
 * of view type 1324.
 */
package cn.belrafen.cinema.utils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPoolManager {

    public static final RecyclerView.RecycledViewPool homeDefaultItemPool = new RecyclerView.RecycledViewPool();

    static {
        homeDefaultItemPool.setMaxRecycledViews(1324, 5);
    }
    public static RecyclerView.RecycledViewPool getHomeDefaultItemPool() {
        return homeDefaultItemPool;
    }
}
