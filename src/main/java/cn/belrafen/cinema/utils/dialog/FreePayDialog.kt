/*
 * Shows a bottom-sheet purchase dialog for one film and lets the user pay with pumpkin seeds
 * (南瓜籽), WeChat Pay or Alipay. `setData` stores the film and its purchase options, fills the views
 * and picks a starting pay type. `onCreate` builds the views, calls `setData` again with any data
 * stored earlier, and asks the server for the user's seed balance. A confirm click creates an
 * exchange order, and its response is routed by pay type: to the WeChat helper, to an Alipay task
 * on a background thread, or straight to a seed success. `PayListener` hears about each payment
 * success this dialog reports and about every dismissal.
 */
package cn.belrafen.cinema.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.WxPayParams
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.filmexperience.MovieDemandItem
import cn.belrafen.cinema.entity.user.UserSeedIntEntity
import cn.belrafen.cinema.entity.vod.ExchangeOrderRequestBody
import cn.belrafen.cinema.entity.vod.ExchangeOrderResponseBody
import cn.belrafen.cinema.entity.vod.alipay.PayResult
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.FreeVodPayLogManager
import cn.belrafen.cinema.request.WxPayHelper
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.FreeBuyItemView
import com.alipay.sdk.app.PayTask
import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.belrafen.base.library.NetLibrary
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import retrofit2.Call
import retrofit2.Response

class FreePayDialog(context: Context) : Dialog(context), View.OnClickListener {
    private val tag = "FreePayDialog"
    /**
     * These strings are sent as the order's pay_type. They are also the values compared in
     * `selectPayMode`, `onClick` and the order response handler.
     */
    private val seedPayType = "SEED"
    private val wxPayType = "WXPAY"
    private val aliPayType = "ALIPAY"
    /**
     * An empty value means no option is selected, and the confirm button then does nothing.
     */
    private var selectedPayType: String = ""
    /**
     * Held weakly so the dialog does not keep the Activity alive. The Alipay task needs the
     * Activity, so `payOrder` fails and dismisses the dialog if it has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var filmItem: FilmExperienceItem? = null
    private var nameView: TextView? = null
    private var timeView: TextView? = null
    private var posterView: ImageView? = null
    private var priceView: TextView? = null
    private var finalPayView: TextView? = null
    private var seedPayView: FreeBuyItemView? = null
    private var wxPayView: FreeBuyItemView? = null
    private var aliPayView: FreeBuyItemView? = null
    private var loadingView: AVLoadingIndicatorView? = null

    /**
     * Set in `setData` from the list entry whose goods_paid_type is "R". Both the WeChat and
     * Alipay options read their price from it.
     */
    private var rmbDemandItem: MovieDemandItem? = null
    /**
     * Set in `setData` from the entry whose goods_paid_type is "S". It gives the seed price and
     * product code.
     */
    private var seedDemandItem: MovieDemandItem? = null

    /**
     * Stays null until the balance request in `onCreate` succeeds with a seed item present. While
     * it is null, clicks on the seed option are ignored.
     */
    private var seedEnough: Boolean? = null


    var payListener: PayListener? = null


    private val logManager = FreeVodPayLogManager()

    /**
     * Runs Alipay's `payV2` inside an Observable on the io scheduler, so the blocking SDK call
     * stays off the main thread. Results are observed on the main thread because the callbacks
     * touch views and show toasts.
     */
    private fun payOrder(orderInfo: String) {
        val obs: Observable<Boolean> = Observable.create { emitter ->
            val activity = activityRef?.get()
            if (activity == null) {
                emitter.onError(NullPointerException("activity is null"))
                return@create
            }
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderInfo, true)

            val payResult = PayResult(result)
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }

