/*
 * Declares the two report submissions a view can start, each handed to the model.
 */
package cn.belrafen.cinema.activity.report.presenter;

import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.ReportReplyBody;

/**
 * 举报的接口
 */
public interface IReportPresenter {
    /**
     * 提交举报
     * @param getReportBody body
     */
    void getReport(GetReportBody getReportBody);

    void reportReply(ReportReplyBody body);
}
