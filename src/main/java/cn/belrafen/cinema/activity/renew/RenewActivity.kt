package cn.belrafen.cinema.activity.renew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.SplendidPrevueActivity
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.login.DetainmentActivity
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenter
import cn.belrafen.cinema.activity.main.fragment.self.presenter.SelfPresenterImpl
import cn.belrafen.cinema.activity.main.fragment.self.view.SelfPageView
import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer
import cn.belrafen.cinema.activity.web.PayWebActivity
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.config.ActivityListEntity
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.notice.activity.NewMessageActivity
import cn.belrafen.cinema.utils.CheckClipboardUtils
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.RxJavaUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean
import com.belrafen.vcinemalibrary.notice.observed.MessageObserved
import com.belrafen.vcinemalibrary.notice.observer.MessageObserver
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DateTools
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.StringUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import com.belrafen.vcmessage.lib_message.entity.GetRemindNavigationListResult
import com.belrafen.vcmessage.lib_message.listener.DisposeDataListener
import com.belrafen.vcmessage.lib_message.manager.PumpkinMessagesManager
import org.litepal.LitePal

/**
 * 描述： 续费 页面
 **/
class RenewActivity : PumpkinBaseActivity(), View.OnClickListener, MessageObserver, SelfPageView {
    /**
     * Created in onCreate with this activity as its view; onResume asks it to reload the user, and
     * the answer returns through getUserData or getInternationalUserDataSuccess, both of which
     * lead into handle.
     */
    var presenter: SelfPresenter? = null
    private var timeMillis: Long = 0
    /**
     * Set once in init and divided by three to size the preview, pay and live icons as equal
     * squares.
     */
    var screenWidth: Int = 0//屏幕宽度

