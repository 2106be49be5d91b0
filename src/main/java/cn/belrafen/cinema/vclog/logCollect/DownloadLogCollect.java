/*
 * Holds one download event record. save links it to the current common log by tag, stamps the
 * server time, stores it through the download operator, bumps the shared log counter and runs a
 * send check.
 */
package cn.belrafen.cinema.vclog.logCollect;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.io.Serializable;

public class DownloadLogCollect implements Serializable {

    public String movieId_a_7;
    public String movieUrl_a_8;
    public String downloadStartTime_a_9;
    public String downloadDataAmount_a_12;
    public String downloadAverageSpeed_a_13;
    public String isDownloadStatus_a_11;


    public String downloadEndTime_a_10;
    //下载来源
    public String downloadSource_a_6;
    //网络类型
    public String networkType_a_4;
    //存储位置
    public String storagaPath_a_14;
    //cdn ip
    public String cdnIp_a_1;
    private String _tag;
    // 日志文件状态  0 待发送  1 已发送
    private String _status = "0";
    // 日志类型，下载为 3
    private String actionType_a_t = "3";
    // 网络运营商
    private String ispName_a_2 = DeviceUtils.getOperatorName(VCLogGlobal.getInstance().mContext);
    //本机 IPv4 地址
    private String ip_a_3 = NetworkUtil.getLocalIPV4Address();

    // 下载模式
    private String downloadMode_a_5 = "0";


    private String logRecordTime_a_0;


    /**
     * Returns false and stores nothing while no common log is set.
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) return false;
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().downloadLogOperator.saveToDB(this);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }

}
