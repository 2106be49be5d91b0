/*
 * Connects a PayRecordView to PayRecordModelImpl. loadPayRecordList asks the model for a page and
 * passes this presenter as the callback. The two callback methods then forward either the entity
 * or a failure to the view.
 */
package cn.belrafen.cinema.activity.web.presenter;

import cn.belrafen.cinema.activity.web.mode.OnPayRecordCallBack;
import cn.belrafen.cinema.activity.web.mode.PayRecordModel;
import cn.belrafen.cinema.activity.web.mode.PayRecordModelImpl;
import cn.belrafen.cinema.activity.web.view.PayRecordView;
import cn.belrafen.cinema.entity.user.PayRecordEntity;

/**
 * 处理支付记录界面的操作
 */

public class PayRecordPresenterImpl implements PayRecordPresenter, OnPayRecordCallBack {

    private PayRecordView historyView;
    private PayRecordModel payRecordModel;

    public PayRecordPresenterImpl(PayRecordView historyView) {
        this.payRecordModel = new PayRecordModelImpl();
        this.historyView = historyView;
    }

    @Override
    public void loadPayRecordList(int start_index, int page_size) {
        // Passing this routes the model's result back into onPayRecordSuccess or onFailure below.
        payRecordModel.getPayRecordData(start_index, page_size,this);
    }

    @Override
    public void onPayRecordSuccess(PayRecordEntity payRecord) {
        historyView.getPayRecordData(payRecord);
    }

    @Override
    public void onFailure() {
        historyView.loadError();
    }
}
