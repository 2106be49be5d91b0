package cn.belrafen.cinema.activity.report.view;

import cn.belrafen.cinema.entity.report.ReportResult;

/**
 * 举报视图接口
 */
public interface IReportView {
    /**
     * 获取举报成功
     * @param reportResult 成功返回
     */
    void getReportSuccess(ReportResult reportResult);

    /**
     * 失败
     * @param desc String
     */
    void onFailed(String desc);

    /**
     * 评论回复的举报成功
     * @param reportResult
     */
    void reportReplySuccess(ReportResult reportResult);
}
