package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 * Hands the older classify answer to the model's listener: the result, or onFailure.
 */
class ClassifyCallback extends ObserverCallback<ClassifyEntityResult> {
    final ClassifyModelImpl model;
    final OnLoadClassifyListListener listener;

    ClassifyCallback(ClassifyModelImpl model, OnLoadClassifyListListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ClassifyEntityResult result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailed(String message) {
        listener.onFailure();
    }
}
