/*
 * Click handler for one rate entry of a ChipRateAdapter. It passes the entry's index and rate to
 * the adapter's changeSelectListener only when the network is available, the tapped index differs
 * from dataSource.currentUrlIndex and a listener is set; otherwise the tap does nothing.
 */
package cn.welrafen.view;

import android.view.View;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

class ChipRateClickListener implements View.OnClickListener {
    final ChipRateAdapter adapter;
    final int index;
    final String rate;

    ChipRateClickListener(ChipRateAdapter adapter, int index, String rate) {
        this.adapter = adapter;
        this.index = index;
        this.rate = rate;
    }

    @Override
    public void onClick(View v) {
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            return;
        }

        if (index != adapter.dataSource.currentUrlIndex) {
            //如果切换了清晰度，通知监听
            if (adapter.changeSelectListener != null) {
                adapter.changeSelectListener.onChanged(index, rate);
            }
        }
    }
}
