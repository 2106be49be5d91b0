/*
 * Contract that each brand's push integration implements: SDK setup, switching pushes on or off,
 * and fetching and reporting the token. The companion holds the log tag and the status codes that
 * track the token fetch and the report.
 */
package cn.belrafen.cinema.push

import android.content.Context

/**
 *  各个品牌push sdk所需都不一样 制定接口规范统一接入
 * */
interface IPushStandard {
    companion object{
        //日志tag
        const val PUSH_TAG = "puk_push_tag"

        //上报状态
        const val REPORT_TOKEN_NO = 0
        const val REPORT_TOKEN_IS_RUN = 1
        const val REPORT_TOKEN_SUCCESS = 3

        //获取PushToken 状态
        const val GET_TOKEN_NO = 0
        const val GET_TOKEN_SUCCESS = 4
        const val GET_TOKEN_RUNNING = 6

    }

    //SDK 初始化配置等
    fun initSdk()

    //关闭非同品牌推送
    fun closeNotSameBeforePush()

    //设置是否接收推送
    fun setPushEnable(enable:Boolean, context: Context)

    //尝试获取PushToken
    fun tryGetAndReportToken(context: Context)

    //上报token
    fun reportToken(pushToken:String?)

    fun netWorkChanged(isNetValid:Boolean)

    /**
     * Returns a branch constant; HmPushImpl sends it as the type together with the reported token.
     */
    fun getType(): String
}
