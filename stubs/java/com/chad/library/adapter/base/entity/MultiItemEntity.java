// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served at that version):
// a list item that names its own view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
