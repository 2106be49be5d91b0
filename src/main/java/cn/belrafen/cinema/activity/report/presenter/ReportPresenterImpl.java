/*
 * Connects a report view to ReportModelImpl. It passes itself as the model's callback, so each
 * network result comes back here and is relayed to the matching IReportView method. The view
 * reference is kept for the presenter's whole lifetime, and results are forwarded without any
 * check or change.
 */
package cn.belrafen.cinema.activity.report.presenter;

import cn.belrafen.cinema.activity.report.model.IReportModel;
import cn.belrafen.cinema.activity.report.model.ReportCallback;
import cn.belrafen.cinema.activity.report.model.ReportModelImpl;
import cn.belrafen.cinema.activity.report.view.IReportView;
import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.ReportReplyBody;
import cn.belrafen.cinema.entity.report.ReportResult;

/**
 * 举报接口的实现类
 */
public class ReportPresenterImpl implements IReportPresenter, ReportCallback {
    /**
     * Receives every result relayed from the model, including failures from both request kinds.
     */
    private IReportView mReportView;
    private IReportModel mReportModel;

    public ReportPresenterImpl(IReportView iReportView) {
        mReportView = iReportView;
        // Each presenter creates its own model, so the model cannot be swapped from outside.
        mReportModel = new ReportModelImpl();
    }

    @Override
    public void getReport(GetReportBody getReportBody) {
        // Passing this as the callback routes the model's answer back to getReportSuccess or
        // onFailed below.
        mReportModel.getReport(getReportBody, this);
    }

    @Override
    public void getReportSuccess(ReportResult reportResult) {
        mReportView.getReportSuccess(reportResult);
    }

    @Override
    public void onFailed(String desc) {
        mReportView.onFailed(desc);
    }

    /**
     * 举报评论的回复
     *
     * @param reportReplyBody
     */
    @Override
    public void reportReply(ReportReplyBody reportReplyBody) {
        // The reply result returns through reportReplySuccess, and failures share onFailed with
        // getReport.
        mReportModel.reportReply(reportReplyBody, this);
    }

    /**
     * 举报评论回复成功
     * @param reportResult
     */
    @Override
    public void reportReplySuccess(ReportResult reportResult) {
        mReportView.reportReplySuccess(reportResult);
    }
}
