/*
 * Callback through which the pay record model reports a loaded record or a failure.
 */
package cn.belrafen.cinema.activity.web.mode;

import cn.belrafen.cinema.entity.user.PayRecordEntity;

/**
 * 支付记录回调
 */

public interface OnPayRecordCallBack {

    void onPayRecordSuccess(PayRecordEntity payRecord);

    void onFailure();

}
