package cn.belrafen.cinema.activity.report.model;

import cn.belrafen.cinema.entity.report.ReportResult;

/**
 * 举报回调
 */
public interface ReportCallback {
    /**
     * 添加举报成功
     * @param reportResult 举报成功返回
     */
    void getReportSuccess(ReportResult reportResult);

    /**
     * 失败
     * @param str 返回string
     */
    void onFailed(String error);
    /**
     * Receives the server result of a comment-reply report request.
     */
    void reportReplySuccess(ReportResult reportResult);
}
