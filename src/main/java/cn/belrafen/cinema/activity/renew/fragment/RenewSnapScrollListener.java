package cn.belrafen.cinema.activity.renew.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When the list stops, a scroll that did not settle is snapped onto the nearest video.
 */
class RenewSnapScrollListener extends RecyclerView.OnScrollListener {
    final AbsRenewFragment fragment;

    RenewSnapScrollListener(AbsRenewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.snapHelper.caculate();
        }
    }
}
