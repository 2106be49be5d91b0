/*
 * Relays a filter-tab selection to the search fragment. The selected conditions are first mirrored
 * into the fragment's screen window view and then passed with their descriptions to
 * applyScreenConditions.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.util.SparseArray;

import cn.belrafen.cinema.activity.search.adapter.MovieScreenData;
import cn.belrafen.cinema.activity.search.widget.MovieScreenView;

import java.util.List;

class MovieScreenSelectListener implements MovieScreenView.OnTabSelectChangedListener {
    final SearchFragment fragment;


    MovieScreenSelectListener(SearchFragment searchFragment){
        fragment = searchFragment;
    }
    @Override
    public void onSelected(SparseArray<? extends MovieScreenData.ScreenSingleCondition> selectedCondition,
                           List<String> selectESDescriptions) {

        // The unchecked cast drops the wildcard so that setSelectData accepts the array.
        fragment.screenWindowView.setSelectData((SparseArray<MovieScreenData.ScreenSingleCondition>) selectedCondition);
        fragment.applyScreenConditions(selectedCondition, selectESDescriptions);

    }
}
