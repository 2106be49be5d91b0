/*
 * Huawei HMS push integration. It fetches the token on an IO coroutine, reports it through
 * RequestManager, and turns HMS push on or off to match login state. Token, fetch status and
 * report status live in the companion, so they are shared by all instances and by the calls coming
 * from HMSPushMessageService and the network-change hook. netWorkChanged retries whichever step
 * was last left at NO. closeNotSameBeforePush turns off the Alibaba push channel and stores a flag
 * through SPUtils once that succeeds.
 */
package cn.belrafen.cinema.push.huawei

import android.content.Context

import cn.belrafen.cinema.entity.PushReportEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.push.BRANCH_HUAWEI
import cn.belrafen.cinema.push.IPushStandard
import cn.belrafen.cinema.push.PushConfig
import cn.belrafen.cinema.utils.singleton.LoginUserManager

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.huawei.hmf.tasks.Task
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Response

/**
 * @description 华为推送
 * */
class HmPushImpl : IPushStandard {

    /**
     * reportStatus moves NO → IS_RUN → SUCCESS, or back to NO on failure; getTokenStatus moves NO
     * → RUNNING → SUCCESS, or back to NO on an exception.
     */
    companion object {
        var reportStatus = IPushStandard.REPORT_TOKEN_NO
        var getTokenStatus = IPushStandard.GET_TOKEN_NO
        /**
         * Last token fetched or reported; reportToken compares against it to detect a changed
         * token.
         */
        var pushToken: String? = null

        /**
         * Only logs the outcome; a failed switch is not retried here.
         */
        private fun onTurnOnComplete(task: Task<Void>) {
            val tips: String
            if (task.isSuccessful) {
                // The service has been enabled successfully.
                tips = "turnOnPush successfully."
            } else {
                // The service failed to be enabled.
                tips = "turnOnPush failed."
            }
            PkLog.d(IPushStandard.PUSH_TAG, tips)
        }


        /**
         * Event handling after the service is disabled.
         *
         * @param task async task.
         */
        private fun onTurnOffComplete(task: Task<Void>) {
            val tips: String
            if (task.isSuccessful) {
                // The service has been disabled successfully.
                tips = "turnOffPush successfully."
            } else {
                // The service failed to be disabled.
                tips = "turnOffPush failed."
            }
            PkLog.d(IPushStandard.PUSH_TAG, tips)
        }
    }


    /**
     * Does nothing while no token is cached, because reportToken ignores null or empty input.
     */
    private fun reportCachedToken(){
        reportToken(pushToken)
    }

