package com.common.view.library.precyclerview.interfaces;

/**
 * The user pulled the list down and let go past the refresh header: time to reload.
 */
public interface OnRefreshListener {
    void onRefresh();
}
