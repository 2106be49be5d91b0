/*
 * Entry points a category screen calls to request one page of movies, either plain or ranked by a
 * type.
 */
package cn.belrafen.cinema.activity.classify.presenter;

public interface MovieClassifyPresenter {

    void loadClassifyList(String categoryId, int pagerIndex, int pagerCounts, String filter_type);


    void loadClassifyRankList(String categoryId, int pagerIndex, int pagerCounts, int filterType, String filter_type);

}
