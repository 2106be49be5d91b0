/*
 * Captures the shared context that the other log records are tied to: terminal category, channel,
 * uid, phone, login status and app version, plus device details when the category is "3". save
 * compares this instance with the one held in VCLogGlobal.commonLogCollect. When something
 * differs, it passes the old tag to updateStatus with "1", stores this instance under a fresh
 * server-time tag, makes it the global instance and resets the log counter. The other collectors
 * read their tag from that global, so they return false until a first save has run.
 */
package cn.belrafen.cinema.vclog.logCollect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.belrafen.cinema.utils.HttpHeadersSaver;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;

public class CommonLogCollect {
    //终端类型，"3" 时采集设备信息
    private String terminalCategory_t_1;
    // 服务器时间戳，作为关联标识
    public String _tag;
    // 日志发送状态 0 待发送  1：已经发送
    private String _status = "0";
    //是否低内存设备
    private String deviceInfo_t_2;
    //机型
    private String deviceType_t_3;
    //手机系统版本
    private String osVersion_t_4;
    //设备UID
    private String uid_t_6;
    //渠道
    private String channelId_t_5;
    //手机号码
    private String userPhone_t_7;
    //用户登录状态  0---表示没有登录  1---表示已经登录
    private String userStatus_t_8;
    //APP版本号
    private String appVersion_t_9;
    //系统版本
    private String deviceVersion_t_10;
    // 	盒子编号
    private String boxNumber_t_11;
    // 用户ID
    private String userId_t_12;
    //第三方标识
    private String oaId_t_13;

    /**
     * terminalCategory must be non-null because equals is called on it. For any category other
     * than "3", the device fields, userId and oaId stay null, which the null-tolerant comparisons
     * in save accept.
     */
    public CommonLogCollect(Context context, String terminalCategory, String channelId, String userPhone, String userStatus, String appVersion, String uid, String userId) {
        PkLog.d("CommonLogCollect", "create CommonLogCollect userId = " + userId);
        _status = "0";
        this.terminalCategory_t_1 = terminalCategory;
        this.channelId_t_5 = channelId;
        this.uid_t_6 = uid;
        this.userPhone_t_7 = userPhone;
        this.userStatus_t_8 = userStatus;
        this.appVersion_t_9 = appVersion;
        if (this.terminalCategory_t_1.equals("3")) {
            // The low-RAM, model and OS version values each fall back to an empty string when
            // StringUtils.isNull reports them null, so those three fields are non-null after this
            // branch.
            String aLong = AppUtil.isLowRamDeviceValue(context);
            if(StringUtils.isNull(aLong)){
                aLong = "";
            }
            deviceInfo_t_2 = aLong;

            String deviceModel = DeviceUtils.getDeviceModel();
            if(StringUtils.isNull(deviceModel)){
                deviceModel = "";
            }
            deviceType_t_3 = deviceModel;

            String systemVersionName = DeviceUtils.getSystemVersion();
            if(StringUtils.isNull(systemVersionName)){
                systemVersionName = "";
            }
            osVersion_t_4 = systemVersionName;
            // deviceVersion_t_10 keeps the raw system version, while osVersion_t_4 gets an
            // "Android_" prefix below, so the two fields can hold different text for the same
            // version.
            deviceVersion_t_10 = DeviceUtils.getSystemVersion();
            boxNumber_t_11 = Build.SERIAL;
            this.userId_t_12 = userId;
            oaId_t_13 = HttpHeadersSaver.oaId();

            PkLog.i("CommonLogCollect", "this.deviceVersion_t_10:" + deviceVersion_t_10);
            // The prefix is added at most once: "10" becomes "Android_10", while a value already
            // containing "Android_" is kept as it is.
            if (!osVersion_t_4.contains("Android_")) {
                osVersion_t_4 = "Android_" + osVersion_t_4;
            }

            PkLog.i("CommonLogCollect", "this.deviceType_t_3:" + deviceType_t_3);
            PkLog.i("CommonLogCollect", "this.osVersion_t_4:" + osVersion_t_4);
        }
    }

    /**
     * Other collectors copy this into their own _tag so their rows link to this record; it stays
     * null until save assigns one.
     */
    public String get_tag() {
        return _tag;
    }

