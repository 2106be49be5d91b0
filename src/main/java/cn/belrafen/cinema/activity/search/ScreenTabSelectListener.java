package cn.belrafen.cinema.activity.search;

import android.util.SparseArray;

import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.widget.MovieScreenView;

import java.util.List;

/**
 * A choice in the list header filter (movieScreenView) is copied to the filter panel
 * (privateFilterView), then the same conditions are applied to the search.
 */
class ScreenTabSelectListener implements MovieScreenView.OnTabSelectChangedListener {
    final ChoiceMovieNewActivity activity;

    ScreenTabSelectListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(SparseArray<? extends MovieScreenData.ScreenSingleCondition> selectData, List<String> selectedLabel) {
        activity.privateFilterView.setSelectData((SparseArray<MovieScreenData.ScreenSingleCondition>) selectData);
        activity.applyScreenConditions(selectData, selectedLabel);
    }
}
