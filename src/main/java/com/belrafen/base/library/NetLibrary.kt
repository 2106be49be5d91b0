/*
 * Holds the process-wide network configuration: the app calls init once with its Application and a
 * DataSetter, and the companion object then answers every DataGetter query by forwarding to that
 * setter. init also registers the app's extra interceptors on HttpManager, sets the app type from
 * getChannelName, and calls SessionManager to move the old session. Because dataGetter and
 * appContext are lateinit, any getter, applicationContext or initPdnsSdk used before init throws
 * UninitializedPropertyAccessException.
 */
package com.belrafen.base.library

import android.app.Application
import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.terminal.Version
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.interceptor.PdnsManager
import com.belrafen.base.library.http.interceptor.SessionManager

class NetLibrary {
    /**
     * These are values the host app supplies on demand. Each companion override below calls
     * straight through to the instance passed to init, except getUserId.
     */
    interface DataGetter {
        fun getChannel(): String
        fun platform(): Int
        fun getApiBaseUrl(): String
        fun getLogBaseUrl(): String
        fun getOauthBaseUrl(): String
        fun getUserId(): Int
        fun getUserPhone(): String
        fun getDeviceId(): String
        fun canUseCharles(): Boolean
        fun openHttpLog(): Boolean
        fun setCidToSP(cid:String)
        fun getCidFromSp():String
        fun addBelrafenInterceptor() :Boolean
        fun isAgreePolicy():Boolean
        fun getOldSessionId(): String
    }

    /**
     * Adds two hooks that init calls once, passing the HttpManager companion, so the app can fill
     * HttpManager's interceptor lists; OkHttpInstance reads those lists only once, when it is
     * first initialized.
     */
    interface DataSetter : DataGetter {
        fun addYourInterceptor(httpManager: HttpManager.Companion)
        fun addYourNetInterceptor(httpManager: HttpManager.Companion)
    }

    companion object :NetLibrary.DataGetter{
        override fun addBelrafenInterceptor(): Boolean {
            return dataGetter.addBelrafenInterceptor()
        }

        override fun isAgreePolicy(): Boolean {
            return dataGetter.isAgreePolicy()
        }

        const val apiVersion = "5.1.9"
        private lateinit var dataGetter:DataGetter
        private lateinit var appContext: Application
        val applicationContext: Application
        get() = appContext

        // Callers read these as properties as well as through the DataGetter functions.
        val userId: Int @JvmName("userId") get() = getUserId()
        val deviceId: String @JvmName("deviceId") get() = getDeviceId()
        val channel: String @JvmName("channel") get() = getChannel()
        val channelName: String @JvmName("channelName") get() = getChannelName()
        val apiBaseUrl: String @JvmName("apiBaseUrl") get() = getApiBaseUrl()
        val logBaseUrl: String @JvmName("logBaseUrl") get() = getLogBaseUrl()
        val isAgreePolicy: Boolean @JvmName("isAgreePolicyValue") get() = isAgreePolicy()

        override fun getChannel(): String {
            return dataGetter.getChannel()
        }

        override fun getDeviceId(): String {
            return dataGetter.getDeviceId()
        }

        override fun platform(): Int {
            return dataGetter.platform()
        }

        override fun getApiBaseUrl(): String {
            return dataGetter.getApiBaseUrl()
        }

        override fun getLogBaseUrl(): String {
            return dataGetter.getLogBaseUrl()
        }

        override fun getOauthBaseUrl(): String {
            return dataGetter.getOauthBaseUrl()
        }

        /**
         * A non-zero SessionManager.userIdForGetSession overrides the app's id: when it is 0 the
         * app's value is returned, and when it is 42 the result is 42 whatever the app reports.
         */
        override fun getUserId(): Int {
            return if (SessionManager.userIdForGetSession==0) dataGetter.getUserId()
            else SessionManager.userIdForGetSession
        }

        override fun getUserPhone(): String {
            return dataGetter.getUserPhone()
        }

        override fun canUseCharles(): Boolean {
           return dataGetter.canUseCharles()
        }

        override fun setCidToSP(cid: String) {
            dataGetter.setCidToSP(cid)
        }
        override fun getCidFromSp(): String {
            return dataGetter.getCidFromSp()
        }

        override fun getOldSessionId(): String {
            return dataGetter.getOldSessionId()
        }

        override fun openHttpLog(): Boolean {
            return dataGetter.openHttpLog()
        }

        /**
         * Order matters: dataGetter and appContext are set first because getChannelName calls
         * platform() on dataGetter, and the interceptor hooks must run before OkHttpInstance is
         * first used so that its client includes them.
         */
        fun init(appContext: Application, dataSetter: DataSetter) {
            this.dataGetter = dataSetter
            this.appContext = appContext
            UtilLibrary.initContext(appContext)
            Version.setAppType(getChannelName())
            dataSetter.addYourInterceptor(HttpManager)
            dataSetter.addYourNetInterceptor(HttpManager)
            SessionManager.changeOldSessionLocation()
        }
        /**
         * Reads appContext, so it must run after init.
         */
        fun initPdnsSdk(isNeedAliDnsPrase: Boolean){
            PdnsManager.isNeedAliDnsPrase = isNeedAliDnsPrase
            PdnsManager.initSdk(appContext)
        }

        /**
         * Maps the app's platform() code to a name: 4 gives "TV" and 101 gives "o_aph", while any
         * code not listed, such as 0, gives "UNKNOWN".
         */
        fun getChannelName(): String {
            val appType = when (platform()) {
                1 -> "APH"
                2 -> "APD"
                4 -> "TV"
                18 -> "ar"
                101 -> "o_aph"
                19 -> "changcheng_car"
                20->"cibn_tv"
                23->"cibn_tv_hotel"
                109 -> "tv_intel"
                31 -> "aph_lightning"
                21->"cibn_tv_green"
                else -> "UNKNOWN"
            }
            return appType
        }


    }
}
