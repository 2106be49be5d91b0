/*
 * Presenter contract that loads a page of pay records for display.
 */
package cn.belrafen.cinema.activity.web.presenter;

/**
 * 支付记录界面操作接口
 */

public interface PayRecordPresenter {

    void loadPayRecordList(int start_index, int page_size);
}
