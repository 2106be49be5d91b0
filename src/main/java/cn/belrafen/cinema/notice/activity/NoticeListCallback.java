package cn.belrafen.cinema.notice.activity;

import android.app.Activity;

import java.util.List;

import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.notice.bean.RecentlyChatListBean;

/**
 * Shows a page of recent private chats: page 1 replaces the list, a later page is appended, and a
 * non-empty page moves the page number on for the next load more.
 */
class NoticeListCallback extends ObserverCallback<RecentlyChatListBean> {
    final MessageActivity activity;

    NoticeListCallback(MessageActivity activity, Activity tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RecentlyChatListBean bean) {
        activity.refresh_layout.finishRefresh();
        activity.refresh_layout.finishLoadMore();
        List<RecentlyChatListBean.ContentBean> list = bean == null ? null : bean.getContent();
        if (activity.page == 1) {
            activity.recentlyChatAdapter.setNewData(list);
        } else if (list != null) {
            activity.recentlyChatAdapter.addData(list);
        }
        if (list == null || list.isEmpty()) {
            activity.refresh_layout.finishLoadMoreWithNoMoreData();
            return;
        }
        activity.page++;
    }

    @Override
    public void onFailed(String error) {
        activity.refresh_layout.finishRefresh();
        activity.refresh_layout.finishLoadMore();
    }
}
