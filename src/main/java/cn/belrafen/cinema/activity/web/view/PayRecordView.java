/*
 * UI contract that receives either a loaded pay record entity or an error notice.
 */
package cn.belrafen.cinema.activity.web.view;

import cn.belrafen.cinema.entity.user.PayRecordEntity;

/**
 * 支付记录界面UI
 */

public interface PayRecordView {

    void getPayRecordData(PayRecordEntity PayRecord);

    void loadError();
}
