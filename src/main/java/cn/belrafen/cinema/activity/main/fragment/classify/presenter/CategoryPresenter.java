/*
 * Entry point a view uses to request one page of category items.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.presenter;

public interface CategoryPresenter {
	void loadClassifyList(String category_page_code,int currentPage,int pageSize);
}
