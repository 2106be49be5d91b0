/*
 * Sends report requests through RequestManager and forwards each outcome to the ReportCallback it
 * is given, holding no state of its own. getReport calls inform_criticism and reports success with
 * getReportSuccess. reportReply calls report_reply and reports success with reportReplySuccess.
 * Both send errors to the shared onFailed, so the caller tells the two paths apart only by which
 * success method fires.
 */
package cn.belrafen.cinema.activity.report.model;

import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.ReportReplyBody;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

/**
 * 举报接口的实现类
 */
public class ReportModelImpl implements IReportModel {
    @Override
    public void getReport(GetReportBody getReportBody, ReportCallback reportCallback) {
        // The anonymous observer captures reportCallback, and that callback is invoked whenever
        // the request finishes.
        RequestManager.inform_criticism(getReportBody, new ObserverCallback<ReportResult>() {
            @Override
            public void onFailed(String error) {
                //失败
                 reportCallback.onFailed(error);
            }

            @Override
            public void onSuccess(ReportResult result) {
                //成功
                 reportCallback.getReportSuccess(result);
            }
        });
    }

    /**
     * 举报评论回复
     * @param reportReplyBody
     * @param reportCallback
     */
    @Override
    public void reportReply(ReportReplyBody reportReplyBody, ReportCallback reportCallback) {
        // Same pattern as getReport, but success goes to reportReplySuccess instead of
        // getReportSuccess.
        RequestManager.report_reply(reportReplyBody, new ObserverCallback<ReportResult>() {
            @Override
            public void onFailed(String error) {
                //失败
                reportCallback.onFailed(error);
            }

            @Override
            public void onSuccess(ReportResult result) {
                //成功
                reportCallback.reportReplySuccess(result);
            }
        });
    }
}
