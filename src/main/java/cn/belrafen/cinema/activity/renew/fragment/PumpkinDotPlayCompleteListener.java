package cn.belrafen.cinema.activity.renew.fragment;

import cn.belrafen.cinema.activity.renew.adapter.BaseRenewAdapter;

/**
 * Stores the finished row, then plays the next one now or leaves it pending until it may.
 */
class PumpkinDotPlayCompleteListener implements BaseRenewAdapter.PlayCompleteListener {
    final PumpkinDotVodFragment fragment;

    PumpkinDotPlayCompleteListener(PumpkinDotVodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void playComplete(int adapterPositon, int shortVideoPosition) {
        fragment.completedAdapterPosition = adapterPositon;
        fragment.completedShortVideoPosition = shortVideoPosition;
        if (fragment.canAutoPlayNext) {
            fragment.pendingAutoPlayNext = false;
            fragment.autoPlayNext();
        } else {
            fragment.pendingAutoPlayNext = true;
        }
    }
}
