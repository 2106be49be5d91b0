/*
 * Routes an incoming jump code and its JSON parameters to an app screen, often through a network
 * lookup first, and then records the jump for push or system-message sources. jumpActivity parses
 * the parameters, picks a branch by code, and calls IntentUtil with the application context. Many
 * branches gate the screen on checkUserVipStatus, which opens a reminder page itself when
 * isUserRenew is true. Those branches set two local flags that are passed to JumpLogManager after
 * the branch runs. Exceptions from any branch go to one outer handler, which shows an error toast
 * or, for code 810008, opens the drama list.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.belrafen.BleManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.core.GroupTabItem
import cn.belrafen.cinema.activity.main.core.ItemTabStore
import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity
import cn.belrafen.cinema.entity.ARDeviceEntity
import cn.belrafen.cinema.entity.ActivityHistoryEntity
import cn.belrafen.cinema.entity.ContactUsEntity
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.JumpLogManager
import cn.belrafen.cinema.utils.singleton.LoginUserManager

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

object CodeJumpUtils {
    /**
     * Log tag used by every PkLog call in this object.
     */
    val TAG = "CodeJumpUtilsTag"

    /**
     * Fallback view source for codes 1 and 2 when the JSON gives none. That branch resets it to
     * empty after reading it, so an assigned value applies to one detail jump only.
     */
    var detaileViewSource = ""


    /**
     * 判断跳转参数中的跳转码，并且判断当前用户vip状态，跳转到不同页面
     * code：跳转码
     * jsonStr：跳转参数
     * from： 0.推送界面 1.系统消息
     */
    @JvmOverloads
    fun jumpActivity(code: String, jsonStr: String? = null, from: Int = -1) {
        // This is the application context, not an Activity, so any activity started directly from
        // it needs FLAG_ACTIVITY_NEW_TASK, as the code 75 branch adds.
        val context: Context = BaseApplication.getContext()
        // Set to true only by branches whose checkUserVipStatus call returned false, meaning the
        // reminder page was shown instead of the target screen.
        var isRenewJump = false
        // Each branch that sets isRenewJump to true also sets this to "1". The logged flag is
        // therefore "1" exactly when the VIP check blocked the jump, and "0" otherwise.
        var isNeedLogin = ""
        try {
            PkLog.d(TAG, "---code : $code    jsonStr : $jsonStr---      from :   $from")
            // A null or empty jsonStr is replaced by a one-key object, so parsing still succeeds.
            // Any later getString on a key that branch needs then throws. For example, code 42
            // with a null jsonStr fails at getString("id") and ends in the "跳转出错" toast.
            val json = if (jsonStr.isNullOrEmpty()) "{\"crash\":\"1\"}" else jsonStr
            val jsonObject = JSONObject(json)
            // The empty-code check runs only after parsing, so an empty code with malformed JSON
            // still reaches the outer catch and shows the error toast instead of returning
            // quietly.
            if (code == "") {
                PkLog.d(TAG, "---code is null or empty,not jump,return--->")
                return
            }
            when (code) {
                "42", "550005" -> {
                    // getString throws JSONException when "id" is absent, so a missing id is
                    // handled by the outer catch rather than by the elvis return.
                    var url = jsonObject.getString("id") ?: return
                    //全路径链接解码
                    if (url.isNotEmpty() && url.startsWith("http")) {
                        try {
                            // Only values that start with "http" are decoded. A decoding failure
                            // is printed and the raw value is kept, so the jump below still
                            // happens with the undecoded link.
                            url = URLDecoder.decode(url, "utf-8")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        try {
                            // The link was already decoded above, so it is passed on as is.
                            val decodeUrl = url
                            IntentUtil.jumpWebView(context, decodeUrl)
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }
                    }
                }

                "30001" -> {
                    //跳转我的消息盒子
                    IntentUtil.jumpMessageActivity(context)
                }

                "41" -> {
                    //打开网页
                    val url = jsonObject.optString("url")
                    // optString returns an empty string when "url" is absent, and that empty value
                    // is passed to the web view unchanged.
                    IntentUtil.jumpWebView(context, url)
                }

                "44" -> {
                    // 查询一下活动中心的链接
                    val targetUrl = "https://h5-activity.example/app/activity_center/index.html" // 默认跳转到活动中心页面
                    // The request is asynchronous. The jump happens in a callback after this
                    // method has returned, and the push or system-message log below has already
                    // been written by then.
                    RequestManager.get_activity_history(object : ObserverCallback<ActivityHistoryEntity>() {
                        override fun onFailed(message: String) {
                            // 失败跳转到默认页面
                            IntentUtil.jumpWebView(context, targetUrl)
                        }

                        override fun onSuccess(t: ActivityHistoryEntity?) {
                            val redirectUrl = t?.content?.redirect_url
                            // The server's redirect_url wins when it is non-empty. A null
                            // response, null content or empty URL all fall back to targetUrl.
                            val url = if (!TextUtils.isEmpty(redirectUrl)) redirectUrl!! else targetUrl
                            IntentUtil.jumpWebView(context, url)
                        }
                    })
                }

                "61" -> {
                    // Opens the main page on the home tab group. Codes 650001 and 640001 use the
                    // same call with other tab groups.
                    IntentUtil.jumpHomePageNew(context, GroupTabItem.GROUP_HOME, null)
                }

                "68" -> {
                    // 跳转观看历史
                    IntentUtil.jumpMovieHistoryActivity(context, "")
                }

                "71" -> {
                    // 跳转支付页面
                    IntentUtil.jumpPayActivity(context, SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"), null)
                }

                "75" -> {
                    // Started directly rather than through IntentUtil, so the new-task flag is
                    // added here for the application context.
                    context.startActivity(Intent(context, SplendidPreviewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }

                "77" -> {
                    // A missing comment_id becomes an empty string, because optString does not
                    // throw.
                    val commentId = jsonObject.optString("comment_id")
                    IntentUtil.jumpCommentDetailActivity(context, commentId)
                }

                "710001" -> {
                    //跳转播放页面
                    var movieId = 0
                    // These defaults survive any field that fails to read. All three reads share
                    // one try block, so the first failure also skips the fields after it. For
                    // example, movie_id "12" with movie_type "abc" gives movieId 12, category 1
                    // and view_source "".
                    var category = 1
                    var view_source = ""
                    try {
                        movieId = jsonObject.getString("movie_id").toInt()
                        category = jsonObject.getString("movie_type").toInt()
                        view_source = jsonObject.getString("view_source")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The player opens even when every read failed, in which case it gets movie id
                    // 0.
                    IntentUtil.jumpPlayer(context, movieId, category, view_source)
                }

                "1", "2" -> {
                    //启动影片详情和评论
                    if (!jsonObject.has("movie_id")) {
                        // Returns before the logging step, so a detail push without movie_id is
                        // not recorded.
                        return
                    }
                    // Precedence for the source is CATEGORY_ID, then view_source, then
                    // detaileViewSource, then Config.PUSH. Each empty value falls through to the
                    // next one.
                    var viewSource: String? = if (jsonObject.has("CATEGORY_ID")) {
                        jsonObject.getString("CATEGORY_ID")
                    } else if (jsonObject.has("view_source")) {
                        jsonObject.getString("view_source")
                    } else {
                        null
                    }
                    if (viewSource.isNullOrEmpty()) {
                        viewSource = detaileViewSource
                    }
                    if (viewSource.isNullOrEmpty()) {
                        viewSource = Config.PUSH
                    }
                    // Cleared before the jump, so a value set for one detail page cannot leak into
                    // the next push.
                    detaileViewSource = ""
                    val movieId = jsonObject.optString("movie_id")
                    IntentUtil.jumpMovieDetailAndCommentActivity(context, movieId, null, viewSource ?: Config.PUSH)
                }

                "730004" -> {
                    // Every outcome is asynchronous. Failure and network errors do nothing, so the
                    // user sees no screen and no toast.
                    RequestManager.getContactUsType(object : ObserverCallback<ContactUsEntity>() {
                        override fun onFailed(message: String) {
                        }

                        override fun onNetError(message: String) {

                        }

                        override fun onSuccess(t: ContactUsEntity) {
                            // The fresh URL is stored first. The check below reads storage, so a
                            // previously saved URL still opens the about page when this response
                            // has none.
                            if (t.content != null && !TextUtils.isEmpty(t.content.url)) {
                                SPUtils.getInstance().saveString("CONTACT_US_URL_NEW", t.content.url)
                            }
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("CONTACT_US_URL_NEW"))) {
                                IntentUtil.jumpToAboutActivity(context)
                            }
                        }
                    })
                }

                "73" -> {
                    // Pattern shared by the VIP-gated codes: when the check passes, the target
                    // screen opens. When it fails, checkUserVipStatus has already opened the
                    // reminder page, and the branch only marks the jump for logging.
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        IntentUtil.jumpSettingActivity(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "640015" -> {
                    // Same search jump as code 65, but with no VIP check and no logging flags.
                    val category = jsonObject.optString("category_word")
                    IntentUtil.jumpSearchCategory(context, category)

                }

                "65" -> {
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        val category = jsonObject.optString("category_word")
                        IntentUtil.jumpSearchCategory(context, category)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "66" -> {
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        IntentUtil.jumpCacheMovieActivity(context, "")
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "58" -> {
                }

                "640008" -> {
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        IntentUtil.jumpPumpkinLaboratoryActivity(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }


                "69" -> {
                    // 跳转到影片收藏
                    IntentUtil.jumpMovieCollectActivity(context, "")
                }

                "640002" -> {
                    // 跳转个人信息页面
                    IntentUtil.jumpToPersonalInformationActivity(context)
                }

                "640003" -> {
                    // Passes the signed-in user's id, so this always opens the current user's own
                    // page.
                    IntentUtil.jumpMyModalActivity(context, UserInfoGlobal.getInstance().userId)
                }

                "810009" -> {
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        // A missing keyword throws after the VIP check has passed, which leads to
                        // the error toast. An empty keyword opens nothing.
                        val keyword = jsonObject.getString("keyword")
                        if (null != keyword) {
                            if (keyword.isNotEmpty()) {
                                IntentUtil.jumpAllFileSearchActivity(context, keyword)
                            }
                        }
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "810008" -> { // 打开酷剧
                    // 剧集Key
                    val playletKey = jsonObject.getString("playlet_key")
                    // On a missing playlet_key, getString throws before this point. The outer
                    // catch then opens the drama list because the code is 810008.
                    if (null != playletKey) {
                        if (playletKey.isNotEmpty()) {
                            // 空字符串，默认值
                            var viewSource = ""
                            try {
                                // view_source is optional here. A missing key leaves the empty
                                // default.
                                viewSource = jsonObject.getString("view_source")
                            } catch (e: Exception) {
                            }
                            // 判断下是否包含分集信息
                            try {
                                // A missing episode key throws and sends the flow to the catch
                                // below, which opens the same player with an empty episode key.
                                val playletEpisodeKey = jsonObject.getString("playlet_episode_key")
                                IntentUtil.jumpToCoolDramaPlayerActivity(context, playletKey, viewSource, playletEpisodeKey)
                            } catch (e: Exception) {
                                // 没有分集信息
                                IntentUtil.jumpToCoolDramaPlayerActivity(context, playletKey, viewSource, "")
                            }

                        } else { // 没有传入则跳转列表
                            // An empty playlet key opens the drama list instead of a player.
                            IntentUtil.jumpToCoolDramaListActivity(context)
                        }
                    } else { // 默认跳转列表
                        IntentUtil.jumpToCoolDramaListActivity(context)
                    }

                }

                "640025" -> { // 跳转我的微短剧页面
                    IntentUtil.jumpToMyCoolDramaActivity(context)
                }

                "810007" -> {
                    IntentUtil.jumpToFilmExperienceActivity(context)
                }

                "790001" -> {
                    IntentUtil.jumpPumpkinSeedDetail(context)
                }

                "810003" -> {
                    // Users for whom isUserRenew is true get the live-list page, and all others
                    // get the hall page. Code 810004 always opens the live list.
                    if (isUserRenew()) {
                        IntentUtil.jumpRenewChooseLiveListActivity(context)
                    } else {
                        IntentUtil.jumpPumpkinHallActivity(context)
                    }
                }

                "810004" -> {
                    IntentUtil.jumpRenewChooseLiveListActivity(context)
                }

                "810005" -> {
                    // The hall opens only when this code has an entry in the tab map. Otherwise
                    // the branch does nothing and the jump is still logged.
                    if (ItemTabStore.CODE_MAPTO_TABITEM[code] != null) {
                        IntentUtil.jumpPumpkinHallActivity(context)
                    }
                }

                "810006" -> {
                    if (ItemTabStore.CODE_MAPTO_TABITEM[code] != null) {
                        IntentUtil.jumpPumpkinHallActivity(context)
                    }
                }

                "810010" -> {
                    IntentUtil.jumpHaveBuyMovieActivity(context)
                }

                "640026" -> { //打开ai助手
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        var actionType = ""
                        var keyword = ""//关键词搜索
                        try {
                            // Both keys are optional and default to empty strings. The inner try
                            // keeps a jump_type failure from discarding a keyword that was already
                            // read.
                            keyword = if (jsonObject.has("send_word")) {
                                jsonObject.getString("send_word")
                            } else {
                                ""
                            }
                            try {
                                actionType = if (jsonObject.has("jump_type")) {
                                    jsonObject.getString("jump_type")
                                } else {
                                    ""
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } catch (ex: Exception) {
                            keyword = ""
                            ex.printStackTrace()
                        }

                        // Opens the assistant even when both values are empty.
                        IntentUtil.jumpToAiAssistantActivityWithPush(context, keyword, actionType)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "640004" -> { //打开个人等级
                    IntentUtil.jumpMyLevelActivity(context)
                }

                "710004" -> { //打开ai助手群聊
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        // A missing group_id throws after the VIP check and ends in the error
                        // toast. An empty one opens nothing.
                        val groupId = jsonObject.getString("group_id")
                        if (null != groupId && groupId.isNotEmpty()) {
                            IntentUtil.jumpToAiAssistantGroupChatActivityWithPush(context, groupId)
                        }
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "710005" -> { //打开ai助手群聊列表
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        IntentUtil.jumpToAiAssistantGroupListActivity(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "730002" -> { //打开黑名单
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        IntentUtil.jumpToBlackListActivity(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "640014" -> { // 我的开放展厅
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        IntentUtil.jumpMineHallActivity(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "640007" -> { // 去往我的影片评论界面
                    // Like the fans and follow codes, this uses the current user's id, not an id
                    // from the JSON.
                    IntentUtil.jumpMyMovieCommentsActivity(context, UserInfoGlobal.getInstance().userId)
                }

                "640001", "550004" -> {
                    // Same split as code 810003, but non-matching users land on the
                    // personal-center tab of the main page.
                    if (isUserRenew()) {
                        IntentUtil.jumpPersonDetainmentActivity(context)
                    } else {
                        IntentUtil.jumpHomePageNew(context, GroupTabItem.GROUP_PERSONAL_CENTER, null)
                    }
                }

                "640020" -> {
                    // 读取我的AR设备列表
                    apiServiceInstance.ar_list_user_ar_device(null).enqueue(object : BaseRetrofitCallBack<MutableList<ARDeviceEntity>>() {
                        // Only the success callback is overridden here, so this branch defines no
                        // behaviour for other outcomes.
                        override fun onSuccess(call: Call<MutableList<ARDeviceEntity>>, response: Response<MutableList<ARDeviceEntity>>, entity: MutableList<ARDeviceEntity>) {
                            // 在这里断开一下所有设备的连接
                            BleManager.getInstance().disconnectAllDevice()
                            // An empty list opens the pairing flow. Otherwise only the first
                            // device in the list is opened, by its device_id.
                            if (entity.isEmpty()) { // 未找到设备
                                // 跳转到ar设备激活流程
                                IntentUtil.jumpARDevicePreparePairActivity(context, false)
                            } else { // 找到设备
                                // 跳转设备控制页面
                                IntentUtil.jumpARDeviceInfoActivity(context, entity[0].device_id)
                            }
                        }
                    })
                }

                "710003" -> {
                    // 跳转我的票根界面
                    IntentUtil.jumpToTicketStubActivity(context)
                }

                "640019" -> {
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        // 跳转我的云盘
                        IntentUtil.jumpToCloudDiskActivity(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "640022" -> {
                    // When phone_area_type is 2, the condition short-circuits and
                    // checkUserVipStatus is never called. Those users skip both the VIP check and
                    // the reminder page.
                    if (LoginUserManager.getInstance().getUserInfo().phone_area_type == 2 || checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        // 好片分享：跳转到分享人的云盘
                        var shared_user_id = ""
                        var shared_movie_code = ""
                        if (jsonObject.has("share_id")) {
                            // The value of share_id is stored in shared_user_id and passed as the
                            // third argument. The value of share_user_id is stored in
                            // shared_movie_code and passed as the second.
                            shared_user_id = jsonObject.getString("share_id")
                        }
                        if (jsonObject.has("share_user_id")) {
                            shared_movie_code = jsonObject.getString("share_user_id")
                        }
                        IntentUtil.jumpToFriendCloudDiskActivity(context, shared_movie_code, shared_user_id)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "640023" -> {
                    // The id is checked before the VIP check, so a missing id returns without
                    // showing the reminder page and without logging.
                    if (!jsonObject.has("info_id")) { // 如果没有传id则不跳转
                        return
                    }
                    val info_id = jsonObject.getString("info_id")
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        // 跳转到我的云盘的看点动态界面详情界面
                        IntentUtil.jumpToCloudDiskNewsCricleDetailActivity(context, info_id)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                "640012" -> { // 点击了待办影片
                    IntentUtil.jumpMyWantMovieActivity(context)
                }

                "650001" -> {
                    IntentUtil.jumpHomePageNew(context, GroupTabItem.GROUP_WELCOME, null)
                }

                // 专区预告列表
                "650002" -> {
                    // Both keys must be present. If either is missing, the method returns with no
                    // screen, no toast and no log. Code 650003 applies the same rule to its column
                    // keys.
                    if (!jsonObject.has("tem_id")) { // 如果没有传id则不跳转
                        return
                    }
                    if (!jsonObject.has("tem_name")) { // 如果没有传名称则不跳转
                        return
                    }
                    val tem_id = jsonObject.getString("tem_id")
                    val tem_name = jsonObject.getString("tem_name")
                    IntentUtil.jumpSpecialFilmListActivity(context, tem_id, tem_name)
                }
                // 专区预告片
                "650003" -> {
                    if (!jsonObject.has("column_id")) { // 如果没有传id则不跳转
                        return
                    }
                    if (!jsonObject.has("column_name")) { // 如果没有传名称则不跳转
                        return
                    }
                    val column_id = jsonObject.getString("column_id")
                    val column_name = jsonObject.getString("column_name")
                    // The trailing arguments are fixed for push jumps: null, then true.
                    IntentUtil.jumpSpecialFilmActivity(context, column_id, column_name, null, true)
                }

                // 个人开放展厅
                "640013" -> {
                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        // 跳转到个人开放展厅
                        IntentUtil.jumpToOpenHallPage(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                // 评论大厅
                "640016" -> {
                    // 跳转评论大厅
                    IntentUtil.jumpCommentHallDetail(context)
                }

                // 实名认证
                "640017" -> {
                    IntentUtil.jumpToRealNamePage(context)
                }

                // 跳转到个人小挂件的兑换界面
                "640018" -> {

                    // A missing tabId becomes an empty string and is passed on unchanged.
                    var tabId = jsonObject.optString("tabId")
                    IntentUtil.jumpToPersonWidgetGetPage(context, tabId)
                }

                // 附近人
                "640027" -> {

                    if (checkUserVipStatus()) { // 校验会员状态，并跳转到不同的页面
                        // 跳转到附近人
                        IntentUtil.jumpToNearbyPeopleActivity(context)
                    } else {
                        isRenewJump = true
                    }
                    isNeedLogin = "1"
                }

                // 影视收藏
                "640024" -> {
                    // 跳转影视收藏
                    IntentUtil.jumpMovieCollectActivity(context, "", true)
                }

                "64" -> {
                    // optString yields an empty string for a missing other_user_id, and toInt then
                    // throws NumberFormatException. A missing or non-numeric id therefore ends in
                    // the error toast.
                    IntentUtil.jumpFriendsInfoActivity(context, (jsonObject.optString("other_user_id") ?: "0").toInt())
                }

                "640006" -> { // 跳转我的粉丝

                    IntentUtil.jumpMyFansActivity(context, UserInfoGlobal.getInstance().userId)
                }

                "640005" -> { // 跳转我的关注列表
                    IntentUtil.jumpMyFollowActivity(context, UserInfoGlobal.getInstance().userId)
                }

                "640010" -> {
                    // Both ids default to empty strings when absent. They are sent to the server
                    // and, on success, reused for the live page.
                    val channelId = jsonObject.optString("channel_id")
                    val lottery_id = jsonObject.optString("lottery_id")
                    // 请求加入频道

                    val body = JoinChannelBody(UserInfoGlobal.getInstance().userId, channelId, "INVITE")
                    // The live page opens only after the server accepts the join request and
                    // returns content. Empty content shows an error toast for 3000 ms, and a
                    // failed request shows nothing.
                    RequestManager.join_channel(body, object : ObserverCallback<JoinChannelEntity>() {
                        override fun onSuccess(entity: JoinChannelEntity) {
                            if (entity.content != null) {
                                // 请求成功则跳转到直播页面
                                IntentUtil.jumpPrivateLiveActivity(context, channelId, "-83", null, lottery_id)
                            } else {
                                ToastUtil.showToast(R.string.join_channel_error, 3000)
                            }
                        }

                        override fun onFailed(message: String) {
                        }
                    })
                }

                "550001" -> {
                    // optString already returns an empty string for a missing key, so all three
                    // ids here are non-null.
                    val videoId = jsonObject.optString("video_id") ?: ""
                    val commentId = jsonObject.optString("comment_id")
                    val replyId = jsonObject.optString("reply_id")
                    IntentUtil.jumpVideoNarrateDetailActivity(context, videoId, commentId, replyId)
                }

                // 故事币
                "550002" -> {
                    // 不用县校验会员，，，
                    IntentUtil.jumpGetMoney(context)
                }

                "550003" -> {
                    // 跳转聊天页面
                    val contactUserId = jsonObject.optString("contact_user_id")
                    // Both values may be empty strings if absent, and the chat screen is opened
                    // with them as is.
                    val userNickname = jsonObject.optString("user_nickname")
                    IntentUtil.jumpChatActivity(context, contactUserId, userNickname)
                }

                "55" -> {
                    // Codes 55 and 56 open their screens only when isUserRenew is true and do
                    // nothing otherwise. Code 57 opens the same detail screen as 55 with no check.
                    if (isUserRenew()) {
                        IntentUtil.jumpVideoNarrateDetailActivity(context, "", "", "")
                    }
                }

                "56" -> {
                    if (isUserRenew()) {
                        IntentUtil.jumpToPrevueListActivity(context)
                    }
                }

                "57" -> {
                    IntentUtil.jumpVideoNarrateDetailActivity(context, "", "", "")
                }

                else -> ToastUtil.showToast("暂不支持的跳转类型，请更新应用")
            }
            // Logging happens only for from 0 or 1, so the default of -1 logs nothing. Early
            // returns and exceptions skip this step. Asynchronous branches are logged before their
            // callbacks run.
            when (from) {
                // 0.推送界面 1.系统消息
                0 -> JumpLogManager.jumpPush(code, jsonStr
                    ?: "", if (!isRenewJump) "0" else isNeedLogin)

                1 -> JumpLogManager.jumpSystemMessage(code, jsonStr
                    ?: "", if (!isRenewJump) "0" else isNeedLogin)
            }
        } catch (e: Exception) {
            // Any exception from parsing or from a branch ends here, after a debug log. The jump
            // is not logged in this case.
            PkLog.d(TAG, "---Exception : $e--->")
            // Code 810008 falls back to the drama list on any failure, such as a missing
            // playlet_key. Every other code shows a generic error toast.
            if (code == "810008") {
                IntentUtil.jumpToCoolDramaListActivity(context)
            } else {
                ToastUtil.showToast("跳转出错")
            }
        } catch (err: Error) {
            // Errors thrown by a branch are logged and toasted too, but always without the 810008
            // list fallback.
            PkLog.d(TAG, "---Error : $err--->")
            ToastUtil.showToast("跳转出错")
        }
    }

    /**
     * 校验当前vip状态，并跳转到不同的页面
     */
    fun checkUserVipStatus(): Boolean {
        // Returns true when the user may proceed. On false, the reminder page has already been
        // started here, so callers must not open a second screen for the same jump.
        var result = false
        if (isUserRenew()) {
            // 跳转到过期提醒界面
            val context = BaseApplication.getContext()
            IntentUtil.jumpOverDateRemindPage(context)
        } else {
            result = true
        }
        return result
    }


    /**
     * True only when user_vip_state is exactly 3. checkUserVipStatus and several jump branches use
     * it to choose between two screens.
     */
    fun isUserRenew(): Boolean {
        val userInfo = LoginUserManager.getInstance().userInfo
        return userInfo.user_vip_state == 3
    }

}
