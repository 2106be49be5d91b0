/*
 * Keeps the chat list on its newest message whenever the soft keyboard is shown or hidden; plain
 * size changes are ignored.
 */
package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.notice.widget.CheckSoftInputLayout;

class ChatSoftInputListener implements CheckSoftInputLayout.OnResizeListener {
    
    final ChatActivity activity;
    
    ChatSoftInputListener(ChatActivity activity) {
        this.activity = activity;
    }
    
    
    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
    
    }
    
    @Override
    public void softInputStatusChanged(boolean shown) {
        // Scrolls only when there are more than two messages; with 5 messages it scrolls to index
        // 4, the last one.
        if (activity.chatAdapter.getData().size() > 2) {
            ((BaseTitleRecyclerViewActivity) activity).recyclerView.scrollToPosition(activity.chatAdapter.getData().size() - 1);
        }
    }
}
