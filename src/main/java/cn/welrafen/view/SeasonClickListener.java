/*
 * On a tap, records this season's id as the adapter's choiceSeasonId, reports it to itemListener
 * and redraws the list so the highlight can move. With no itemListener set, the tap changes
 * nothing.
 */
package cn.welrafen.view;

import android.view.View;

import cn.welrafen.entity.MovieSeasonList;

class SeasonClickListener implements View.OnClickListener {
    final SeasonAdapter adapter;
    final MovieSeasonList season;

    SeasonClickListener(SeasonAdapter adapter, MovieSeasonList season) {
        this.adapter = adapter;
        this.season = season;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.choiceSeasonId = season.getSeasonId();
            adapter.itemListener.onItemView(season.getSeasonId());
            adapter.notifyDataSetChanged();
        }
    }
}
