/*
 * Connects a ClassifyView to a ClassifyModelImpl and uses only the model's newer load. It
 * registers itself as the listener, so results go to view.addClassifyData and failures go to
 * view.loadingError.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.presenter;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.activity.main.fragment.classify.model.ClassifyModel;
import cn.belrafen.cinema.activity.main.fragment.classify.model.ClassifyModelImpl;
import cn.belrafen.cinema.activity.main.fragment.classify.model.New_OnLoadClassifyListListener;
import cn.belrafen.cinema.activity.main.fragment.classify.view.ClassifyView;

public class ClassifyPresenterImpl implements ClassifyPresenter, New_OnLoadClassifyListListener {
	private ClassifyView view;
	private ClassifyModel model;

	public ClassifyPresenterImpl(ClassifyView view) {
		this.model = new ClassifyModelImpl();
		this.view = view;
	}

	@Override
	public void loadClassifyList() {
		// Calls loadClassifyList_new; the model's older loadClassifyList is not used by this
		// presenter.
		this.model.loadClassifyList_new(this);
	}

	@Override
	public void onSuccess(ClassifyEntityResult_New classifyList) {
		this.view.addClassifyData(classifyList);
	}

	@Override
	public void onFailure() {
		// The failure has no detail attached, so the view can only show a general error.
		this.view.loadingError();
	}



}