            emitter.onComplete()
        }
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onNext(t: Boolean) {
                        if (t) {
                            payListener?.onPaySuccess()
                        } else {
                            ToastUtil.showToast("支付失败", 3000)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Runs after `onNext` on both success and failure. The dialog is therefore
                    // dismissed once any Alipay attempt ends.
                    override fun onComplete() {
                        loadingView?.visibility = View.GONE
                        dismiss()
                        LogUtil.d(tag, "pay success")
                    }

                    // Reached when the Activity was gone before the task started. The loader is
                    // hidden and the dialog closes without a toast.
                    override fun onError(e: Throwable) {
                        loadingView?.visibility = View.GONE
                        dismiss()
                    }
                })
    }

    /**
     * Shows the loader and posts an order built from the chosen item and the current user id. The
     * `payType` argument selects which branch below handles the response.
     */
    private fun createExchangeOrder(productPrice: String, productCode: String, goodsKey: String, payType: String) {
        loadingView?.visibility = View.VISIBLE
        val requestBody = ExchangeOrderRequestBody()
        requestBody.goods_key = goodsKey
        requestBody.pay_type = payType
        requestBody.product_code = productCode
        requestBody.product_price = productPrice
        requestBody.user_id = "${UserInfoGlobal.getInstance().userId}"
        RequestManager.create_exchange_order(requestBody, object : ObserverCallback<ExchangeOrderResponseBody>() {
            override fun onSuccess(t: ExchangeOrderResponseBody) {
                PkLog.d(tag, "---create_exchange_order_success" + "   pay_type--->" + payType)
                when (payType) {
                    wxPayType -> {
                        // Stores this value in the shared singleton before the WeChat payment
                        // starts, so code that reads it later sees this order type.
                        PumpkinGlobal.getInstance().wxOrderType = 9
                        // For WeChat, order_url carries JSON that `payByWechat` parses into
                        // `WxPayParams`. The `!!` throws if the server omits it.
                        payByWechat(t.content.order_url!!)
                    }
                    aliPayType -> {
                        // For Alipay, order_url is the order string handed unchanged to `payV2`.
                        val order = t.content.order_url!!
                        payOrder(order)
                    }
                    seedPayType -> {
                        loadingView?.visibility = View.GONE
                        // Either success flag counts. Seed payments finish right here, with no
                        // third-party step.
                        if (t.content.isSuccess || t.content.isIs_success) {
                            LogUtil.d(tag, "seed pay success")
                            payListener?.onPaySuccess()
                            dismiss()
                        } else {
                            ToastUtil.showToast(R.string.text_wrong_data, 2000)
                            LogUtil.e(tag, "seed pay failure")
                        }
                    }
                }
            }

            override fun onComplete() {
                super.onComplete()
            }

            override fun onNetError(msg: String) {
                super.onNetError(msg)
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
            }

            // Hides the loader but keeps the dialog open, so the user can press confirm again.
            override fun onFailed(errorResult: String) {
                loadingView?.visibility = View.GONE
                ToastUtil.showToast("下单失败，请重试~", 3000)
                LogUtil.e(tag, "create exchange order failed: $errorResult")
            }
        })
    }

    fun getTAG(): String {
        return tag
    }

    /**
     * Makes the window full width, pins it to the bottom and sets the slide animation. The first
     * four radii are 15dp and the last four are zero, which in the usual top-left, top-right,
     * bottom-right, bottom-left pair order rounds only the top edge.
     */
    private fun applyWindowStyle() {
        val dialogWindow = this.window ?: return
        val dialogParams = dialogWindow.attributes ?: return

        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogParams.gravity = Gravity.BOTTOM
        dialogWindow.attributes = dialogParams
        dialogWindow.setWindowAnimations(R.style.PopupAnimation)
        val radius = 15.getDp2Float()
        val drawable = ShapeFactory.newInstanceWithFloatArray(
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), context.resources.getColor(R.color.color_2c2c2c))
        dialogWindow.setBackgroundDrawable(drawable)
    }

    /**
     * Hides the loader before handing off to `WxPayHelper`. The dialog does not handle the WeChat
     * result itself. If the JSON cannot be parsed, a toast is shown and the dialog is dismissed.
     */
    private fun payByWechat(orderUrl: String) {
        loadingView?.visibility = View.GONE
        try {
            val appContext = BaseApplication.getContext()
            val params = Gson().fromJson(orderUrl, WxPayParams::class.java)
            WxPayHelper(appContext, params).pay()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            ToastUtil.showToast("下单失败，请重试~", 3000)
            dismiss()
        }
    }

    /**
     * Does nothing until `setData` has found at least one item. When the WeChat or Alipay option
     * is selected, the seed view also gets `seedEnough`, with null treated as enough. A payType
     * that matches none of the three (such as "" from `setData`) still overwrites
     * `selectedPayType` but changes no views.
     */
    private fun selectPayMode(payType: String) {
        if (seedDemandItem == null && rmbDemandItem == null) {
            return
        }
        selectedPayType = payType
        if (payType == seedPayType) {
            seedPayView?.setSelectedSelf(true)
            wxPayView?.setSelectedSelf(false)
            aliPayView?.setSelectedSelf(false)
            val price = seedDemandItem?.seed_price
            // If no seed item exists, the string template prints "null" before the unit text.
            priceView?.text = "${price}南瓜籽"
        } else if (payType == wxPayType) {
            seedPayView?.setSelectedSelf(false, seedEnough ?: true)
            wxPayView?.setSelectedSelf(true)
            aliPayView?.setSelectedSelf(false)
            val price = rmbDemandItem?.product_price_desc ?: ""
            if (price.isNotEmpty()) {
                priceView?.text = price
            } else {
                priceView?.text = "价格获取失败"
            }
        } else if (payType == aliPayType) {
            seedPayView?.setSelectedSelf(false, seedEnough ?: true)
            wxPayView?.setSelectedSelf(false)
            aliPayView?.setSelectedSelf(true)
            val price = rmbDemandItem?.product_price_desc ?: ""
            if (price.isNotEmpty()) {
                priceView?.text = price
            } else {
                priceView?.text = "价格获取失败"
            }
        }
    }

    /**
     * Every dismissal notifies the listener, including the dismissals after a payment succeeds. So
     * `dismissed()` follows `onPaySuccess()` on those paths.
     */
    override fun dismiss() {
        super.dismiss()
        payListener?.dismissed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_free_pay_final_pay -> {
                // Checks the network before anything else, so no order is created while offline.
                if (!NetworkUtil.isNetWorkConnected()) {
                    ToastUtil.showToast("网络异常")
                    return
                }
                val film = filmItem ?: return
                val goodsInfo = film.movie_goods_Info ?: return
                var seedOrRmbPrice = ""
                val payItem: MovieDemandItem?
                if (selectedPayType.isEmpty()) {
                    return
                } else if (selectedPayType == seedPayType) {
                    // The seed path sends the seed count as the price. The cash path sends
                    // product_price, not the display text product_price_desc.
                    seedOrRmbPrice = "${seedDemandItem?.seed_price}"

                } else {
                    seedOrRmbPrice = rmbDemandItem?.product_price ?: ""

                }
                if (selectedPayType == seedPayType) {
                    payItem = seedDemandItem
                } else {
                    payItem = rmbDemandItem
                }
                // Covers the case where the selected option's item never arrived from `setData`.
                if (payItem == null) {
                    return
                }

                // Logs the confirm before the order request, so the log is written even if the
                // order later fails.
                logManager.confirmPay(film.movie_id ?: "", selectedPayType, seedOrRmbPrice)
                createExchangeOrder(seedOrRmbPrice, payItem.product_code.toString(), goodsInfo.goods_key.toString(),
                        selectedPayType)
            }
            R.id.dialog_free_pay_close -> {
                logManager.clickCloseBuyDialog(filmItem?.movie_id ?: "")
                dismiss()
            }
            R.id.dialog_free_pay_seed_pay -> {
                // The click is ignored until the balance is known. When the balance is short, the
                // click is logged, a toast is shown and the current selection stays as it was.
                val enough = seedEnough ?: return
                if (!enough) {
                    logManager.showNoEnoughSeed(filmItem?.movie_id ?: "")
                    ToastUtil.showToast("南瓜籽余额不足")
                    return
                }
                selectPayMode(seedPayType)
            }
            R.id.dialog_free_pay_wx_pay -> {
                selectPayMode(wxPayType)
            }
            R.id.dialog_free_pay_ali_pay -> {
                selectPayMode(aliPayType)
            }
            // This id belongs to the description text that receives a click listener only when
            // seeds are insufficient. It opens the rules page whose URL is read from shared
            // preferences.
            R.id.view_item_buy_text_desc -> {
                logManager.clickSeedRules(filmItem?.movie_id ?: "")
                IntentUtil.jumpToWebViewActivity(context, SPUtils.getInstance().getString("PUMPKIN_RULE_URL"))
            }
        }
    }

    /**
     * The views exist only after this runs. Any `setData` call made before the dialog was shown
     * could only store fields, which is why that call is replayed below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_free_pay, null)
        posterView = contentView.findViewById(R.id.dialog_free_pay_movie_poster)
        nameView = contentView.findViewById(R.id.dialog_free_pay_movie_name)
        timeView = contentView.findViewById(R.id.dialog_free_pay_movie_time)
        loadingView = contentView.findViewById(R.id.dialog_free_pay_loading)
        priceView = contentView.findViewById(R.id.dialog_free_pay_price)
        finalPayView = contentView.findViewById(R.id.dialog_free_pay_final_pay)
        val radius = 8.getDp2Float()
        // The price label rounds its left corners and the confirm button rounds its right corners,
        // so the two sit together as one rounded bar.
        priceView?.background = ShapeFactory.newInstanceWithFloatArray(
                floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius), Color.parseColor("#CC555555"))
        finalPayView?.background = ShapeFactory.newInstanceGradientWithFloatArray(
                floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f), Color.parseColor("#FFF0CB98"),
                Color.parseColor("#FFE2B573"))
        seedPayView = contentView.findViewById(R.id.dialog_free_pay_seed_pay)
        wxPayView = contentView.findViewById(R.id.dialog_free_pay_wx_pay)
        aliPayView = contentView.findViewById(R.id.dialog_free_pay_ali_pay)
        contentView.findViewById<View>(R.id.dialog_free_pay_close).setOnClickListener(this)
        seedPayView?.setOnClickListener(this)
        wxPayView?.setOnClickListener(this)
        aliPayView?.setOnClickListener(this)
        finalPayView?.setOnClickListener(this)
        seedPayView?.setIconData(R.drawable.icon_seed)
        wxPayView?.setIconData(R.drawable.icon_wx_pay)
        aliPayView?.setIconData(R.drawable.icon_ali_pay)
        // The content view is set before `applyWindowStyle` runs.
        setContentView(contentView)
        applyWindowStyle()
        LogUtil.d(tag, "dialog create")
        // Replays `setData` now that the views exist. It passes the stored Activity back in, which
        // `setData` keeps as long as it is non-null.
        if (filmItem != null) {
            setData(filmItem, activityRef?.get())
        }
        seedPayView?.setDesc("余额：获取中")
        // Compares the live balance with the seed item's price. For example, a balance of 50
        // against a price of 80 marks seeds as insufficient, turns the description into a link and
        // switches the selection to WeChat. A balance of 100 against 80 marks seeds as enough and
        // shows "余额100". If `seedDemandItem` is null, nothing changes and "获取中" stays.
        getApiServiceInstance().get_user_seed(NetLibrary.getUserId()).enqueue(object : BaseRetrofitCallBack<UserSeedIntEntity>() {
            override fun onSuccess(call: Call<UserSeedIntEntity>, response: Response<UserSeedIntEntity>, element: UserSeedIntEntity) {
                val item = seedDemandItem ?: return
                val itemView = seedPayView ?: return
                if (element.content < item.seed_price) {
                    itemView.setDesc("余额不足，获取南瓜籽>>")
                    seedPayView?.setDescClickListener(this@FreePayDialog)
                    seedEnough = false
                    selectPayMode(wxPayType)
                } else {
                    seedEnough = true
                    itemView.setDesc("余额${element.content}")
                }
            }

            // On failure `seedEnough` stays null, so the seed option keeps ignoring clicks.
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<UserSeedIntEntity>, e: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, e)

            }
        })
    }

    /**
     * Keeps the earlier Activity when it is passed null. The film is stored even when it is null,
     * and the method then returns before touching any view.
     */
    fun setData(filmExperienceItem: FilmExperienceItem?, activity: Activity?) {
        if (activity != null) {
            this.activityRef = WeakReference(activity)
        }
        LogUtil.d(tag, "dialog set data")
        this.filmItem = filmExperienceItem

        val film = filmItem ?: return
        posterView?.let {
            GlideUtil.loadUrl(it, film.movie_vertical_pic)
        }
        nameView?.text = film.movie_name

        val movieGoodsInfo = film.movie_goods_Info ?: return
        val demandItemList = movieGoodsInfo.demand_movie_type_list ?: return
        timeView?.text = "观看有效期：${movieGoodsInfo.effect_time_desc}"
        // Shows the validity text in the price label until `selectPayMode` at the end replaces it.
        priceView?.text = movieGoodsInfo.effect_time_desc

        // All three options start hidden. Only those backed by a list entry are shown again.
        seedPayView?.visibility = View.GONE
        wxPayView?.visibility = View.GONE
        aliPayView?.visibility = View.GONE

        var selectPayType = ""

        // Later entries of the same type overwrite earlier ones, and the last write to
        // `selectPayType` wins. For example, [S default "1", R default "0"] with 20 seeds held
        // against a price of 30 first picks seeds, then switches to WeChat. The seed default is
        // only considered once `seedPayView` exists, that is after `onCreate`.
        demandItemList.forEach {

            if (it.goods_paid_type == "S") {
                if (seedPayView != null) {
                    if (it.default_status == "1") {
                        selectPayType = seedPayType
                    }
                    // Uses the seed count that came with the goods info. The balance request in
                    // `onCreate` may later change the choice again.
                    if (movieGoodsInfo.user_seed_number < it.seed_price) {
                        seedPayView?.setTitleAndDesc("${it.seed_price}南瓜籽支付")
                        seedPayView?.setDescClickListener(this)
                        selectPayType = wxPayType
                    } else {
                        seedPayView?.setTitleAndDesc("${it.seed_price}南瓜籽支付")
                    }
                    seedPayView?.visibility = View.VISIBLE
                }
                seedDemandItem = it
            }
            if (it.goods_paid_type == "R") {
                rmbDemandItem = it
                if (wxPayView != null) {
                    wxPayView?.setTitleAndDesc("${it.product_price_desc}微信支付")
                    wxPayView?.visibility = View.VISIBLE
                }
                if (aliPayView != null) {
                    aliPayView?.setTitleAndDesc("${it.product_price_desc}支付宝支付")
                    aliPayView?.visibility = View.VISIBLE
                }
                if (it.default_status == "1") {
                    selectPayType = wxPayType
                }
            }
        }
        // With an empty `selectPayType`, no option is highlighted and the confirm button stays
        // inert until the user picks one.
        selectPayMode(selectPayType)

    }

    /**
     * Implemented by the caller that shows this dialog, so it can react to a payment success or to
     * the dialog closing.
     */
    interface PayListener {
        fun onPaySuccess()
        fun dismissed()
    }
}
