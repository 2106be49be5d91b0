package cn.welrafen.view;

import android.content.Context;

import java.util.List;

import cn.welrafen.entity.PumpkinSeason;
import cn.welrafen.entity.PumpkinSeries;

/**
 * The episode grid of the player's series window (ChangeSeriesWindowNew). It is the good-movie
 * grid whose selection listener is not told whether a pick was automatic, and which selects
 * from code with setSelectInside(position).
 */
public class SeriesGridView extends SeriesGridViewGoodMovie {

    public SeriesGridView(Context context) {
        super(context);
    }

    /** Selects the episode at position as a tap would, telling the listener. */
    public void setSelectInside(int position) {
        setSelectInside(position, false);
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        if (listener == null) {
            super.setOnSelectListener((SeriesGridViewGoodMovie.OnSelectListener) null);
            return;
        }
        super.setOnSelectListener(new SeriesGridViewGoodMovie.OnSelectListener() {
            @Override
            public void onSelected(List<PumpkinSeries> list, PumpkinSeries series, PumpkinSeason pumpkinSeason, boolean isAutoSet) {
                listener.onSelected(list, series, pumpkinSeason);
            }

            @Override
            public void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason pumpkinSeason) {
                listener.onSelectNoCacheNoNetwork(series, pumpkinSeason);
            }

            @Override
            public void onDataError(PumpkinSeries series, PumpkinSeason pumpkinSeason) {
                listener.onDataError(series, pumpkinSeason);
            }

            @Override
            public void onItemClick(PumpkinSeries series, PumpkinSeason season) {
                listener.onItemClick(series, season);
            }
        });
    }

    public interface OnSelectListener {
        void onSelected(List<PumpkinSeries> list, PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onSelectNoCacheNoNetwork(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onDataError(PumpkinSeries series, PumpkinSeason pumpkinSeason);

        void onItemClick(PumpkinSeries series, PumpkinSeason season);
    }
}
