/*
 * Connects a CategoryView to a CategoryModelImpl and passes itself as the listener for each load.
 * Successful results go straight to view.addClassifyData, and failures go to view.loadingError. It
 * keeps the view it was built with for all later callbacks.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.presenter;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.belrafen.cinema.activity.main.fragment.classify.model.CategoryModel;
import cn.belrafen.cinema.activity.main.fragment.classify.model.CategoryModelImpl;
import cn.belrafen.cinema.activity.main.fragment.classify.model.OnLoadCategoryListListener;
import cn.belrafen.cinema.activity.main.fragment.classify.view.CategoryView;

public class CategoryPresenterImpl implements CategoryPresenter, OnLoadCategoryListListener{
	private CategoryView view;
	private CategoryModel model;

	public CategoryPresenterImpl(CategoryView view) {
		this.model = new CategoryModelImpl();
		this.view = view;
	}

	@Override
	public void loadClassifyList( String category_page_code,int currentPage,int pageSize) {
		// Parameters pass through unchanged, and no paging state is kept here, so the caller must
		// track currentPage.
		this.model.loadClassifyList(category_page_code,currentPage,pageSize,this);
	}

	@Override
	public void onSuccess(CategoryResult classifyList) {
		// The result is forwarded as is, with no null or empty check.
		this.view.addClassifyData(classifyList);
	}

	@Override
	public void onFailure() {
		// The failure carries no detail, so the view only learns that loading failed.
		this.view.loadingError();
	}
}
