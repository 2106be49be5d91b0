/*
 * Requests the newest app info through a Retrofit service built for the app base URL, sending the
 * channel number, version code, platform and stored phone. needUpdate then decides from that
 * AppInfo whether to offer the update.
 */
package cn.belrafen.cinema.utils.update

import cn.belrafen.cinema.entity.AppInfo
import cn.belrafen.cinema.network.Request

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.util.AppUtil
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.request.Network
import com.belrafen.vcinemalibrary.utils.SPUtils

import io.reactivex.Observable

class UpdateManager {
    private var versionCode = 0
    private fun getVersionCode(): Int {
        // The field is never assigned in this class, so it stays 0 and the installed app's version
        // code is used.
        return if (versionCode <= 0) AppUtil.getAppVersionCode() else versionCode
    }

    fun getUpdateObservable(): Observable<AppInfo> {
        val baseUrl = Network.getAppBaseUrl()
        val request: Request = HttpManager.getRetrofitInstance(Request::class.java,baseUrl)
        return request.getNewAppObservable(com.belrafen.vcinemalibrary.utils.AppUtil.getChannelNo(NetLibrary.applicationContext),
            getVersionCode(),
            PumpkinParameters.platform,
            SPUtils.getInstance().getString("USER_PHONE"))
    }

    /**
     * Returns false when species or path is missing, or when the installed version is at least
     * species (installed 120, species "120" gives false). It also returns false for a non-forced
     * update once its UpdateSharedUtil count exceeds 4. A non-numeric species makes toInt throw.
     */
    fun needUpdate(info: AppInfo): Boolean {
        if (info.species.isNullOrEmpty() || info.path.isNullOrEmpty()) {
            return false
        }
        // 已是最新版本
        if (getVersionCode() >= info.species.toInt()) {
            return false
        }

        /**
         * 是否强制更新
         */
        if (info.isForceUpdate != 1 && UpdateSharedUtil.getCount(info.species.toInt()) > 4) return false

        return true
    }
}
