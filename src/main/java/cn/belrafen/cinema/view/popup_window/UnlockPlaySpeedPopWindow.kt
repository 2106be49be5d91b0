/*
 * Runs a full-screen popup where the user picks a play-speed product and pays for it with Alipay,
 * WeChat or seeds, then sees a success page. Pages are views swapped in and out of pageContainer
 * with horizontal slide animations, and currentPage records which page is showing. Product
 * selection drives the buttons and tips shown, and the confirm, payment and back clicks move
 * between pages. Each payment path stores orderNo before the success page queries the order's end
 * time with it. The window registers with EventBus while shown, and dismiss() runs twice: once to
 * start the exit animation and once to really close.
 */
package cn.belrafen.cinema.view.popup_window

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.videoplay.adapter.UnlockPlaySpeedAdapter
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.VerifyOrderResult
import cn.belrafen.cinema.entity.WxPayParams
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderRequestBody
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody
import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.request.WxPayHelper
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.StartOtherAppManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.customSetVisibility
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shown with showAtLocation; mCallback is told when the user must pay on the web and when a
 * payment has succeeded.
 */
class UnlockPlaySpeedPopWindow(
    val mActivity: PumpkinBaseActivity,
    val mCallback: OnSpeedPopWindowAction
) : PopupWindow(mActivity), View.OnClickListener {

    private var logTag: String = "UnlockPlaySpeedPopWindow"
    private var speedRecycler: RecyclerView? = null
    private var backgroundView: View? = null
    private var displayContent: LinearLayout? = null
    private var backLayout: FrameLayout? = null
    private var titleText: TextView? = null
    /**
     * Inflated lazily by showSeedPage and then reused, so it stays null until the user first
     * reaches the seed confirmation step.
     */
    private var seedPage: View? = null
    private var seedCountText: TextView? = null
    private var seedPayText: TextView? = null
    private var speedAdapter: UnlockPlaySpeedAdapter? = null
    /**
     * Null until loadPayType or the adapter selects a product; handleConfirm does nothing while it
     * is null.
     */
    private var selectedProduct: PlaySpeedProductEntity.ContentBean? = null
    private var pageContainer: FrameLayout? = null
    private var contentLayout: LinearLayout? = null
    private var successPage: View? = null
    private var payTipText: TextView? = null
    private var cashLayout: LinearLayout? = null
    private var confirmButton: TextView? = null
    private var alipayText: TextView? = null
    private var wechatText: TextView? = null
    private var defaultPage: View? = null
    /**
     * Compared by reference with defaultPage, seedPage and successPage to decide titles,
     * back-button visibility, confirm behaviour and log codes.
     */
    private var currentPage: View? = null
    /**
     * Set only from the exit animation's end callback so that the next dismiss() call closes the
     * window instead of animating again.
     */
    private var dismissByAnimation = false
    /**
     * Horizontal offset for every page slide: 268dp converted to pixels by ResolutionUtil.dp2px
     * with the application context.
     */
    private val slideDistance: Int = ResolutionUtil.dp2px(BaseApplication.getContext(), 268f)
    /**
     * Written by each payment path before the success page is shown, and read by queryOrderTime;
     * stays empty until a first order is created.
     */
    internal var orderNo: String = ""

    init {
        val contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window_unlock_play_speed, null, false)
        this.contentView = contentView
        bindViews(contentView)
        // Full-size window with clipping off, so the dimmed background view can cover the whole
        // screen; the transparent ColorDrawable gives the window a background without drawing
        // anything.
        this.isOutsideTouchable = true
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isClippingEnabled = false
        this.setBackgroundDrawable(ColorDrawable(0))
        this.update()
    }

    /**
     * Wires click handlers and adds the default product-list page; the payment buttons and confirm
     * button all route through onClick via this listener.
     */
    private fun bindViews(contentView: View) {
        val view1 = contentView.findViewById<View>(R.id.pop_unlock_background_view)
        // A tap on the dimmed area goes through the overridden dismiss(), so it plays the exit
        // animation first.
        view1.setOnClickListener { dismiss() }
        backgroundView = view1
        displayContent = contentView.findViewById<LinearLayout>(R.id.pop_unlock_speed_ll_display_content)
        val inflate = contentView.findViewById<FrameLayout>(R.id.pop_unlock_speed_iv_back)
        inflate.setOnClickListener { resetToDefaultPage() }
        backLayout = inflate
        cashLayout = contentView.findViewById<LinearLayout>(R.id.pop_unlock_speed_cash_layout)
        val inflate2 = contentView.findViewById<TextView>(R.id.pop_unlock_speed_confirm)
        inflate2.setOnClickListener(this)
        confirmButton = inflate2
        val inflate3 = contentView.findViewById<TextView>(R.id.pop_unlock_tv_alipay)
        inflate3.setOnClickListener(this)
        alipayText = inflate3
        val inflate4 = contentView.findViewById<TextView>(R.id.pop_unlock_tv_wechat)
        inflate4.setOnClickListener(this)
        wechatText = inflate4
        titleText = contentView.findViewById<TextView>(R.id.pop_unlock_tv_title)
        payTipText = contentView.findViewById<TextView>(R.id.pop_unlock_tv_pay_tip)
        pageContainer = contentView.findViewById<FrameLayout>(R.id.pop_unlock_speed_container)
        contentLayout = contentView.findViewById<LinearLayout>(R.id.pop_unlock_speed_content)
        // The default page is added with -1, -1, which is MATCH_PARENT for both width and height;
        // seedPage and successPage are still null here, so showPage hides the back button and sets
        // the default title.
        val defaultView = LayoutInflater.from(mActivity).inflate(R.layout.inc_pop_unlock_speed_default_page, null, false)
        defaultPage = defaultView
        pageContainer?.addView(defaultView, -1, -1)
        showPage(defaultView)
        speedRecycler = defaultView.findViewById(R.id.pop_unlock_speed_recycler)
        speedRecycler?.layoutManager = LinearLayoutManager(PumpkinApplication.getInstance().applicationContext)
    }

    /**
     * Called by the back button and by showAtLocation; it reverses the forward slides, since the
     * current page leaves to the right and the default page enters from the left.
     */
    fun resetToDefaultPage() {
        if (currentPage == successPage) {
            VCLogGlobal.getInstance().setActionLog("BSB12")
        } else {
            VCLogGlobal.getInstance().setActionLog("BSB10")
        }
        currentPage?.let { slideOutToRight(it) }
        defaultPage?.let { slideInFromLeft(it) }
        showPage(defaultPage)
        // Reapplies the chosen product so the buttons and tip return to the default-page state,
        // undoing the confirm text and hidden tip that the seed and success pages set.
        selectedProduct?.let { selectProduct(it, speedAdapter?.choiceIndex ?: 0) }
        // Uses the recycler's current height in pixels, which is 0 if it has not been laid out
        // yet; with no recycler the height falls back to WRAP_CONTENT.
        setContainerHeight(speedRecycler?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * This slide and the three below each animate translationX over 350 ms between 0 and plus or
     * minus slideDistance.
     */
    private fun slideInFromLeft(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", -slideDistance.toFloat(), 0f).apply {
            duration = 350L
            start()
        }
    }

    private fun slideOutToLeft(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", 0f, -slideDistance.toFloat()).apply {
            duration = 350L
            start()
        }
    }

    private fun slideOutToRight(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", 0f, slideDistance.toFloat()).apply {
            duration = 350L
            start()
        }
    }

    // Makes the given page current: the back button shows on every page but the default one
    private fun showPage(view: View?) {
        currentPage = view
        val layout = backLayout
        if (currentPage != defaultPage) {
            layout?.customSetVisibility(View.VISIBLE)
        } else {
            layout?.customSetVisibility(View.GONE)
        }
        // Titles are picked by reference; before successPage or seedPage exist, both are null and
        // any non-null page gets the default title.
        if (currentPage == successPage) {
            setTitleText(BaseApplication.getContext().resources.getString(R.string.pop_window_unlock_speed_title_success))
        } else if (currentPage == seedPage) {
            setTitleText(BaseApplication.getContext().resources.getString(R.string.reminder_title))
        } else {
            setTitleText(BaseApplication.getContext().resources.getString(R.string.pop_window_unlock_speed_title_text))
        }
    }

    /**
     * Error branch of the Alipay Observable, reached if the order call or payV2 throws; it shows a
     * two-second toast.
     */
    private val ERROR_TOAST_CONSUMER = Consumer<Throwable> {
        ToastUtil.showToast("支付失败", 2000)
    }

    // Runs the blocking Alipay payment for the created order
    private inner class AlipaySubscriber(
        private val responseBody: PlaySpeedOrderResponseBody
    ) : ObservableOnSubscribe<Map<String, String>> {
        /**
         * Runs on the io scheduler because payV2 blocks until the Alipay flow returns; orderNo is
         * stored before paying so that showSuccessPage can query it.
         */
        override fun subscribe(emitter: ObservableEmitter<Map<String, String>>) {
            orderNo = responseBody.getContent().getOrder_no()
            val result = PayTask(mActivity).payV2(responseBody.getContent().getOrder_url(), true)
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    /**
     * Runs on the main thread; only a resultStatus of exactly "9000" opens the success page, and
     * any other value, including a missing key, toasts instead.
     */
    private inner class AlipayResultConsumer : Consumer<Map<String, String>> {
        override fun accept(result: Map<String, String>) {
            if (result["resultStatus"] == "9000") {
                showSuccessPage()
            } else {
                ToastUtil.showToast("支付失败", 2000)
            }
        }
    }

    /**
     * Reached from the Alipay result, a seed order that reports success, or the
     * PLAY_SPEED_PAY_SUCCESS event, and it uses whatever orderNo the last payment stored.
     */
    internal fun showSuccessPage() {
        // The query starts before showPage(successPage) below, and its callback fills in the end
        // time only if the success page is current by the time the response arrives.
        queryOrderTime(orderNo)
        if (successPage == null) {
            successPage = LayoutInflater.from(mActivity).inflate(R.layout.inc_pop_unlock_speed_success_layout, null, false)
        }
        setTitleText("购买成功")
        confirmButton?.text = "确认"
        // A view can have only one parent, so the reused success page is detached before being
        // added again; removeView does nothing if it is not attached.
        pageContainer?.removeView(successPage)
        cashLayout?.customSetVisibility(View.GONE)
        payTipText?.customSetVisibility(View.GONE)
        confirmButton?.customSetVisibility(View.VISIBLE)
        pageContainer?.addView(successPage, -1, -1)
        currentPage?.let { slideOutToLeft(it) }
        successPage?.let { slideInFromRight(it) }
        showPage(successPage)
        setContainerHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Fires on every call, so a repeated event or a second success call notifies the callback
        // again.
        mCallback.onPaySuccess()
    }

    /**
     * Implemented by the host: onJumpToWebPay for SVIP products, onPaySuccess each time the
     * success page is shown.
     */
    interface OnSpeedPopWindowAction {
        fun onJumpToWebPay()
        fun onPaySuccess()
    }

    /**
     * Checks run in order: an SVIP product always goes to web pay whatever the page; otherwise the
     * seed page pays with seeds, the success page closes the window, and the default page moves on
     * to the seed page.
     */
    private fun handleConfirm() {
        selectedProduct?.let {
            if ("SVIP" == it.getGoods_paid_type()) {
                VCLogGlobal.getInstance().setActionLog("BSB4")
                mCallback.onJumpToWebPay()
            } else if (currentPage == seedPage) {
                VCLogGlobal.getInstance().setActionLog("BSB9")
                payWithSeed()
            } else if (currentPage == successPage) {
                dismiss()
                VCLogGlobal.getInstance().setActionLog("BSB11")
                // onPaySuccess() already ran when the success page was shown.
                // This runs after dismiss() has only started the exit animation, so the pages are
                // removed while it plays.
                reset()
            } else {
                showSeedPage()
            }
        }
    }

    /**
     * Has no effect until the container has layout params; reassigning them makes Android request
     * a new layout with the new height.
     */
    private fun setContainerHeight(height: Int) {
        pageContainer?.let {
            val params = it.layoutParams
            if (params != null) {
                params.height = height
                pageContainer?.layoutParams = params
            }
        }
    }

    /**
     * Creates an ALIPAY order on the server, then hands the returned order_url to the Alipay SDK
     * off the main thread.
     */
    private fun payWithAlipay() {
        selectedProduct?.let {
            val requestBody = PlaySpeedOrderRequestBody()
            requestBody.setUser_id("${UserInfoGlobal.getInstance().getUserId()}")
            requestBody.setPackage_key("")
            requestBody.setProduct_code(it.getProduct_code())
            requestBody.setProduct_price("${it.getProduct_price()}")
            requestBody.setPay_type("ALIPAY")
            requestBody.setGoods_key(GOODS_KEY)
            // Order creation failure and payment failure both show the same two-second toast.
            RequestManager.createPlaySpeedOrder(requestBody, object : ObserverCallback<PlaySpeedOrderResponseBody>() {
                override fun onFailed(errorMessage: String) {
                    ToastUtil.showToast("支付失败", 2000)
                }

                @SuppressLint("CheckResult")
                override fun onSuccess(response: PlaySpeedOrderResponseBody) {
                    // The subscription is not kept, so it cannot be cancelled if the window closes
                    // during payment.
                    Observable.create(AlipaySubscriber(response))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AlipayResultConsumer(), ERROR_TOAST_CONSUMER)
                }
            })
        }
    }

    /**
     * The global order type is set before the request; this class itself never shows the success
     * page after WeChat pay, and onEvent does so when a PLAY_SPEED_PAY_SUCCESS message arrives.
     */
    private fun payWithWeChat() {
        PumpkinGlobal.getInstance().wxOrderType = 2
        selectedProduct?.let {
            val requestBody = PlaySpeedOrderRequestBody()
            requestBody.setUser_id("${UserInfoGlobal.getInstance().getUserId()}")
            requestBody.setPackage_key("")
            requestBody.setProduct_code(it.getProduct_code())
            requestBody.setProduct_price("${it.getProduct_price()}")
            requestBody.setPay_type("WXPAY")
            requestBody.setGoods_key(GOODS_KEY)
            RequestManager.createPlaySpeedOrder(requestBody, object : ObserverCallback<PlaySpeedOrderResponseBody>() {
                override fun onFailed(errorMessage: String) {
                    ToastUtil.showToast("支付失败", 2000)
                }

                override fun onSuccess(response: PlaySpeedOrderResponseBody) {
                    orderNo = response.getContent().getOrder_no()
                    // The server's order_url field holds a JSON object that Gson maps onto
                    // WxPayParams, which WxPayHelper then uses to start the payment.
                    val params = Gson().fromJson(response.getContent().getOrder_url(), WxPayParams::class.java)
                    WxPayHelper(mActivity, params).pay()
                }
            })
        }
    }

    // Plays the exit animation first; the real dismiss runs once it has ended
    override fun dismiss() {
        // First call: plays the exit animation. Second call, from onAnimationEnd with the flag
        // set: unregisters from EventBus, closes the window and clears the flag for the next show.
        if (dismissByAnimation) {
            EventBus.getDefault().unregister(this)
            super.dismiss()
            dismissByAnimation = false
        } else {
            playExitAnimation()
        }
    }

    /**
     * Fetches the products for GOODS_KEY and fills the recycler; failures are only logged, leaving
     * the list as it was.
     */
    fun loadPayType() {
        RequestManager.getPlaySpeedProductsNew(GOODS_KEY, object : ObserverCallback<PlaySpeedProductEntity>() {
            override fun onFailed(errorMessage: String) = PkLog.d(logTag, "onFailed》$errorMessage")

            override fun onNetError(errorMessage: String) = PkLog.d(logTag, "onNetError》$errorMessage")

            override fun onSuccess(response: PlaySpeedProductEntity) {
                val products = response.getContent()
                // The adapter is created once and reused; its item click selects the product at
                // the clicked position.
                if (speedAdapter == null) {
                    speedAdapter = UnlockPlaySpeedAdapter(
                        PumpkinApplication.getInstance().applicationContext
                    ) { position -> selectProduct(products[position], position) }
                }
                // Every product whose default_status is 1 is selected in turn, so the last one
                // wins; for example, defaults at indexes 0 and 2 leave index 2 selected.
                products?.forEachIndexed { index, product ->
                    if (product.getDefault_status() == 1) {
                        selectProduct(product, index)
                    }
                }
                speedAdapter?.setList(products)
                speedRecycler?.adapter = speedAdapter
                PkLog.d(logTag, "onSuccess")
            }
        })
    }

    /**
     * Alipay and WeChat clicks first check that the app is installed, and otherwise show a toast;
     * any other click, in practice the confirm button, goes to handleConfirm.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        if (alipayText != null && viewId == alipayText!!.id) {
            VCLogGlobal.getInstance().setActionLog("BSB5")
            if (StartOtherAppManager.isAliPayInstalled(PumpkinApplication.getInstance())) {
                payWithAlipay()
            } else {
                ToastUtil.showToast(R.string.pay_alipay_check_noins_failed, 2000)
            }
        } else if (wechatText != null && viewId == wechatText!!.id) {
            VCLogGlobal.getInstance().setActionLog("BSB6")
            if (StartOtherAppManager.isWeixinAvilible(PumpkinApplication.getInstance())) {
                payWithWeChat()
            } else {
                ToastUtil.showToast(R.string.pay_wx_check_noins_failed, 2000)
            }
        } else {
            VCLogGlobal.getInstance().setActionLog("BSB4")
            handleConfirm()
        }
    }

    /**
     * Delivered on the main thread only while the window is registered, which is from
     * showAtLocation until the final dismiss; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "PLAY_SPEED_PAY_SUCCESS" -> showSuccessPage()
            else -> return
        }
    }

    /**
     * Removes every page including the default one; showAtLocation re-adds the default page, while
     * seedPage and successPage are re-added whenever they are next shown.
     */
    fun reset() {
        pageContainer?.removeAllViews()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // reset() may have removed the default page along with the others.
        if (defaultPage?.parent == null) {
            pageContainer?.addView(defaultPage, -1, -1)
        }
        // After a success-and-confirm, currentPage is still the success page, so the next show
        // slides back to the default page and reapplies the selection.
        if (currentPage != defaultPage) {
            resetToDefaultPage()
        }
        super.showAtLocation(parent, gravity, x, y)
        // Registered on each show and unregistered only in the final dismiss, so every show must
        // be paired with a dismiss that completes its animation.
        EventBus.getDefault().register(this)
        playEnterAnimation()
    }

    private fun playEnterAnimation() {
        val animation = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in)
        // fillAfter keeps the background at its final alpha after the fade ends, while the content
        // panel slides in from the right.
        animation.fillAfter = true
        backgroundView?.startAnimation(animation)
        displayContent?.let { slideInFromRight(it) }
    }

    private fun playExitAnimation() {
        val animation = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_out)
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // The fade's end triggers the real dismiss; if it never ends, the window stays open
            // and stays registered.
            override fun onAnimationEnd(animation: Animation?) {
                dismissByAnimation = true
                dismiss()
            }
        })
        backgroundView?.startAnimation(animation)
        displayContent?.let { slideOutToRight(it) }
    }

    /**
     * Seed payment sends the product's seed_price rather than its cash price, with pay type SEED.
     */
    private fun payWithSeed() {
        val requestBody = PlaySpeedOrderRequestBody()
        requestBody.setUser_id("${UserInfoGlobal.getInstance().getUserId()}")
        requestBody.setPackage_key("")
        requestBody.setProduct_code(selectedProduct?.getProduct_code())
        requestBody.setProduct_price("${selectedProduct?.getSeed_price()}")
        requestBody.setPay_type("SEED")
        requestBody.setGoods_key(GOODS_KEY)
        RequestManager.createPlaySpeedOrder(requestBody, object : ObserverCallback<PlaySpeedOrderResponseBody>() {
            override fun onFailed(errorMessage: String) {
                // Unlike the cash paths, the server's own error message is shown.
                ToastUtil.showToast(errorMessage, 2000)
            }

            override fun onSuccess(response: PlaySpeedOrderResponseBody) {
                // If the server reports is_success as false, nothing is shown and the user stays
                // on the seed page.
                if (response.getContent().isIs_success()) {
                    orderNo = response.getContent().getOrder_no()
                    showSuccessPage()
                }
            }
        })
    }

    private fun slideInFromRight(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", slideDistance.toFloat(), 0f).apply {
            duration = 350L
            start()
        }
    }

    /**
     * Fills the seed confirmation page with the cost, the account phone and the current seed
     * count, then slides it in over the default page.
     */
    private fun showSeedPage() {
        if (seedPage == null) {
            seedPage = LayoutInflater.from(mActivity).inflate(R.layout.inc_pop_unlock_seed_layout, null, false)
            seedPayText = seedPage?.findViewById(R.id.pop_unlock_tv_seed_pay_text)
            seedCountText = seedPage?.findViewById(R.id.pop_unlock_tv_pumpkin_seed_count)
        }
        val cost = selectedProduct?.getSeed_price()
        val payText = PumpkinApplication.getInstance().applicationContext.resources.getString(
            R.string.pop_window_unlock_speed_pay_seed_confirm_text, cost
        )
        seedPayText?.text = payText
        val accountText = seedPage?.findViewById<TextView>(R.id.pop_unlock_tv_account_text)
        val userInfo = LoginUserManager.getInstance().getUserInfo()
        val phone = userInfo.user_phone
        accountText?.text = PumpkinApplication.getInstance().applicationContext.getString(
            R.string.pop_window_unlock_speed_pumpkin_seed_current_account, phone
        )
        val currentSeed = userInfo.getUser_seed_int()
        seedCountText?.text = PumpkinApplication.getInstance().applicationContext.getString(
            R.string.pop_window_unlock_speed_pumpkin_seed_count_text, currentSeed
        )
        // Detaching first lets the same page be added again on every visit without a second
        // parent.
        pageContainer?.removeView(seedPage)
        pageContainer?.addView(seedPage, -1, -1)
        defaultPage?.let { slideOutToLeft(it) }
        payTipText?.customSetVisibility(View.GONE)
        seedPage?.let { slideInFromRight(it) }
        setContainerHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        showPage(seedPage)
    }

    private fun setTitleText(title: String) {
        titleText?.text = title
    }

    /**
     * Updates the adapter's highlighted index and sets the tip and button for the product's paid
     * type: R shows the Alipay and WeChat buttons, SVIP shows the confirm button, and any other
     * type is paid with seeds.
     */
    internal fun selectProduct(product: PlaySpeedProductEntity.ContentBean, position: Int) {
        speedAdapter?.choiceIndex = position
        selectedProduct = product
        if ("R" == product.getGoods_paid_type()) {
            payTipText?.setText(R.string.pop_window_unlock_speed_choice_pay_type_tip)
            cashLayout?.customSetVisibility(View.VISIBLE)
            confirmButton?.customSetVisibility(View.GONE)
            // Setting a click listener on an Android view makes it clickable again, which undoes
            // the isClickable = false set for a seed product that is too expensive.
            confirmButton?.setOnClickListener(this)
            payTipText?.customSetVisibility(View.VISIBLE)
            VCLogGlobal.getInstance().setActionLog("BSB2")
        } else {
            confirmButton?.customSetVisibility(View.VISIBLE)
            cashLayout?.customSetVisibility(View.GONE)
            if ("SVIP" == product.getGoods_paid_type()) {
                VCLogGlobal.getInstance().setActionLog("BSB1")
                confirmButton?.text = "立即开通"
                confirmButton?.setBackgroundResource(R.drawable.bg_shape_unlock_speed_confirm)
                confirmButton?.setTextColor(ContextCompat.getColor(mActivity, R.color.color_744b10))
                confirmButton?.setOnClickListener(this)
                payTipText?.customSetVisibility(View.GONE)
            } else {
                val userInfo = LoginUserManager.getInstance().getUserInfo()
                val seedCount = userInfo.getUser_seed_int()
                // Strict comparison: 50 seeds against a price of 50 is enough, but 30 against 50
                // is not, and the tip then shows the count of 30.
                val isSeedNotEnough = seedCount < product.getSeed_price()
                VCLogGlobal.getInstance().setActionLog("BSB3")
                if (isSeedNotEnough) {
                    payTipText?.text = mActivity.getString(R.string.pop_window_unlock_speed_pumpkin_seed_not_enough_text, seedCount)
                    payTipText?.customSetVisibility(View.VISIBLE)
                    confirmButton?.text = "南瓜籽不足"
                    confirmButton?.setBackgroundResource(R.drawable.bg_shape_unlock_speed_seed_not_enough)
                    confirmButton?.setTextColor(ContextCompat.getColor(mActivity, R.color.color_efefef))
                    // The button stays disabled until selectProduct is called with a product whose
                    // branch sets the click listener again.
                    confirmButton?.isClickable = false
                } else {
                    payTipText?.customSetVisibility(View.GONE)
                    confirmButton?.text = "立即开通"
                    confirmButton?.setBackgroundResource(R.drawable.bg_shape_unlock_speed_confirm)
                    confirmButton?.setTextColor(ContextCompat.getColor(mActivity, R.color.color_744b10))
                    confirmButton?.setOnClickListener(this)
                }
            }
        }
        // Refreshes every row so the old and new choiceIndex rows redraw.
        speedAdapter?.notifyDataSetChanged()
    }

    /**
     * Looks up the order's speed end time for the success page; a failure leaves the time text
     * unchanged.
     */
    private fun queryOrderTime(orderId: String) {
        RequestManager.get_verify_order(orderId, object : ObserverCallback<VerifyOrderResult>() {
            override fun onFailed(msg: String?) {
            }

            override fun onSuccess(result: VerifyOrderResult?) {
                if (currentPage == successPage) {
                    val textView: TextView? = successPage?.findViewById(R.id.pop_window_unlock_speed_tv_time)
                    textView?.setText(
                        BaseApplication.getContext().resources.getString(
                            R.string.pop_window_unlock_speed_end_time_text,
                            result?.content?.speed_end_time
                        )
                    )
                }
            }
        })
    }

    /**
     * GOODS_KEY identifies the product group, both when the product list is loaded and in every
     * order request.
     */
    companion object {
        const val GOODS_KEY = "ng-pub-lab-speed"
    }
}
