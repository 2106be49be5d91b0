/*
 * Fetches one page of pay records through RequestManager and relays the outcome to the supplied
 * OnPayRecordCallBack, which ends up in exactly one of its two methods.
 */
package cn.belrafen.cinema.activity.web.mode;

import cn.belrafen.cinema.entity.user.PayRecordEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

/**
 * 支付记录网络请求实现
 */

public class PayRecordModelImpl implements PayRecordModel {

    @Override
    public void getPayRecordData(int start_index, int page_size, final OnPayRecordCallBack payRecordListener) {
        RequestManager.get_pay_record(start_index, page_size, new ObserverCallback<PayRecordEntity>() {
            @Override
            public void onFailed(String error) {
                // The error text is dropped, so the listener learns only that the request failed.
                payRecordListener.onFailure();
            }

            @Override
            public void onSuccess(PayRecordEntity entity) {
                payRecordListener.onPayRecordSuccess(entity);
            }
        });
    }
}
