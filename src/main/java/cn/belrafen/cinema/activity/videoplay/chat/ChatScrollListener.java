package cn.belrafen.cinema.activity.videoplay.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.DirectionScrollListener;

class ChatScrollListener extends DirectionScrollListener {
    final LiveChatFragment fragment;

    ChatScrollListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only settled scrolls change autoScroll. Reaching the bottom turns following back on.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!recyclerView.canScrollVertically(1)) {
                fragment.autoScroll = true;
            } else {
                int vScrollOffset = recyclerView.computeVerticalScrollOffset();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Estimates the content left below the viewport, assuming every row is as tall as
                // the first visible child. For example, 60px rows × 20 items − 700 offset − 300 viewport
                // = 200 > 100, so following stops. At 100 or less, autoScroll keeps its previous value.
                int thisHeight = (layoutManager.getChildAt(0).getHeight()) * layoutManager.getItemCount() - vScrollOffset
                        - recyclerView.computeVerticalScrollExtent();
                if (thisHeight > 100) {
                    fragment.autoScroll = false;
                }
            }
        }

    }

    @Override
    public void onScrollTopFromBottom() {
        super.onScrollTopFromBottom();
        VCLogGlobal vcLogGlobal = VCLogGlobal.getInstance();
        // The same FY33 log is sent for both scroll directions.
        vcLogGlobal.setActionLog("FY33");
    }

    @Override
    public void onScrollBottomFromTop() {
        super.onScrollBottomFromTop();
        VCLogGlobal vcLogGlobal = VCLogGlobal.getInstance();
        vcLogGlobal.setActionLog("FY33");
    }
}
