/*
 * Forwards a paged category request to RequestManager. It wraps the listener in a CategoryCallback
 * that also receives this model, so the result reaches the listener through that callback rather
 * than as a return value.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.network.RequestManager;

public class CategoryModelImpl implements CategoryModel {

	@Override
	public void loadClassifyList(String category_page_code,int currentPage,int pageSize,OnLoadCategoryListListener onLoadClassifyListListener) {
		RequestManager.get_phone_category_movie_list(category_page_code,currentPage,pageSize,new CategoryCallback(this,onLoadClassifyListListener));
	}
}
