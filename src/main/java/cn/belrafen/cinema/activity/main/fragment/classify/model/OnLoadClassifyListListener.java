/*
 * Receives the older classify load's outcome: a ClassifyEntityResult on success, or a failure with
 * no details.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;

public interface OnLoadClassifyListListener {
	void onSuccess(ClassifyEntityResult classifyList);
	void onFailure();
}
