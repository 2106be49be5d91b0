/*
 * Gives the PumpkinLogLibrary setter the same device, user, memory, IP and operator values as the
 * other two application classes, from the same singletons and SPUtils. It installs two
 * interceptors for the log library's HTTP client: log collection and backtrack. ParamsInterceptor,
 * which NetLibrarySetterImp adds, is not installed here. IP and operator stay empty strings until
 * the splash flag is stored as false.
 */
package cn.belrafen.cinema.application

import cn.belrafen.cinema.pumpkin_log.backtrack.BacktrackSlsInterceptor
import cn.belrafen.cinema.utils.HttpLogCollectInterceptor
import cn.belrafen.cinema.utils.singleton.LoginUserManager

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.pumpkin_log.PumpkinLogLibrary
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.request.ApiControl
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DeviceUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SDCardHelper
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class PumpkinLogLibraryImp : PumpkinLogLibrary.DataSetter {

    override fun getDeviceId(): String {
        return UserInfoGlobal.getInstance().getmDeviceId()
    }

    override fun getChannel(): String {
        return AppUtil.getChannelNo(NetLibrary.applicationContext)
    }

    /**
     * Adds nothing, so no network-level interceptor is installed for the log client.
     */
    override fun addYourNetInterceptor(manager: HttpManager.Companion) {
    }

    /**
     * Interceptors are added in this order: HTTP log collection, then backtrack logging.
     */
    override fun addYourInterceptor(manager: HttpManager.Companion) {
        manager.addInterceptor(HttpLogCollectInterceptor())
        //回溯 http请求日志
        manager.addInterceptor(BacktrackSlsInterceptor())
    }

    override fun getNetworkType(): String {
        // Boolean.toString gives "true" or "false". The value says whether the device is on Wi-Fi,
        // not which network type it uses.
        return NetworkUtil.isWifi(BaseApplication.getContext()).toString()
    }

    override fun getLogBaseUrl(): String {
        return ApiControl.POST_LOG
    }

    override fun getTerminal_category(): String {
        return "3"
    }

    override fun getUserId(): Int {
        return UserInfoGlobal.getInstance().userId
    }

    override fun isLowRamDeviceValue(): String {
        return AppUtil.isLowRamDeviceValue(BaseApplication.getContext());
    }

    override fun getIspName(): String {
        // Reads the same splash flag, defaulting to true, as isAgreePolicy in NetLibrarySetterImp.
        // The operator is only queried after the flag is stored as false.
        return if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            DeviceUtils.getOperatorName(BaseApplication.getContext())
        } else {
            ""
        }

    }

    override fun getIp(): String {
        // A null address becomes the text "null" through the concatenation. Before the flag is set
        // to false, the result is "".
        return if (!SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            "" + NetworkUtil.getLocalIPV4Address()
        } else {
            ""
        }

    }

    override fun getUserState(): Int {
        return LoginUserManager.getInstance().userInfo.user_vip_state
    }

    override fun getTotalMemory(): String {
        return SDCardHelper.getTotalMemorySize(BaseApplication.getContext()).toString()
    }

    override fun getFreeMemory(): String {
        return SDCardHelper.getOccupyMemorySize(BaseApplication.getContext()).toString()
    }

    override fun getUserPhone(): String {
        return LoginUserManager.getInstance().userInfo.user_phone_noscreat
    }

    /**
     * No separate log user id is supplied, so the field is an empty string.
     */
    override fun getLogUserIdForXmovie(): String {
        return ""
    }

}
