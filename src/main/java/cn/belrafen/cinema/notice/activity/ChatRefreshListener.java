/*
 * Forwards the refresh layout's pull-to-refresh event to ChatActivity.refresh(); the layout
 * argument itself is not used.
 */
package cn.belrafen.cinema.notice.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ChatRefreshListener implements OnRefreshListener {
    
    final ChatActivity activity;
    
    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.refresh();
    }
}
