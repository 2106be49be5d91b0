package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 * Hands the category page answer to the model's listener: the result, or onFailure.
 */
class CategoryCallback extends ObserverCallback<CategoryResult> {
    final CategoryModelImpl model;
    final OnLoadCategoryListListener listener;

    CategoryCallback(CategoryModelImpl model, OnLoadCategoryListListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(CategoryResult result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailed(String message) {
        listener.onFailure();
    }
}
