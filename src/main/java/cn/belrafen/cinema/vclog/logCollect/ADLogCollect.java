/*
 * Holds one ad event record. On save it stamps the record with the current common-log tag and the
 * server time, stores it through the ad operator, and bumps the shared log counter before running
 * a send check.
 */
package cn.belrafen.cinema.vclog.logCollect;

import cn.belrafen.cinema.vclog.VCLogGlobal;

public class ADLogCollect {

    //广告来源
    public String adSource_a_1;
    //广告URL
    public String adUrl_a_3;
    //广告号
    public String adNumber_a_2;
    //广告访问状态
    public String openStatus_a_5;
    //广告操作位置
    public String displayPosition_a_4;
    //广告操作行为
    public String adActioDetail_a_6;
    // 表ID
    private int _id;
    //与 commonLog 关联的 _tag
    private String _tag;
    // 日志文件状态  0 待发送  1 已发送
    private String _status = "0";
    // 日志类型，广告为 4
    private String actionType_a_t = "4";
    // 日志记录时间（时间戳格式）
    private String logRecordTime_a_0;

    /**
     * Returns false and stores nothing while no common log exists, because there is no tag to link
     * to. Otherwise it returns true once the store, counter and send check have run.
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) return false;
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().adLogOperator.saveToDB(this);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }

}
