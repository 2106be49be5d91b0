/*
 * Entry point a view uses to request the classification list, with no parameters.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.presenter;

public interface ClassifyPresenter {
	void loadClassifyList();
}
