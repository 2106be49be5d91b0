/*
 * Connects an IRenewView to a RenewModel by acting as the model's RenewCallback. Each request
 * method passes this presenter to the model, and each success or failure callback is forwarded
 * unchanged to the view. The presenter builds its own RenewModel, so each presenter has a separate
 * model.
 */
package cn.belrafen.cinema.activity.renew.presenter;

import cn.belrafen.cinema.activity.renew.model.IRenewModel;
import cn.belrafen.cinema.activity.renew.model.RenewCallback;
import cn.belrafen.cinema.activity.renew.model.RenewModel;
import cn.belrafen.cinema.activity.renew.view.IRenewView;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;

public class RenewPresenter implements IRenewPresenter, RenewCallback{

    IRenewModel renewModel;
    /**
     * Set once in the constructor and called for every result, so it must be non-null before any
     * request completes.
     */
    IRenewView renewView;

    public RenewPresenter(IRenewView renewView){
        renewModel = new RenewModel();
        this.renewView = renewView;
    }

    @Override
    public void getCategoryByType(String type) {
        // Passing this makes the presenter's callback methods the receivers of the model's result.
        renewModel.getCategoryByType(type,this);
    }

    @Override
    public void getCategoryByTypeSuccess(RenewCategoryTypeEntity renewCategoryTypeEntity) {
        renewView.getCategoryByTypeSuccess(renewCategoryTypeEntity);
    }

    @Override
    public void getCategoryValueById(String type, String category_id, int page_number, int page_count, int line_number) {
        renewModel.getCategoryValueById(type,category_id,page_number,page_count,line_number,this);
    }

    @Override
    public void getCategoryValueByIdSuccess(RenewCategoryDetailEntity renewCategoryDetailEntity) {
        renewView.getCategoryValueByIdSuccess(renewCategoryDetailEntity);
    }

    @Override
    public void getTraillerPlayUrl(String trailler_id) {
        renewModel.getTraillerPlayUrl(trailler_id,this);
    }

    @Override
    public void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity) {
        renewView.getTraillerPlayUrlSuccess(traillerPlayUrlEntity);
    }

    /**
     * All three requests share this one failure path, so the view receives only the message.
     */
    @Override
    public void onFailed(String message) {
        renewView.onFailed(message);
    }
}