    /**
     * With forceSave, or when there is no global instance yet, this always saves. Otherwise it
     * saves only if some field differs from the global instance. The comparison runs outside the
     * try; the device fields and user id may be null, the other compared fields must be non-null.
     */
    public void save(boolean forceSave) {
        boolean needSave = true;
        if (!forceSave && VCLogGlobal.commonLogCollect != null) {
            //与当前全局公共日志逐项比较，有不同才重新保存
            needSave = false;
            if (!terminalCategory_t_1.equals(VCLogGlobal.commonLogCollect.terminalCategory_t_1)) {
                needSave = true;
            }
            // Each check after the first runs only while needSave is still false, so the first
            // difference found ends the comparison.
            if (!needSave && !TextUtils.equals(deviceInfo_t_2, VCLogGlobal.commonLogCollect.deviceInfo_t_2)) {
                needSave = true;
            }
            if (!needSave && !TextUtils.equals(deviceType_t_3, VCLogGlobal.commonLogCollect.deviceType_t_3)) {
                needSave = true;
            }
            if (!needSave && !TextUtils.equals(osVersion_t_4, VCLogGlobal.commonLogCollect.osVersion_t_4)) {
                needSave = true;
            }
            if (!needSave && !channelId_t_5.equals(VCLogGlobal.commonLogCollect.channelId_t_5)) {
                needSave = true;
            }
            if (!needSave && !uid_t_6.equals(VCLogGlobal.commonLogCollect.uid_t_6)) {
                needSave = true;
            }
            if (!needSave && !userPhone_t_7.equals(VCLogGlobal.commonLogCollect.userPhone_t_7)) {
                needSave = true;
            }
            if (!needSave && !userStatus_t_8.equals(VCLogGlobal.commonLogCollect.userStatus_t_8)) {
                needSave = true;
            }
            if (!needSave && !appVersion_t_9.equals(VCLogGlobal.commonLogCollect.appVersion_t_9)) {
                needSave = true;
            }

            if (!needSave && !TextUtils.equals(deviceVersion_t_10, VCLogGlobal.commonLogCollect.deviceVersion_t_10)) {
                needSave = true;
            }
            if (!needSave && !TextUtils.equals(boxNumber_t_11, VCLogGlobal.commonLogCollect.boxNumber_t_11)) {
                needSave = true;
            }
            if (!needSave && !TextUtils.equals(userId_t_12, VCLogGlobal.commonLogCollect.userId_t_12)) {
                needSave = true;
            }
            if (!needSave && !TextUtils.equals(oaId_t_13, VCLogGlobal.commonLogCollect.oaId_t_13)) {
                needSave = true;
            }
        }
        if (needSave) {
            try {
                // The previous global record's tag is sent to updateStatus with "1" before this
                // instance replaces it.
                if (VCLogGlobal.commonLogCollect != null) {
                    PkLog.i("CommonLogCollect", "VCLogGlobal.commonLogCollect._tag:" + VCLogGlobal.commonLogCollect._tag);
                    VCLogGlobal.getInstance().commonLogOperator.updateStatus(VCLogGlobal.commonLogCollect._tag, "1");
                }
                // A new tag is taken from the server time on each save, so records saved from now
                // on link to the new row and earlier rows keep the old tag.
                _tag = VCLogGlobal.getInstance().getServerTimeStamp() + "";
                PkLog.i("CommonLogCollect", "this._tag:" + _tag);
                VCLogGlobal.getInstance().commonLogOperator.saveTODB(this);
                // This instance becomes the global one only after saveTODB returns; if saveTODB
                // throws, the previous global stays in place even though updateStatus has already
                // run.
                VCLogGlobal.commonLogCollect = this;
                PkLog.i("CommonLogCollect", "VCLogGlobal.commonLogCollect:" + VCLogGlobal.commonLogCollect);
                // Resets the shared count that the ad, download, player action, start-up and user
                // action saves increment, so counting starts again under the new common record.
                VCLogGlobal.LOG_NUMBER = 0;
                // The current movie record is saved again so it picks up the new common tag and a
                // new movie tag, and player actions saved afterwards link to that fresh row.
                if (VCLogGlobal.moviePlayerLogCollect != null) {
                    VCLogGlobal.moviePlayerLogCollect.save();
                }
            } catch (Exception e) {
                // Any exception in these steps goes to the error collector instead of being
                // thrown, so the caller cannot tell whether the save took place.
                ExceptionErrorCollectManager.getInstance().collectError(e);
            }
        }
    }

}
