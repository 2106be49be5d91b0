/*
 * Receives a category page load's outcome: the CategoryResult on success, or a bare failure
 * signal.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryResult;

public interface OnLoadCategoryListListener {
	void onSuccess(CategoryResult classifyList);
	void onFailure();
}
