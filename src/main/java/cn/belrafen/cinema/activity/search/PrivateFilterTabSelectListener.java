package cn.belrafen.cinema.activity.search;

import android.util.SparseArray;

import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.widget.MovieScreenView;

import java.util.List;

/**
 * A choice in the filter panel (privateFilterView) is copied to the list header filter
 * (movieScreenView), then the same conditions are applied to the search.
 */
class PrivateFilterTabSelectListener implements MovieScreenView.OnTabSelectChangedListener {
    final ChoiceMovieNewActivity activity;

    PrivateFilterTabSelectListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(SparseArray<? extends MovieScreenData.ScreenSingleCondition> selectData, List<String> selectedLabel) {
        activity.movieScreenView.setSelectData((SparseArray<MovieScreenData.ScreenSingleCondition>) selectData);
        activity.applyScreenConditions(selectData, selectedLabel);
    }
}
