/*
 * Receives whole-row taps on the seed-detail list and does nothing with them, so only the child
 * views respond.
 */
package cn.belrafen.cinema.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PumpkinSpeedDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final PumpkinSpeedDetailActivity activity;

    PumpkinSpeedDetailItemClickListener(PumpkinSpeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
