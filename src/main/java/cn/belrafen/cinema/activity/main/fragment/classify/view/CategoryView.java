/*
 * Implemented by the screen that shows category pages, which receives either loaded data or an
 * error signal.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.view;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryResult;

public interface CategoryView {
	void addClassifyData(CategoryResult classifyEntity);
	void loadingError();
}
