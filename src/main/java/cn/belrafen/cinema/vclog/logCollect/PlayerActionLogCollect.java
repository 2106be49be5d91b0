/*
 * Holds one player event, with buffering times, positions, play time and an error code, tied to
 * both the common log and the current movie record. save needs both globals to be set. It copies
 * their tags, stamps the server time, stores the row, bumps the shared counter and runs a send
 * check.
 */
package cn.belrafen.cinema.vclog.logCollect;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class PlayerActionLogCollect {
    // commonLog 的 _tag
    private String _tag;
    // MoviePlayerLogCollect 的 _movieTag
    private String _movieTag;
    // 日志文件状态  0 待上传  1 已上传
    private String _status = "0";
    // 解码模式
    public String decodeType_p_1;
    //操作类型
    public String operateType_p_2;
    //播放状态
    public String isPlayStatus_p_3;
    // 缓冲开始时间
    public String bufferStartTime_p_4;
    // 缓冲结束时间
    public String bufferEndTime_p_5;
    // 开始位置
    public String startPosition_p_6;
    // 结束位置
    public String endPosition_p_7;
    // 播放总时长
    public String playTotalTime_p_8;
    // 错误码
    public String errorCode_p_9;
    private String logRecordTime_p_0;

    /**
     * Returns false without storing when either parent is missing, so an event arriving before any
     * movie record has been saved is dropped rather than stored with a null movie tag.
     */
    public boolean save() {
        PkLog.i("VCLogGlobal", "PlayerActionLogCollect");
        if (VCLogGlobal.commonLogCollect == null) {
            PkLog.i("VCLogGlobal", "VCLogGlobal.commonLogCollect == null");
            return false;
        }
        if (VCLogGlobal.moviePlayerLogCollect == null) {
            PkLog.i("VCLogGlobal", "VCLogGlobal.moviePlayerLogCollect == null");
            return false;
        }
        PkLog.i("VCLogGlobal", "PlayerActionLogCollect111");
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        // The movie tag comes from whichever movie record is global at save time, so events after
        // a new session link to that session.
        _movieTag = VCLogGlobal.moviePlayerLogCollect.get_movieTag();
        logRecordTime_p_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().playerActionLogOperator.saveToDB(this);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }

    /**
     * Includes only the p_1 to p_9 fields, not the tags, the status or the record time.
     */
    @Override
    public String toString() {
        return "PlayerActionLogCollect" +
                "{" +
                ", decodeType_p_1='" + decodeType_p_1 + '\'' +
                ", operateType_p_2='" + operateType_p_2 + '\'' +
                ", isPlayStatus_p_3='" + isPlayStatus_p_3 + '\'' +
                ", bufferStartTime_p_4='" + bufferStartTime_p_4 + '\'' +
                ", bufferEndTime_p_5='" + bufferEndTime_p_5 + '\'' +
                ", startPosition_p_6='" + startPosition_p_6 + '\'' +
                ", endPosition_p_7='" + endPosition_p_7 + '\'' +
                ", playTotalTime_p_8='" + playTotalTime_p_8 + '\'' +
                ", errorCode_p_9='" + errorCode_p_9 + '\'' +
                '}';
    }
}
