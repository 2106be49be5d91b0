/*
 * Fetches one movie's detail and, from its exchange status and the user's VIP status, either
 * reports the movie playable or walks the user through dialogs to unlock it with seeds, WeChat Pay
 * or Alipay. Control runs from request() through the presenter into getMovieDetailSuccess and
 * handleMovieDetail, then into showCopyrightDialog or showSeedDialog, requestPayTypes,
 * showBuyTypeDialog and createExchangeOrder, which ends in startWxPay, startAlipay or
 * orderSuccess. Alipay results come back through mHandler on the main looper. The activity is held
 * weakly, and each UI step returns early once it is gone or finishing. Dialogs are built lazily on
 * first use and kept in fields for reuse.
 */
package cn.belrafen.cinema.movie

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.TextUtils

import cn.welrafen.vd.PumpkinMediaManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.commentchoosemovie.CommentChooseMovieActivity
import cn.belrafen.cinema.activity.renew.RenewActivity
import cn.belrafen.cinema.activity.renew.view.GetPumpkinSeedTypeDialog
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.activity.web.PayWebActivity
import cn.belrafen.cinema.activity.web.WebViewActivity
import cn.belrafen.cinema.entity.WxPayParams
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.renew.ExchangeMsgEntity
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.entity.vod.ExchangeOrderRequestBody
import cn.belrafen.cinema.entity.vod.ExchangeOrderResponseBody
import cn.belrafen.cinema.entity.vod.PayTypeEntity
import cn.belrafen.cinema.entity.vod.alipay.PayResult
import cn.belrafen.cinema.movie.presenter.MoviePayPresenter
import cn.belrafen.cinema.movie.presenter.MoviePayPresenterImpl
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkinplayer.service.DataManager
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger
import cn.belrafen.cinema.pumpkinplayer.view.BuyTypeDialog
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodUpdateVersionTipDialog
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightTipDialog
import cn.belrafen.cinema.request.WxPayHelper
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.utils.singleton.LoginUserManager

import com.google.gson.Gson
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.lang.ref.WeakReference
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

/**
 * Subclasses supply getContentFailed and movieIsAvailable. The helper is itself the
 * MoviePayCallback handed to the presenter, and it is also passed to the ObserverCallback in
 * requestExchange.
 */
abstract class MoviePayHelper(context: PumpkinBaseActivity, val movieId: Int) : MoviePayCallback {

    //版权收费弹窗
    private var vodDialog: CopyrightTipDialog? = null

    //支付方式的dialog
    private var buyTypeDialog: BuyTypeDialog? = null

    //支付不支持版本的dialog
    private var payNotSupportDialog: CopyrightPayVodUpdateVersionTipDialog? = null

    //去获取点播或者兑换点播的dialog
    private var seedTypeDialog: GetPumpkinSeedTypeDialog? = null

    /**
     * A weak reference, so the pending network callbacks and the pay thread do not keep a closed
     * activity alive.
     */
    private val activityRef = WeakReference(context)
    /**
     * Returns null when the activity has been collected or is finishing, and most UI methods below
     * return at once in that case.
     */
    protected fun getActivity(): PumpkinBaseActivity? {
        val activity = activityRef.get()
        return if (activity == null || activity.isFinishing) {
            null
        } else {
            activity
        }
    }

    private val presenter: MoviePayPresenter = MoviePayPresenterImpl()
    /**
     * Entry point. The progress dialog stays up until getMovieDetailSuccess or handleMovieDetail
     * hides it.
     */
    fun request() {
        this.showProgress(true)
        presenter.getMovieDetail(movieId, 0, this)
    }

    /**
     * Called by the presenter. On failure it hides progress before telling the subclass, and on
     * success it leaves hiding progress to handleMovieDetail.
     */
    override fun getMovieDetailSuccess(callback: SearchCallback<MovieDetailResult>) {
        if (callback.isSuccessful) {
            this.handleMovieDetail(callback.t)
        } else {
            this.showProgress(false)
            getContentFailed()
        }
    }