    companion object {
        /**
         * 描述： 以 CLEAR_TOP 方式打开续费页面
         **/
        fun gotoRenewActivity(context: Context) {
            val intent = Intent(context, RenewActivity::class.java)
            // With CLEAR_TOP, if a RenewActivity is already in the task, the activities above it
            // are finished and that instance is brought forward instead of a second copy being
            // stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    lateinit var rl_img_user_header: View//用户头像和昵称
    lateinit var img_user_header: CircleImageView//头像
    lateinit var tv_user_name: TextView//用户名字
    lateinit var tv_phone: TextView//用户手机号
    lateinit var tv_image_num: TextView//消息数量
    lateinit var rl_message_remind: View//消息
    lateinit var pumpkin_prevue: ImageView//秒先预告
    lateinit var pumpkin_live: ImageView//直播
    lateinit var pumpkin_vip_pay: ImageView//vip充值
    /**
     * onResume reads this flag and then resets it, so each time it is set true the user data is
     * reloaded exactly once on the next resume.
     */
    var isClickActivity = false//点击活动

    lateinit var iv_renewal_background: ImageView//背景图

    /**
     * The order matters: the layout must be set before init looks up views, and init must run
     * before initData, which writes into the lateinit views and would throw
     * UninitializedPropertyAccessException if they were not yet assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renew)
        //青少年模式强制关闭
        SharedUtils.setTeenagerModel("0")
        //开机检查当前机型是否支持HDR
        checkIsSupportHdr()
        presenter = SelfPresenterImpl(this)
        //注册消息通知
        initMessageParams()
        // Registration here is matched by the removal in onDestroy; from then on receiveMessage
        // can be called with unread-count updates.
        MessageObserved.getInstance().add(this)
        init()
        initData()
        // An idle handler runs only once the main looper has no pending messages, so the
        // start-page work waits until the first layout and startup messages have been handled.
        Looper.myQueue().addIdleHandler(IdleHandlerLoadStartPage.idleHandlerLoadStartPage)
        //检验 粘贴板
        CheckClipboardUtils.getInstance().setJumpRouterActivityListener(jumpRouterActivityListener)
        CheckClipboardUtils.getInstance().checkClipboardContent(this)
    }

    fun init() {
        rl_img_user_header = findViewById<View>(R.id.rl_img_user_header)
        img_user_header = findViewById<CircleImageView>(R.id.img_user_header)
        tv_user_name = findViewById<TextView>(R.id.tv_user_name)
        tv_phone = findViewById<TextView>(R.id.tv_phone)
        tv_image_num = findViewById<TextView>(R.id.tv_image_num)
        pumpkin_prevue = findViewById<ImageView>(R.id.pumpkin_prevue)
        pumpkin_vip_pay = findViewById<ImageView>(R.id.pumpkin_vip_pay)
        pumpkin_live = findViewById<ImageView>(R.id.pumpkin_live)
        rl_message_remind = findViewById<View>(R.id.rl_message_remind)
        iv_renewal_background = findViewById(R.id.iv_renewal_background)
        pumpkin_prevue.setOnClickListener(this)
        pumpkin_vip_pay.setOnClickListener(this)
        rl_message_remind.setOnClickListener(this)
        img_user_header.setOnClickListener(this)
        // The live icon is disabled while the player activity is being started and enabled again
        // afterwards, which blocks repeat taps during that call.
        RxJavaUtil.bindViewClick(pumpkin_live) {
            pumpkin_live.isEnabled = false
            val intent = Intent(this@RenewActivity, LiveActivityNewPlayer::class.java)
            intent.putExtra("LIVE_VIEW_SOURCE", Config.RENEWAL_LIVE)
            startActivity(intent)
            VCLogGlobal.getInstance().setActionLog("P81")
            pumpkin_live.isEnabled = true
        }
        //适配屏幕 start
        screenWidth = ScreenUtils.getScreenWidth(this)
        // Integer division, for example 1080 px wide gives three 360 px squares, while 1081 px
        // also gives 360 and leaves 1 px unused.
        val imageWidth = screenWidth / 3
        // 14 dp converted to pixels, for example 42 px at density 3, so the top padding applied
        // below is 84 px.
        val padding = AppUtil.dp2px(this, 14f)
        // The cast requires the parent to be a RelativeLayout; the changed params are assigned
        // back so the view is laid out again at the new size.
        val prevueParams = pumpkin_prevue.layoutParams as RelativeLayout.LayoutParams
        prevueParams.width = imageWidth
        prevueParams.height = imageWidth
        pumpkin_prevue.layoutParams = prevueParams
        pumpkin_prevue.setPadding(padding, padding * 2, padding, 0)

        val pumpkinVipPayParams = pumpkin_vip_pay.layoutParams as RelativeLayout.LayoutParams
        pumpkinVipPayParams.width = imageWidth
        pumpkinVipPayParams.height = imageWidth
        // Unlike the preview and live icons, the pay icon keeps its padding from the layout.
        pumpkin_vip_pay.layoutParams = pumpkinVipPayParams

        val liveParams = pumpkin_live.layoutParams as RelativeLayout.LayoutParams
        liveParams.width = imageWidth
        liveParams.height = imageWidth
        pumpkin_live.layoutParams = liveParams
        pumpkin_live.setPadding(padding, padding * 2, padding, 0)

        //适配屏幕 end
    }

    /**
     * 显示登录用户的信息
     */
    fun initData() {
        // With no logged-in user the method returns here, so the header keeps its layout defaults
        // and the activity banner is never requested.
        val userInfo = LoginUserManager.getInstance().getUserInfo() ?: return
        tv_user_name.text = userInfo.user_nickname?.toString()
        // A null phone number is shown as empty text.
        val userPhone = if (userInfo.user_phone == null) "" else userInfo.user_phone
        tv_phone.text = userPhone
        //判断用户性别 start
        img_user_header.handleGender(userInfo.user_gender)
        //判断用户性别 end
        //加载用户头像 start
        val userPhoneUrl = userInfo.user_photo
        GlideUtils.loadCircleImageView(this, userPhoneUrl, img_user_header, R.drawable.userphoto_login, R.drawable.userphoto_login)


        getActivity()
    }

    fun getActivity() {
        // Asks for the activity list under the key "pay_page"; on failure nothing changes, so the
        // background keeps its layout image and gets no click handler.
        RequestManager.getActivity("pay_page", object : ObserverCallback<ActivityListEntity?>() {
            override fun onFailed(message: String?) {
            }

            override fun onSuccess(t: ActivityListEntity?) {
                // Only the first entry of content's group list is used. Its vertical image becomes the
                // background, and the background is clickable only when activity_url_str is
                // non-empty.
                val groupList = t?.content?.group_list
                if (groupList != null && groupList.isNotEmpty()){
                    val url = groupList[0].vertical_img
                    if (!TextUtils.isEmpty(url)){
                        GlideUtils.loadImageView(this@RenewActivity, url, iv_renewal_background)
                    }

                    val activity_url_str = groupList[0].activityUrl
                    if (!TextUtils.isEmpty(activity_url_str)){
                        // The listener receives this activity, the link and the whole entity, so
                        // it has the full response when handling the tap.
                        iv_renewal_background.setOnClickListener(RenewActivityClickListener(this@RenewActivity,
                                activity_url_str, t))
                    }
                }
            }
        })
    }

    /**
     * 获取消息数量
     */
    fun getMessageNum() {
        val userId = PumpkinManager.getInstance().getUserId()
        val appVersionCode = AppUtil.getVersion(this)
        // The time and the nonce are used both in the signature and in the request itself; they
        // are computed once so that both uses carry the same values.
        val currentTime = DateTools.getServerVerifyTimeMillis()
        val getNoticeUrl = "/notice/get_remind_navigation_list/$userId"
        val nonceStrTemp = StringUtils.genNonceStr()
        val signature = StringUtils.apiSignature("GET", getNoticeUrl, "JSON", userId.toString(), nonceStrTemp, appVersionCode, "YOUR_API_SIGN_KEY", currentTime, null)
        PumpkinMessagesManager.getInstance().getRemindNavigationList("", currentTime, nonceStrTemp, signature, object : DisposeDataListener {
            override fun onError(requestCode: String?, errorMsg: String?) {

            }

            override fun onFailure(any: String?) {
                ToastUtil.showToast(any, 2000)
            }

            override fun onSuccess(any: Any?) {
                // The success payload is cast without a check, so any other type would throw
                // ClassCastException here.
                val result: GetRemindNavigationListResult = any as GetRemindNavigationListResult
                val totalNum = result.content.total_num
                // The badge count is capped, for example 0 or less hides the badge, 5 shows "5"
                // and 150 shows "99+".
                if (totalNum <= 0) {
                    tv_image_num.visibility = View.GONE
                } else {
                    tv_image_num.visibility = View.VISIBLE
                    if (totalNum > 99) {
                        tv_image_num.text = "99+"
                    } else {
                        tv_image_num.text = totalNum.toString()
                    }

                }
            }

        })
    }


    override fun onBackPressed() {
        // While a MainActivity exists, back presses are forwarded to it and this activity is not
        // finished; if the lookup returns null, the press does nothing.
        if (PumpkinApplication.getInstance().hasMainActivity()) {
            val activity = PumpkinApplication.getInstance().getActivity("MainActivity")
            if (activity != null) {
                (activity as MainActivity).onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // A null view falls through to the empty else branch.
        when (v?.id) {
            R.id.rl_message_remind -> {
                // The network check comes before the action log, so taps while offline are not
                // logged.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                VCLogGlobal.getInstance().setActionLog("P50")
                val intent = Intent(this, NewMessageActivity::class.java)
                startActivity(intent)
            }


            R.id.img_user_header -> {
                //个人账户
                VCLogGlobal.getInstance().setActionLog("P17")
                val intent = Intent(this, DetainmentActivity::class.java)
                startActivity(intent)
            }

            R.id.pumpkin_live -> {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                val intent = Intent(this, LiveActivityNewPlayer::class.java)
                intent.putExtra("LIVE_VIEW_SOURCE", Config.RENEWAL_LIVE)
                startActivity(intent)
                VCLogGlobal.getInstance().setActionLog("P81")
            }

            R.id.pumpkin_prevue -> {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                VCLogGlobal.getInstance().setActionLog("P82")
                val intent = Intent(this, SplendidPrevueActivity::class.java)
                startActivity(intent)
            }
            R.id.pumpkin_vip_pay -> {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                VCLogGlobal.getInstance().setActionLog("P80")
                val intent = Intent(this, PayWebActivity::class.java)
                // The payment page URL is read from SPUtils storage under "H5_ANDROID_NEW_PAY_URL"
                // and passed on with the page code "X20".
                intent.putExtra("PAY_H5_URL", SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"))
                intent.putExtra("FROM_PAGE_CODE", "X20")
                startActivity(intent)
            }

            else -> {
            }
        }
    }

    /**
     * A null bean or a null content counts as 0 unread; the count is handed to
     * RenewUnreadMessageRunnable on the UI thread, so this method can be called from any thread.
     */
    override fun receiveMessage(bean: NoticeBean?) {
        var messageNumber = 0
        if (null != bean && null != bean.content) {
            messageNumber = bean.content.unread_message_number
        }
        runOnUiThread(RenewUnreadMessageRunnable(this, messageNumber))
    }


    fun isRootActivity(): Boolean {
        return false
    }

    /**
     * These overrides give fixed answers to the hooks that PumpkinBaseActivity queries.
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun isSupportBackTwiceFinishApp(): Boolean {
        return true
    }

    /**
     * 描述： 监听全局点击事件
     * @return
     */
    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }

    /**
     * 描述： 需要强制更新
     * @return
     */
    override fun onlyNeedForceUpdate(): Boolean {
        return true
    }

    override fun submitTvLoginSuccess() {}


    override fun onResume() {
        super.onResume()
        // The message badge is refreshed on every resume, including the first one after onCreate.
        getMessageNum()

        //判断是否，点击 跳转 活动
        if (isClickActivity){
            // The flag is cleared before the request starts, so a resume that happens while the
            // request is still running does not send it again.
            isClickActivity =false
            when {
                // Overseas users are routed to the international endpoint; both paths end in
                // handle.
                PumpkinGlobal.getInstance().isOverseas -> presenter?.getInternationalUserData()
                else -> presenter?.getUserData()
            }
        }
    }

    override fun onDestroy() {
        // The observer is removed before super.onDestroy so no further unread-count callbacks
        // reach this finishing activity.
        MessageObserved.getInstance().remove(this)
        super.onDestroy()
    }

    /**
     * Initialized during construction, before onCreate runs, so it is already non-null when
     * onCreate hands it to CheckClipboardUtils.
     */
    var jumpRouterActivityListener: CheckClipboardUtils.JumpRouterActivityListener = RenewJumpRouterListener(this)

    fun handle(result: UserResult?) {
        val userInfo = result?.content
        // If the result or its content is null, vipStatus falls back to 3.
        PumpkinGlobal.getInstance().vipStatus = userInfo?.user_vip_state ?: 3//获取不到用户信息时默认为 3
        //存入登录用户信息 start
        val loginUserInfo = LoginUserManager.getInstance()
        // The new user info, possibly null, replaces the stored login user, and the phone, id and
        // seed count are copied into UserInfoGlobal with 0 as the fallback for the numbers.
        loginUserInfo.setUserInfo(userInfo)
        UserInfoGlobal.getInstance().setPhone(userInfo?.user_phone)
        UserInfoGlobal.getInstance().setUserId(userInfo?.user_id ?: 0)
        UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo?.getUser_seed_int() ?: 0)
        //存入登录用户信息 end
        //更新dao层缓存数据
        LitePal.deleteAllAsync(UserInfo::class.java).listen(RenewUserInfoDeleteCallback(userInfo));
        //用户信息为空或会员状态不为 3 时，退出当前页面，回到 MainActivity
        if (userInfo == null || userInfo.user_vip_state != 3) {
            val intent = Intent()
            intent.setClass(this, MainActivity::class.java)
            // CLEAR_TOP finishes every activity above an existing MainActivity, and finish() also
            // closes this page.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }


    override fun getUserData(result: UserResult?) {
        // Both presenter success callbacks share handle, so domestic and international results
        // update state and navigate in the same way.
        handle(result)
    }

    override fun getInternationalUserDataSuccess(result: UserResult?) {
        handle(result)
    }

    /**
     * Nothing happens on a loading error; because isClickActivity was already cleared, the reload
     * is not retried until the flag is set again.
     */
    override fun loadingError() {
    }

    override fun needCheckNewAppVersion(): Boolean {
        return true
    }


}
