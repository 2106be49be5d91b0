/*
 * Describes one playback session and acts as the parent of player action records. save links it to
 * the common log tag, gives it its own server-time movie tag, stores it and publishes it as
 * VCLogGlobal.moviePlayerLogCollect. Unlike the other collectors, it leaves the log counter and
 * the send check untouched.
 */
package cn.belrafen.cinema.vclog.logCollect;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class MoviePlayerLogCollect {
    // commonLog 的 _tag
    private String _tag;
    //本次播放日志的标识（服务器时间戳）
    private String _movieTag;
    // 日志发送状态   0 待发送  1：已经发送
    private String _status = "0";
    // 日志类型
    private String actionType_a_t;
    // 	cdn ip地址
    public String cdnIp_a_1;
    // 网络运营商
    public String ispName_a_2;
    //IP 地址
    public String ip_a_3;
    //网络类型
    public String networkType_a_4;
    //播放模式
    public String viewMode_a_5;
    //播放来源
    public String viewSource_a_6;
    //当前播放影片id
    public String movieId_a_7;
    //当前播放影片url
    public String movieUrl_a_8;
    public String aliPcdn_a_9;


    /**
     * The caller supplies the action type, whereas the other collectors fix theirs in a field
     * initializer.
     */
    public MoviePlayerLogCollect(String actionType) {
        this.actionType_a_t = actionType;
    }

    public String get_movieTag() {
        return _movieTag;
    }

    /**
     * Each call issues a fresh _movieTag, so player actions saved afterwards link to the new row.
     * CommonLogCollect.save also calls this again after it replaces the common log.
     */
    public boolean save() {
        PkLog.i("HHHH", "MoviePlayerLogCollect");
        if (VCLogGlobal.commonLogCollect == null) return false;
        PkLog.i("HHHH", "MoviePlayerLogCollect1");
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        _movieTag = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().moviePlayerLogOperator.saveToDB(this);
        VCLogGlobal.moviePlayerLogCollect = this;
        return true;
    }

    /**
     * Lists every field, including both tags and the status.
     */
    @Override
    public String toString() {
        return "MoviePlayerLogCollect{" +
                "_tag='" + _tag + '\'' +
                ", _movieTag='" + _movieTag + '\'' +
                ", _status='" + _status + '\'' +
                ", actionType_a_t='" + actionType_a_t + '\'' +
                ", cdnIp_a_1='" + cdnIp_a_1 + '\'' +
                ", ispName_a_2='" + ispName_a_2 + '\'' +
                ", ip_a_3='" + ip_a_3 + '\'' +
                ", networkType_a_4='" + networkType_a_4 + '\'' +
                ", viewMode_a_5='" + viewMode_a_5 + '\'' +
                ", viewSource_a_6='" + viewSource_a_6 + '\'' +
                ", movieId_a_7='" + movieId_a_7 + '\'' +
                ", movieUrl_a_8='" + movieUrl_a_8 + '\'' +
                ", aliPcdn_a_9='" + aliPcdn_a_9 + '\'' +
                '}';
    }


}