    private fun handleMovieDetail(result: MovieDetailResult?) {
        if (result == null) {
            return
        }
        val entity: MovieDetailEntity = result.content
        this.showProgress(false)
        // Exchange status 1 skips every dialog and reports the movie as available straight away.
        if (entity.exchange_status_int == 1) { //如果点播影片状态可以兑换
            this.movieIsAvailable(entity.movieId)
        } else {
            //根据VIP状态，在弹出不同的dialog
            val vipStatus = PumpkinGlobal.getInstance().vipStatus
            if (vipStatus == 2) { //非VIP: 版权收费弹窗.
                this.showCopyrightDialog(entity)
            } else if (vipStatus == 3) { //VIP: 版权收费弹窗 + 兑换弹窗
                val user = UserInfoGlobal.getInstance()
                // The price starts from need_seed_number_str and is replaced by the "S" entry's
                // seed_price when one exists. If parsing throws, seedNumber stays 0, and the check
                // below sends the user to the seed dialog.
                var seedNumber = 0
                val pumpkinSeedCount = user.pumpkinSeedNum
                try {
                    seedNumber = entity.need_seed_number_str.toInt()
                    //拿到点播价格
                    val seedType = DataManager.Util.getType(entity.demand_movie_type_list, "S")
                    if (seedType != null) {
                        seedNumber = seedType.seed_price
                    }
                } catch (e: Exception) {
                }

                if (pumpkinSeedCount >= seedNumber && pumpkinSeedCount > 0 && seedNumber > 0) {
                    //可以兑换播放时，进入支付流程
                    this.showCopyrightDialog(entity)
                } else {
                    //不可以兑换播放，显示兑换弹窗
                    this.showSeedDialog(entity)
                }
            }
        }
    }

    //支付宝支付结果消息的what
    val payResultWhat = 1

