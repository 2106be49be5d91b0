/*
 * Sits between the view and SplendidPreviewModel. It forwards each request to the model and passes
 * itself as the callback. It then relays every result or failure straight to the view it was built
 * with. The model is created here for each presenter, while the view comes from the constructor.
 * The view must be non-null, since each callback method dereferences it without a check.
 */
package cn.belrafen.cinema.activity.splendidpreview.presenter;

import cn.belrafen.cinema.activity.splendidpreview.model.ISplendidPreviewModel;
import cn.belrafen.cinema.activity.splendidpreview.model.SplendidPreviewCallback;
import cn.belrafen.cinema.activity.splendidpreview.model.SplendidPreviewModel;
import cn.belrafen.cinema.activity.splendidpreview.view.ISplendidPreviewView;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;

public class SplendidPreviewPresenter implements ISplendidPreviewPresenter,SplendidPreviewCallback {
    /**
     * Each presenter holds its own model instance; using a different ISplendidPreviewModel means
     * changing this initializer.
     */
    ISplendidPreviewModel splendidPreviewModel = new SplendidPreviewModel();
    ISplendidPreviewView splendidPreviewView;

    public SplendidPreviewPresenter(ISplendidPreviewView iSplendidPreviewView){
        this.splendidPreviewView = iSplendidPreviewView;
    }
    @Override
    public void getCategoryValueById(String type, String category_id, int page_number, int page_count, int line_number, String play_records) {
        // Passing this as the callback routes the outcome back through getCategoryValueByIdSuccess
        // or onFailed below.
        splendidPreviewModel.getCategoryValueById(type,category_id,page_number,page_count,line_number,play_records,this);
    }

    @Override
    public void getCategoryValueByIdSuccess(RenewCategoryDetailEntity renewCategoryDetailEntity) {
        splendidPreviewView.getCategoryValueByIdSuccess(renewCategoryDetailEntity);
    }

    /**
     * 获取预告片的播放地址
     * @param trailler_id
     */
    @Override
    public void getTraillerPlayUrl(String trailler_id) {
        // Same routing as the list request: the outcome arrives in getTraillerPlayUrlSuccess or
        // onFailed.
        splendidPreviewModel.getTraillerPlayUrl(trailler_id,this);
    }

    @Override
    public void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity) {
        splendidPreviewView.getTraillerPlayUrlSuccess(traillerPlayUrlEntity);
    }
    @Override
    public void onFailed(String message) {
        // A failure from either request ends up in the view's single onFailed.
        splendidPreviewView.onFailed(message);
    }
}