    private fun launchTokenFetch(context: Context){
        // getToken returns the token synchronously, so the fetch runs on Dispatchers.IO and the
        // caller returns at once.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                getTokenStatus = IPushStandard.GET_TOKEN_RUNNING
                val token = HmsInstanceId.getInstance(context).getToken(PushConfig.HUAWEI_PUSH_APP_ID, "HCM")

                // An empty token leaves the status at RUNNING and nothing is reported; a later
                // token can still arrive through HMSPushMessageService.onNewToken.
                if (!token.isNullOrEmpty()) {
                    getTokenStatus = IPushStandard.GET_TOKEN_SUCCESS
                    PkLog.d(IPushStandard.PUSH_TAG, "获取token 成功 $token")
                    // The cache is updated before reportToken, so its changed-token test sees no
                    // change and it sends only while reportStatus is NO; after an earlier
                    // successful report, a refetch of the same token is not re-sent.
                    pushToken = token
                    reportToken(token)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                PkLog.d(IPushStandard.PUSH_TAG, "获取token失败 ${e.message}")
                getTokenStatus = IPushStandard.GET_TOKEN_NO
            }
        }

    }

    override fun closeNotSameBeforePush() {

        try { //关闭阿里云push功能
            // The flag is saved only on success, so a failed close is tried again on the next
            // call; any throwable is swallowed.
            val isCloseAliPush = SPUtils.getInstance().getBoolean("close_ali_push_flag", false)
            if (!isCloseAliPush){
                val pushService = PushServiceFactory.getCloudPushService()
                pushService.turnOffPushChannel(object : CommonCallback {
                    override fun onSuccess(response: String?) {
                        SPUtils.getInstance().saveBoolean("close_ali_push_flag", true)
                        PkLog.d(IPushStandard.PUSH_TAG, "关闭alipush成功")
                    }

                    override fun onFailed(errorCode: String?, errorMessage: String?) {
                        PkLog.d(IPushStandard.PUSH_TAG, "关闭alipush 失败")
                    }
                })
            }
        } catch (e: Throwable) { }
    }

    /**
     * Only registers the login observer; the token is fetched in tryGetAndReportToken.
     */
    override fun initSdk() {
        //在登陆或登出的时候 设置是否接收推送
        LoginUserManager.getInstance().observerLoginStatus(object :LoginUserManager.LoginStatusObserver{
            override fun login() {
                setPushEnable(true, BaseApplication.getContext())
            }

            override fun logout() {
                setPushEnable(false, BaseApplication.getContext())
            }
        })
    }

    override fun netWorkChanged(isNetValid:Boolean) {
        // If the fetch failed (NO), it fetches again; otherwise it re-sends the cached token only
        // if the last report is NO. While the fetch is still RUNNING with no cached token, that
        // re-send does nothing.
        if (isNetValid){//如重新连接网络  重新拿token 并上报
            if (getTokenStatus == IPushStandard.GET_TOKEN_NO){
                tryGetAndReportToken(BaseApplication.getContext())
            }else{//尝试上报缓存的Token
                if (reportStatus == IPushStandard.REPORT_TOKEN_NO)
                reportCachedToken()
            }
        }
    }

    override fun reportToken(pushToken: String?) {
        if (pushToken.isNullOrEmpty()) return //空token不用上报
        // Sends when nothing is in flight or reported, or when the token changed. With SUCCESS and
        // "a" cached, a new "b" is sent; while IS_RUN with the same token, the call is skipped.
        if (reportStatus == IPushStandard.REPORT_TOKEN_NO || pushToken != HmPushImpl.pushToken){
            // Caching and setting IS_RUN before the request make a repeat call with the same token
            // skip while the request is in flight.
            HmPushImpl.pushToken = pushToken
            reportStatus = IPushStandard.REPORT_TOKEN_IS_RUN
            RequestManager.reportPushToken(getType(),pushToken,object :BaseRetrofitCallBack<PushReportEntity>(){
                override fun onSuccess(call: Call<PushReportEntity>, response: Response<PushReportEntity>, entity: PushReportEntity) {
                    PkLog.d(IPushStandard.PUSH_TAG, "上报token ${entity.content} $pushToken")
                    reportStatus = IPushStandard.REPORT_TOKEN_SUCCESS
                }

                override fun onFailureWithErrorMessage(errorCode: String, call: Call<PushReportEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    PkLog.d(IPushStandard.PUSH_TAG, "上报token失败 $pushToken $errorCode ${throwable.message}")
                    // Back to NO so that netWorkChanged can re-send the cached token.
                    reportStatus = IPushStandard.REPORT_TOKEN_NO
                }
            })


        }
    }

    /**
     * The result of the HMS task is only logged by the companion handlers.
     */
    override fun setPushEnable(enable: Boolean, context: Context) {
        PkLog.d(IPushStandard.PUSH_TAG, "setPushEnable enable $enable")
        if (enable) {
            HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener {
                onTurnOnComplete(it)
            }
        } else {
            HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener {
                onTurnOffComplete(it)
            }
        }

    }

    override fun tryGetAndReportToken(context: Context){

        // The fetch runs asynchronously, so the enable state below is set without waiting for the
        // token.
        launchTokenFetch(context)
        //登录的接收推送 未登录的不接受推送
        val loginPassportEntity = LoginUserManager.getInstance().userInfo
        // Enabled only when user info exists and user_id is non-zero; a user_id of 0 disables
        // push.
        setPushEnable(!(loginPassportEntity == null || loginPassportEntity.user_id == 0), context)

    }


    /**
     * Sent as the type with every token report.
     */
    override fun getType(): String {
        return BRANCH_HUAWEI
    }

}
