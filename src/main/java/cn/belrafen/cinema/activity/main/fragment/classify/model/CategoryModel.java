/*
 * Contract for fetching one page of a category's items and reporting the outcome through the given
 * listener.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.model;

public interface CategoryModel {
	void loadClassifyList(String category_page_code,int currentPage,int pageSize,OnLoadCategoryListListener onLoadCategoryListListener);
}
