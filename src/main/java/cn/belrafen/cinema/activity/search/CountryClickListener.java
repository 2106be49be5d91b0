/*
 * Opens the category browsing page for the tapped country, passing the page type "country", the
 * country name and the from/to page codes as Intent extras.
 */
package cn.belrafen.cinema.activity.search;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.entity.search.SearchResult;

/**
 * 点击事件监听
 */
class CountryClickListener implements View.OnClickListener {
    final SearchActivity2.CountryMovieAdapter countryAdapter;
    final SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean countryMovie;

    CountryClickListener(SearchActivity2.CountryMovieAdapter countryMovieAdapter, SearchResult.ContentBean.CountryTypeEntityBean.CountryMovieListBean countryMovieListBean) {
        this.countryAdapter = countryMovieAdapter;
        this.countryMovie = countryMovieListBean;
    }

    public void onClick(View v) {
        // The adapter's context both builds the Intent and starts the activity.
        Intent intent = new Intent(this.countryAdapter.context, MovieClassifyActivity.class);
        intent.putExtra("CATEGORY_PAGE_TYPE", "country");
        // The category name comes straight from the tapped bean's country_name_str, so a null name
        // is passed as a null extra.
        intent.putExtra("CATEGORY_NAME", this.countryMovie.country_name_str);
        intent.putExtra("FROM_PAGE_CODE", "X8");
        intent.putExtra("TO_PAGE_CODE", "X7");
        this.countryAdapter.context.startActivity(intent);
    }
}