    /*支付宝支付Handler*/
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Acts only on messages whose what equals payResultWhat. obj must be a Map of String to
        // String, or the cast throws. Because the handler runs on the main looper, the toasts and
        // the dialog dismissal in orderSuccess happen on the UI thread.
        override fun handleMessage(msg: Message) {
            if (msg.what == payResultWhat) {
                val alipayResult = msg.obj as Map<String?, String?>
                // 判断resultStatus 为9000则代表支付成功
                val payResult = PayResult(alipayResult)
                // resultStatus=={9000} 代表支付成功
                if (TextUtils.equals(payResult.resultStatus, "9000")) {
                    // Only the success branch unlocks the movie. On failure the user gets a toast
                    // and the buy-type dialog stays as it was.
                    ToastUtil.showToast("支付成功", 2000)
                    this@MoviePayHelper.orderSuccess()
                } else {
                    ToastUtil.showToast("支付失败", 2000)
                }
            }
        }
    }

    /**
     * Shared by the Alipay success path and the seed exchange path. It closes the pay dialog,
     * posts a refresh event, logs the player's current position and duration, and then reports
     * this helper's constructor movieId, not the entity's id, as available.
     */
    fun orderSuccess() {
        if (buyTypeDialog != null) {
            buyTypeDialog?.dismiss()
        }
        PlayerActionLogger.getInstance().log_type = "1"
        EventBus.getDefault().post(MessageEvent("ACTION_REFRESH_TEXT"))
        PlayerActionLogger.getInstance().onBack(
            0,
            0,
            PumpkinMediaManager.instance().pumpkinMediaInterface.currentPosition,
            PumpkinMediaManager.instance().pumpkinMediaInterface.duration
        )
        this.movieIsAvailable(movieId)
    }

    //获取兑换信息
    protected fun requestExchange(
        videoId: Int,
        mGoodsKey: String, movieName: String,
        movieType: Int, seasonMovieId: Int, seriesMovieId: Int, seed_price: Int
    ) {
        // Asks the server for exchange info on this goods key. From the "S" entry, seed_price
        // becomes the amount and product_code the title of a seed order.
        RequestManager.get_exchange_msg(
            videoId,
            mGoodsKey,
            object :
                ObserverCallback<ExchangeMsgEntity>(this) {
                override fun onSuccess(exchangeMsgEntity: ExchangeMsgEntity) {
                    // A response with no content stops here with a toast, and no order is created.
                    if (exchangeMsgEntity.content == null) {
                        ToastUtil.showToast("没有获取到兑换信息", 2000)
                        return
                    }
                    val goodsPaidList =
                        DataManager.Util.getType(
                            exchangeMsgEntity.content.goods_paid_list,
                            "S"
                        )
                    if (goodsPaidList != null) {
                        val payMoney = goodsPaidList.seed_price.toString()
                        val payTitle = goodsPaidList.product_code
                        payBySeed(payMoney, payTitle, mGoodsKey)
                    } else {
                        ToastUtil.showToast("兑换失败20001", 2000)
                    }
                }

                // Request failures are ignored without any message to the user.
                override fun onFailed(msg: String) {}
            })
    }

    /**
     * Shows the paid-content dialog, giving the user's seed count, the seeds needed from the "S"
     * entry and a price text from the "R" entry. It first checks that the movie's pay types are
     * supported and shows the update-version dialog when they are not.
     */
    private fun showCopyrightDialog(entity: MovieDetailEntity?) {
        val activity: PumpkinBaseActivity = this.getActivity() ?: return
        // The entity must not be null here, or the non-null assertion throws.
        if (!DataManager.Util.support(entity!!.demand_movie_type_list)) {
            showPayNotSupportDialog()
            return
        }
        // Created once and then reused, so cancelability and the click listener are set again on
        // every call.
        if (this.vodDialog == null) {
            this.vodDialog = CopyrightTipDialog(activity, R.style.pumpkin_vod_dialog_style)
        }
        this.vodDialog?.setCancelable(false)
        val payType = DataManager.Util.getType(entity!!.demand_movie_type_list, "R")
        //点播dialog设置
        val copyrightTipMessage = CopyrightTipDialog.MovieCopyrightTipMessage()
        val userInfoGlobal = UserInfoGlobal.getInstance()
        copyrightTipMessage.pumpkinCount = userInfoGlobal.pumpkinSeedNum
        val seedPayType = DataManager.Util.getType(entity!!.demand_movie_type_list, "S")
        // Stays 0 when there is no "S" entry, and pumpkinNeedCount is then left at the message's
        // default.
        var realSeedPrice = 0
        if (seedPayType != null) {
            realSeedPrice = seedPayType.seed_price
            copyrightTipMessage.pumpkinNeedCount = realSeedPrice
        }
        if (payType != null) {
            val decimalFormat = DecimalFormat("0.00")
            // For example, a product_price_desc of "6元" gives the pay text "6元点播".
            copyrightTipMessage.payText = payType.product_price_desc + "点播"
        }
        copyrightTipMessage.movieName = entity!!.movie_name

        //设置有效期
        copyrightTipMessage.canPlayTime = entity.effect_time_desc
        this.vodDialog?.show(copyrightTipMessage)
        // Copied into a val so the anonymous listener below can capture the price.
        val finalRealSeedPrice = realSeedPrice
        // Set after show. Because the dialog is reused, this listener replaces the one from an
        // earlier call and captures the current entity.
        this.vodDialog?.setOnclickListener(object : CopyrightTipDialog.OnClickListener {
            // The pay button goes to the cash path: the dialog is dismissed and the server's pay
            // types are fetched for this goods key.
            override fun pay() {
                if (entity == null) {
                    ToastUtil.showToast(
                        activity.resources.getString(R.string.get_movie_url_error),
                        2000
                    )
                    return
                }
                vodDialog?.dismiss()
                requestPayTypes(entity.goods_key, entity)
            }

            // When the dialog reports the movie as playable, the button exchanges seeds for it.
            // Otherwise handleVipStatus decides between the rules page and the seed dialog.
            override fun enter() {
                if (vodDialog != null && vodDialog!!.canPlay()) {
                    // The network is checked before dismissing, so the dialog stays open and the
                    // user can retry.
                    if (!NetworkUtil.isConnectNetwork(activity)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000)
                        return
                    }
                    vodDialog?.dismiss()
                    //兑换点播
                    val scSeason =
                        DataTransferStation.getInstance().nowServicePlaySeason
                    val scSeries =
                        DataTransferStation.getInstance().nowServicePlaySeries
                    var scSeasonId = 0
                    var scSeriesId = 0
                    if (entity == null) {
                        ToastUtil.showToast(
                            activity.resources.getString(R.string.get_movie_url_error),
                            2000
                        )
                        return
                    }
                    // Any movie_type other than 1 needs both the current season and the current
                    // series from DataTransferStation. Type 1 sends 0 for both ids.
                    if (entity.movie_type != 1 && (scSeason == null || scSeries == null)) {
                        ToastUtil.showToast(
                            activity.resources.getString(R.string.get_movie_url_error),
                            2000
                        )
                        return
                    }
                    if (entity.movie_type != 1) {
                        scSeasonId = scSeason.movie_id
                        scSeriesId = scSeries.movie_id
                    }
                    requestExchange(
                        entity.movie_id,
                        entity.goods_key,
                        entity.movie_name,
                        entity.movie_type,
                        scSeasonId,
                        scSeriesId,
                        finalRealSeedPrice
                    )
                } else {
                    handleVipStatus(entity)
                }
            }

            override fun cancel() {
                vodDialog?.dismiss()
            }
        })
    }

    /**
     * Shows the "not enough seeds" dialog. Its title is built from string resources, with the seed
     * price wrapped in a red HTML font tag.
     */
    private fun showSeedDialog(entity: MovieDetailEntity) {
        val activity = this.getActivity() ?: return
        if (this.seedTypeDialog == null) {
            this.seedTypeDialog =
                GetPumpkinSeedTypeDialog(activity, R.style.pumpkin_vod_dialog_style)
        }
        this.seedTypeDialog?.setCancelable(false)
        //显示文字
        try {
            // If need_seed_number_str does not parse, the method returns from the catch block and
            // the dialog is never shown.
            var realSeedPrice = entity.need_seed_number_str.toInt()
            //拿到点播价格
            val seedType = DataManager.Util.getType(entity.demand_movie_type_list, "S")
            if (seedType != null) {
                realSeedPrice = seedType.seed_price
            }
            val resources = activity.resources
            val titleStart = resources.getString(R.string.pumpkin_seed_count_little)
            val titleMiddle = resources.getString(R.string.the_move_need)
            // For example, a price of 20 becomes <font color="#F42C2C">20</font>, which
            // Html.fromHtml renders in red.
            val titleColorCount = "<font color=\"#F42C2C\">$realSeedPrice</font>"
            val titleEnd = (resources.getString(R.string.pumpkin_seed) +
                    resources.getString(R.string.vod))
            val finalText = titleStart + titleMiddle + titleColorCount + titleEnd
            this.seedTypeDialog?.setTitleText(Html.fromHtml(finalText))
        } catch (e: Exception) {
            return
        }
        //点播价格描述
        val needPay = DataManager.Util.getType(entity.demand_movie_type_list, "R")
        this.seedTypeDialog?.setData(
            PumpkinAppGlobal.getInstance().getPumpkinSeedTypeBgContentList,
            needPay?.product_price_desc
        )
        this.seedTypeDialog?.show()
        this.seedTypeDialog?.setOnclickListener(object : GetPumpkinSeedTypeDialog.OnClickListener {
            override fun cancel() {
                seedTypeDialog?.dismiss()
            }

            override fun buy() {
                seedTypeDialog?.dismiss()
                requestPayTypes(entity.goods_key, entity)
            }

            // "movie" opens RenewActivity with CLEAR_TOP and finishes the current activity.
            // "criticism" opens the comment chooser. "pay" opens the H5 pay page stored in
            // preferences. Any other string does nothing.
            override fun enter(type: String) {
                when (type) {
                    "movie" -> {
                        //请求影片
                        activity.startActivity(Intent(activity, RenewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        activity?.finish()
                    }
                    "criticism" -> {
                        //去观影评论
                        activity.startActivity(Intent(activity, CommentChooseMovieActivity::class.java))
                    }
                    "pay" -> {
                        //支付
                        val orderUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL")
                        activity.startActivity(Intent(activity, PayWebActivity::class.java).putExtra("PAY_H5_URL", orderUrl))
                    }
                }
            }
        })
    }

    //获取支持的支付方式
    protected fun requestPayTypes(goodsKey: String, entity: MovieDetailEntity) {
        // Loads the pay types the server offers and records whether "ALIPAY" and "WXPAY" appear.
        // For example, a list of WXPAY and UNIONPAY opens the buy dialog with WeChat supported and
        // Alipay not.
        RequestManager.get_pay_type_list(object : ObserverCallback<PayTypeEntity>() {
            // Failures are ignored here. Network errors get their own toast below.
            override fun onFailed(msg: String) {}
            override fun onSuccess(payTypeEntity: PayTypeEntity) {
                if (payTypeEntity.content == null || payTypeEntity.content!!.size == 0) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000)
                    return
                }
                var isSupportAliPay = false
                var isSupportWxPay = false
                //循环遍历pay_type_list
                var i = 0
                val n = payTypeEntity.content!!.size
                while (i < n) {
                    val info = payTypeEntity.content!![i]
                    // A null element in the list makes this assertion throw.
                    val payType = info!!.pay_type
                    if (payType != null && payType == "ALIPAY") {
                        isSupportAliPay = true
                    }
                    if (payType != null && payType == "WXPAY") {
                        isSupportWxPay = true
                    }
                    i++
                }
                // When neither supported pay type is present, the user sees a data-error toast and
                // no dialog opens.
                if (!isSupportAliPay && !isSupportWxPay) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000)
                    return
                }
                showBuyTypeDialog(goodsKey, isSupportWxPay, isSupportAliPay, entity)
            }

            override fun onNetError(msg: String) {
                super.onNetError(msg)
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
            }

            // Adds nothing beyond the base class behavior.
            override fun onComplete() {
                super.onComplete()
            }
        })
    }

    /**
     * Builds the cash pay dialog from the "R" entry. Without an "R" entry the dialog is not shown
     * and no listener is set.
     */
    private fun showBuyTypeDialog(
        goodsKey: String,
        isSupportWxPay: Boolean,
        isSupportAliPay: Boolean,
        entity: MovieDetailEntity
    ) {
        val activity = this.getActivity() ?: return
        if (buyTypeDialog == null) {
            buyTypeDialog = BuyTypeDialog(activity, R.style.pumpkin_vod_dialog_style)
        }
        buyTypeDialog?.setCancelable(false)
        val message = BuyTypeDialog.PayTypeTipMessage()
        message.movieName = entity.movie_name
        val payType = DataManager.Util.getType(entity.demand_movie_type_list, "R")
        if (payType != null) {
            val decimalFormat = DecimalFormat("0.00")
            // The displayed price is the server's description with a yuan sign in front, not a
            // formatted number.
            message.price = "¥" + payType.product_price_desc
            buyTypeDialog?.setSupportAliPay(isSupportAliPay)?.setSupportWxPay(isSupportWxPay)
                ?.show(message)
            buyTypeDialog?.setOnclickListener(object : BuyTypeDialog.OnClickListener {
                override fun cancel() {
                    buyTypeDialog?.dismiss()
                    // Setting the field to null on cancel means the next call builds a fresh
                    // dialog. Other paths only dismiss it and keep it for reuse.
                    buyTypeDialog=null
                    onClickBuyTypeDialogListener?.onClickClose()
                }

                //0: 微信支付 1: 支付宝
                override fun enter(payTypeIndex: Int) {
                    // Both choices send product_price as the amount and product_code as the title.
                    // The outer listener is told right after the order request starts, before any
                    // payment result.
                    when (payTypeIndex) {
                        0 -> {
                            val payMoney = payType.product_price.toString()
                            val payTitle = payType.product_code
                            createExchangeOrder(payMoney, payTitle, goodsKey, "WXPAY")
                            onClickBuyTypeDialogListener?.onClickSurePay("WXPAY")
                        }
                        1 -> {
                            val payMoney = payType.product_price.toString()
                            val payTitle = payType.product_code
                            createExchangeOrder(payMoney, payTitle, goodsKey, "ALIPAY")
                            onClickBuyTypeDialogListener?.onClickSurePay("ALIPAY")
                        }
                    }
                }
            })
        }
    }

    /**
     * Reloads the user and copies the VIP state, user type, user info, id, phone and seed count
     * into the global singletons, so later price checks in handleMovieDetail see the new seed
     * balance. Null results are ignored.
     */
    private fun refreshUserInfo() {
        RequestManager.user(object : ObserverCallback<UserResult>() {
            override fun onSuccess(userResult: UserResult?) {
                if (userResult == null) {
                    return
                }
                if (userResult.content == null) {
                    return
                }
                //设置用户vip状态
                PumpkinGlobal.getInstance().vipStatus = userResult.content.user_vip_state
                SPUtils.getInstance().saveInt("USER_TYPE_INT", userResult.content.user_type_int)
                LoginUserManager.getInstance().userInfo = userResult.content
                UserInfoGlobal.getInstance().userId = userResult.content.user_id
                UserInfoGlobal.getInstance().phone = userResult.content.user_phone
                UserInfoGlobal.getInstance().pumpkinSeedNum = userResult.content.user_seed_int
            }

            override fun onFailed(msg: String) {}
        })
    }

    /**
     * For WeChat, order_url holds a JSON string that is parsed into WxPayParams. An empty string
     * does nothing, and pay() runs with the application-wide context rather than the activity.
     */
    private fun startWxPay(wxPayParamsJson: String) {
        if (wxPayParamsJson.length > 0) {
            val gson = Gson()
            val wxPayParams = gson.fromJson(wxPayParamsJson, WxPayParams::class.java)
            WxPayHelper(PumpkinManager.mContext, wxPayParams).pay()
        }
    }

    /**
     * For vipStatus 2, opens the rules web page with this player activity named as the source. For
     * vipStatus 3, it shows the seed dialog. Other values do nothing.
     */
    protected fun handleVipStatus(entity: MovieDetailEntity) {
        val activity = this.getActivity() ?: return
        if (PumpkinGlobal.getInstance().vipStatus == 2) { //非VIP
            activity.startActivity(
                Intent(activity, WebViewActivity::class.java)
                    .putExtra("WEB_H5", SPUtils.getInstance().getString("PUMPKIN_RULE_URL"))
                    .putExtra(
                        "fromActivity",
                        HorizontalActivityNewPlayer::class.java.simpleName
                    )
            )
        } else if (PumpkinGlobal.getInstance().vipStatus == 3) { //VIP
            this.showSeedDialog(entity)
        }
    }

    //请求兑换
    private fun payBySeed(seedNumber: String, pumpkinSeedName: String, goodsKey: String?) {
        //兑换
        createExchangeOrder(seedNumber, pumpkinSeedName, goodsKey, "SEED")
    }

    //当前版本不支持该点播方式时，提示更新版本
    protected fun showPayNotSupportDialog() {
        // The click listener is attached only when the dialog is first created, so enter() keeps
        // calling check on the activity from that first call.
        val activity = getActivity() ?: return
        if (payNotSupportDialog == null) {
            payNotSupportDialog =
                CopyrightPayVodUpdateVersionTipDialog(activity, R.style.pumpkin_vod_dialog_style)
            payNotSupportDialog?.setOnclickListener(object :
                CopyrightPayVodUpdateVersionTipDialog.OnClickListener {
                override fun enter() {
                    activity.check(true, true)
                }

                override fun cancel() {
                    payNotSupportDialog?.dismiss()
                }
            })
        }
        payNotSupportDialog?.show()
    }

    //创建订单   wxpay,alipay,seed
    private fun createExchangeOrder(
        payMoney: String,
        payTitle: String,
        goodsKey: String?,
        payType: String
    ) {
        // Creates an order of the given type with the current user id, then branches on payType
        // when the server answers.
        val activity = getActivity() ?: return
        showProgress(true)
        val requestBody = ExchangeOrderRequestBody()
        requestBody.goods_key = goodsKey
        requestBody.pay_type = payType
        requestBody.product_code = payTitle
        requestBody.product_price = payMoney
        // Appending an empty string does not change the value. The id is sent as its decimal
        // string.
        requestBody.user_id = UserInfoGlobal.getInstance().userId.toString() + ""
        RequestManager.create_exchange_order(
            requestBody,
            object : ObserverCallback<ExchangeOrderResponseBody>() {
                override fun onSuccess(exchangeOrderResponseBody: ExchangeOrderResponseBody) {
                    showProgress(false)
                    when (payType) {
                        "WXPAY" -> {
                            // Sets the global wxOrderType to 1 before the WeChat payment is
                            // launched.
                            PumpkinGlobal.getInstance().wxOrderType = 1
                            // The same order_url field carries the WeChat parameter JSON here and
                            // the Alipay order string in the branch below.
                            val orderUrl = exchangeOrderResponseBody.content.order_url
                            startWxPay(orderUrl)
                        }
                        "ALIPAY" -> {
                            val orderUrl = exchangeOrderResponseBody.content.order_url
                            this@MoviePayHelper.startAlipay(orderUrl)
                        }
                        "SEED" -> {
                            // The seed order counts as successful if either success flag is true.
                            // When both are false, the user gets a toast and the activity is
                            // finished.
                            if (!exchangeOrderResponseBody.content.isSuccess && !exchangeOrderResponseBody.content.isIs_success) {
                                ToastUtil.showToast(R.string.text_wrong_data, 2000)
                                activity?.finish()
                                return
                            }
                            // The user is refreshed after the unlock, so the global seed count
                            // reflects the seeds just spent.
                            this@MoviePayHelper.orderSuccess()
                            this@MoviePayHelper.refreshUserInfo()
                            ToastUtil.showToast(R.string.pay_success, 3000)
                        }
                    }
                }

                // A failed order only hides progress, with no message.
                override fun onFailed(msg: String) {
                    showProgress(false)
                }

                override fun onNetError(msg: String) {
                    super.onNetError(msg)
                    showProgress(false)
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                }
            })
    }

    /**
     * AlipayTaskRunnable runs on a new thread instead of the caller's thread, and this helper and
     * the activity are handed to it.
     */
    private fun startAlipay(orderInfo: String) {
        val activity = this.getActivity() ?: return
        val payRunnable = AlipayTaskRunnable(this, activity, orderInfo)

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    //支付方式dialog的点击回调
    private var onClickBuyTypeDialogListener: OnClickBuyTypeDialogCallback? = null

    /**
     * Passing null removes the listener. The callbacks come only from the buy-type dialog.
     */
    fun setOnClickBuyTypeDialogListener(listener: OnClickBuyTypeDialogCallback?) {
        onClickBuyTypeDialogListener = listener
    }

    /**
     * Told when the pay type dialog is closed, or a pay type ("WXPAY", "ALIPAY") is chosen.
     */
    interface OnClickBuyTypeDialogCallback {
        /**
         * Called after the buy-type dialog is cancelled and its field has been cleared.
         */
        fun onClickClose()

        /**
         * Receives "WXPAY" or "ALIPAY" as soon as the order request for that type is sent.
         */
        fun onClickSurePay(payType: String)
    }

    /**
     * Called after progress is hidden, when the movie detail request reports failure.
     */
    abstract fun getContentFailed()

    /**
     * Called when exchange status is 1, and from orderSuccess with the constructor's movieId.
     */
    abstract fun movieIsAvailable(movieId: Int)

    /**
     * true shows the activity's progress dialog and false dismisses it. Nothing happens when the
     * activity is gone or finishing.
     */
    private fun showProgress(boolean: Boolean) {
        val activity = this.getActivity() ?: return
        if (boolean) {
            activity.showProgressDialog(activity)
        } else {
            activity.dismissProgressDialog()
        }
    }

}
