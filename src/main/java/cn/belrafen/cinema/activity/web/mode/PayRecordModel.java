/*
 * Model contract for requesting one page of pay records asynchronously.
 */
package cn.belrafen.cinema.activity.web.mode;

/**
 * 支付记录model
 */

public interface PayRecordModel {
    void getPayRecordData(int start_index, int page_size, OnPayRecordCallBack payRecordListener);
}
