/*
 * Implemented by the screen that shows the classification list, which receives either the
 * new-format result or an error signal.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.view;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;

public interface ClassifyView {
	void addClassifyData(ClassifyEntityResult_New classifyEntity);
	void loadingError();
}
