/*
 * Holds one start-up record, with launch details set by the caller and network, memory and CPU
 * values read when the object is built. save links it to the current common log, stamps the server
 * time, stores it, bumps the shared counter and runs a send check.
 */
package cn.belrafen.cinema.vclog.logCollect;

import android.os.Build;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SDCardHelper;

public class StartUpLogCollect {

    public String _tag;
    // 日志类型，开机为 0
    private String actionType_a_t = "0";
    // 启动方式
    public String startKind_a_1;
    // 启动时间
    public String startTime_a_2;
    //  推送 ID
    public String pushId_a_3;
    // GPS 信息
    public String gps_a_6;
    // 已安装应用包名列表
    public String packageNames_a_10;
    // 	本机 IPv4 地址
    private String ip_a_4 = "" + NetworkUtil.getLocalIPV4Address();
    // 	是否为 WiFi
    private String networkType_a_5 = "" + NetworkUtil.isWifi(VCLogGlobal.getInstance().mContext);
    //总内存
    private String totalMemory_a_7 = "" + SDCardHelper.getTotalMemorySize(VCLogGlobal.getInstance().mContext);
    // 由 getOccupyMemorySize 取得的内存大小
    private String freeMemory_a_8 = "" + SDCardHelper.getOccupyMemorySize(VCLogGlobal.getInstance().mContext);
    // 	CPU ABI
    private String cpuInfo_a_9 = Build.CPU_ABI;
    // 日志文件状态  0 待上传  1 已上传
    private String _status = "0";

    private String logRecordTime_a_0;

    /**
     * Returns false and stores nothing until a common log exists.
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) return false;
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().startUpLogOperator.saveToDB(this);
        PkLog.i("HHHH", "StartUpLogCollect this._tag:" + _tag);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
