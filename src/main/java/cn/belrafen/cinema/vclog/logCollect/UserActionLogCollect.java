/*
 * Holds one user operation with its detail, start and end times and button states. save links it
 * to the current common log, stamps the server time, stores it through the user action operator
 * and counts it toward the next send check.
 */
package cn.belrafen.cinema.vclog.logCollect;

import cn.belrafen.cinema.vclog.VCLogGlobal;

public class UserActionLogCollect {

    // 日志文件状态  0 待发送  1 已发送
    private String _status = "0";
    private String _tag;
    // 日志类型，用户操作为 2
    public String actionType_a_t = "2";
    // 操作详情
    public String actionDetail_a_1;
    // 操作开始时间
    public String actionStartTime_a_2;
    // 操作结束时间
    public String actionEndTime_a_3;
    // 按钮的状态
    public String actionStatus_a_4;
    // 按钮的其他状态
    public String actionStatus_a_5;

    private String logRecordTime_a_0;

    /**
     * Returns false without storing while no common log is set.
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) return false;
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().userActionLogOperator.saveToDB(this);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
