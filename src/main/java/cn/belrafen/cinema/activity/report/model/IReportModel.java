package cn.belrafen.cinema.activity.report.model;

import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.ReportReplyBody;

/**
 * 举报接口
 */
public interface IReportModel {
    /**
     * 添加举报
     * @param getReportBody 举报需要的参数
     */
    void getReport(GetReportBody getReportBody, ReportCallback reportCallback);

    /**
     * 添加举报评论回复
     * @param reportReplyBody 举报评论回复需要的参数
     */
    void reportReply(ReportReplyBody reportReplyBody, ReportCallback reportCallback);
}
