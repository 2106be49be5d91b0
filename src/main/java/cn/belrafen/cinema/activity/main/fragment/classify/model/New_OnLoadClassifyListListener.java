/*
 * Receives the outcome of the new classify load: either the parsed result, or a failure notice
 * with no parameters.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;

public interface New_OnLoadClassifyListListener {
	void onSuccess(ClassifyEntityResult_New classifyList);
	void onFailure();
}
