/*
 * Handles a tap on an episode in a SeriesGridView. When the network is unavailable, an episode
 * that is not cached only shows a toast. Otherwise the select listener receives the episode and
 * the season, and the grid marks the tapped position as selected.
 */
package cn.welrafen.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

class SeriesGridItemClickListener implements AdapterView.OnItemClickListener {
    final SeriesGridView view;

    SeriesGridItemClickListener(SeriesGridView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable() && (view.adapter.episodes.get(position).isCache() == false)) {
            Toast.makeText(view.getContext(), "未缓存该剧集", Toast.LENGTH_LONG).show();
            return;
        }
        if (view.selectListener != null) {
            view.selectListener.onItemClick(view.adapter.episodes.get(position), view.season);
        }
        // Runs whether or not a select listener is set.
        view.setSelectInside(position);
    }
}
