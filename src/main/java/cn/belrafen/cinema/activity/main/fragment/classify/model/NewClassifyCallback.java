package cn.belrafen.cinema.activity.main.fragment.classify.model;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 * Hands the newer classify answer to the model's listener: the result, or onFailure.
 */
class NewClassifyCallback extends ObserverCallback<ClassifyEntityResult_New> {
    final ClassifyModelImpl model;
    final New_OnLoadClassifyListListener listener;

    NewClassifyCallback(ClassifyModelImpl model, New_OnLoadClassifyListListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ClassifyEntityResult_New result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailed(String message) {
        listener.onFailure();
    }
}
