/*
 * Shows another user's profile page, with a header of counts, avatar and relation controls above a
 * two-tab pager of that user's reviews and likes. onCreate reads the target id from the intent,
 * binds the views, wires the listeners and then calls initData. initData fetches the profile, the
 * block status and the achievements from the network. The profile is cached in otherUserInfo, and
 * relation actions do nothing until it arrives. Block and follow state are kept in view tags
 * (ivMore.tag and tvAttention.tag), which the report dialog and the blacklist calls read back.
 * RelationStateManager handles follow changes and calls back into this activity, which then
 * reloads the profile.
 */
package cn.belrafen.cinema.activity.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.other.adater.PageAdapter
import cn.belrafen.cinema.activity.other.dialog.OtherMovieCommentReportDialog
import cn.belrafen.cinema.activity.relation.RelationStateManager
import cn.belrafen.cinema.entity.UserAchieveEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.privatelive.PrivateLiveEventBusDataEntity
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.OtherHomepageActionManager
import cn.belrafen.cinema.pumpkin_log.loveren.LoverEnLogManager
import cn.belrafen.cinema.user.bean.AddBlackListBean
import cn.belrafen.cinema.user.bean.GetUserBlackStatusBean
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.extension.startTaskWithCheckNet
import cn.belrafen.cinema.utils.extension.toRelationDesc
import cn.belrafen.cinema.utils.extension.updateOtherPageActionUi
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.view.IndicatorDrawable
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.photoview.PhotoView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.tabs.TabLayout
import com.welrafen.api.connect.comment.BaseCommentModel
import com.belrafen.vcinemalibrary.notice.bean.IChatUser
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

/**
 * 好友界面
 */
class OtherHomepageActivity : PumpkinBaseActivity(), RelationStateManager.IRelationStateChangedListener {

    /**
     * 默认显示第一页的影评
     */
    private var currentTab: Int = 0

    /**
     * Refresh button inside emptyView; initPage makes it visible and its click reloads the header
     * data and the fragment of the current pager page.
     */
    private lateinit var mBtnRefresh: Button
    /**
     * Shown only when the profile request fails with no network; hidden again when a later request
     * completes.
     */
    private lateinit var emptyView: View

    /**
     * Its tag carries the block state as a string, "2" for blocked and "1" for not blocked;
     * updateBlackAndFollowStatus writes it and showBlockAndReport reads it.
     */
    private lateinit var ivMore: ImageView

    /**
     * 对方用户id
     */
    @JvmField
    var otherUserId: Int = 0

    /**
     * 用户信息，特别注意，获取到这个信息才可以进行关注
     */
    private var otherUserInfo: UserInfo? = null

    /**
     * Visible only while the user is blocked; a click sends type "2" to updateBlackList to remove
     * the block.
     */
    private lateinit var tvRmBlackList: TextView

    /**
     * Its tag holds a Boolean follow flag set by updateFollowUI; updateBlackList reads it back to
     * rebuild follow_status.
     */
    private lateinit var tvAttention: TextView
    private lateinit var wavAvatar: WidgetAvatarView
    private lateinit var tvAttentionNum: TextView
    private lateinit var tvFansNum: TextView
    private lateinit var tvFilmsReviewNum: TextView
    /**
     * Follow and message controls; hidden when viewing yourself or when the user is blocked.
     */
    private lateinit var groupFollowMsg: Group
    private lateinit var tvNickname: TextView
    private lateinit var tvLevel: TextView
    private lateinit var otherTitleNickname: TextView
    private lateinit var tablayout: TabLayout
    private lateinit var vpList: ViewPager
    private lateinit var tvMarvelNum: TextView
    private lateinit var ivMarvel: ImageView
    private lateinit var ivMsg: ImageView
    /**
     * Tab order must match the pager pages: index 0 is reviews and index 1 is likes, which is why
     * onPageSelected logs "1" for position 0.
     */
    private val tabList = mutableListOf("影评", "喜欢")
    private lateinit var tvImageLanguage: TextView
    private lateinit var ivImage: ImageView
    /**
     * Header greeting lines; updateImage picks one at random at startup and on each tap of
     * ivImage.
     */
    private val imageLanguageList = mutableListOf("今天是元气满满的一天",
            "逛逛戳戳，收集快乐",
            "有找到下饭的电子榨菜吗",
            "有缘相会，交个朋友吧",
            "今晚吃什么呢",
            "摸鱼快乐无边",
            "愿你今天锦鲤附体～",
            "开心+9999",
            "八九不离食",
            "欢迎来到我的小星球")
    /**
     * Visible only when enhanced_friend_status is 2; its click takes the same relation path as
     * tvAttention.
     */
    private lateinit var viewChuo: View
    /**
     * Shown in place of topView and vpList by showWrittenOffView when the account has been
     * deactivated.
     */
    private lateinit var writtenOffView: View
    private lateinit var topView: View
    /**
     * Taken from the "pageID" extra, or empty when that extra is absent.
     */
    private var fromPageId = ""


    /**
     * 显示用户头像框
     */
    private var userHeadWindow: android.widget.PopupWindow? = null
    /**
     * Inflated once and reused, so the preview keeps the avatar URL read on first open until
     * dismissUserHeadPopupWindow clears it.
     */
    private var userHeadWindowContentView: View? = null

    /**
     * Acts only while the window is showing; it drops both the window and its content so that the
     * next showUserHeadWindow rebuilds them with the current avatar.
     */
    private fun dismissUserHeadPopupWindow() {
        if (userHeadWindow != null && userHeadWindow!!.isShowing) {
            userHeadWindow!!.dismiss()
            userHeadWindow = null
            userHeadWindowContentView = null
        }
    }

    /**
     * 获取黑名单状态
     */
    private fun getBlackListStatus(follow_status: Int, enhanced_friend_status: Int) {
        // Follow and enhanced status are passed through unchanged, so the follow UI is drawn only
        // after the block status is known; on failure the UI stays as it was.
        RequestManager.get_black_user_status(UserInfoGlobal.getInstance().getUserId(), otherUserId, object : ObserverCallback<GetUserBlackStatusBean>() {
            override fun onSuccess(stringResultModel: GetUserBlackStatusBean?) {
                if (stringResultModel != null) {
                    // isContent true means the other user is on the current user's blacklist.
                    updateBlackAndFollowStatus(follow_status, stringResultModel.content.isContent, enhanced_friend_status)
                }
            }

            override fun onFailed(errormsg: String) {
                //屏蔽失败提示
            }
        })
    }

    /**
     * 该页面关联该数据变化
     */
    private val stateManager = RelationStateManager(this, this)

    /**
     * 获取用户信息
     */
    fun getOtherInfo() {
        // The dialog is dismissed on each outcome path below: complete, error, success and
        // failure.
        showProgressDialog(this)
        RequestManager.get_other_user_info(UserInfoGlobal.getInstance().getUserId(), otherUserId, object : ObserverCallback<UserResult>(this) {

            override fun onComplete() {
                super.onComplete()
                emptyView.visibility = View.GONE
                dismissProgressDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissProgressDialog()
                // Only a missing network shows the empty view; other errors leave the page as it
                // is.
                if (!NetworkUtil.isNetworkAvailable(this@OtherHomepageActivity)) { //网络异常
                    emptyView.visibility = View.VISIBLE
                }
            }

            override fun onSuccess(userModel: UserResult?) {
                if (userModel != null) {
                    val userInfo = userModel.content
                    if (userInfo != null) {
                        // Cached only when content is non-null; relation actions and the
                        // cancel-attention menu entry depend on this value.
                        otherUserInfo = userInfo
                        updateUserUI(userInfo)
                    }
                }
                dismissProgressDialog()
            }

            override fun onFailed(errormsg: String?) {
                dismissProgressDialog()
            }

        })
    }

    /**
     * 已注销的用户
     */
    private fun showWrittenOffView() {
        topView.visibility = View.GONE
        vpList.visibility = View.GONE
        writtenOffView.visibility = View.VISIBLE
    }

    /**
     * 更新用户信息UI
     */
    fun updateUserUI(otherUserInfo: UserInfo) {
        // Pixel size of the avatar, used to request a scaled image URL.
        val widgetUrlWidth = resources.getDimension(R.dimen.base_dimen_108).toInt()

        //注销用户直接返回了
        if (otherUserInfo.status == 0) {
            // Status 0 marks a deactivated account: the header and pager are hidden, a toast is
            // shown and the page finishes after 1000 ms; the rest of the method is skipped, so no
            // avatar or block lookup happens.
            showWrittenOffView()
            ToastUtil.showToast("该用户已注销")
            Handler().postDelayed({finish()}, 1000)
            return
        }

        //加载用户头像
        val avatarUrl = otherUserInfo.user_photo.dealImageUrl(widgetUrlWidth,widgetUrlWidth)
        // The loader checks that the hosting activity is neither finishing nor destroyed before
        // Glide loads; both the placeholder and the error image are the default avatar.
        wavAvatar.loadAvatar(avatarUrl) { iv, url, placeHolder, error ->
            if (!(wavAvatar.context as Activity).isFinishing && !(wavAvatar.context as Activity).isDestroyed) {
                GlideUtil.loadUrl(iv, url, R.drawable.userphoto_login, R.drawable.userphoto_login)
            }
        }
        // 设置头像的tag
        wavAvatar.tag = avatarUrl

        //加载配饰头像框
        val widgetUrl = otherUserInfo.widgetUrl
        // The frame image is larger than the avatar by 1/0.65; for example, a 108 px avatar gives
        // a 166 px frame.
        val widgetWidth = (widgetUrlWidth / 0.65f).toInt()
        wavAvatar.loadWidget(widgetUrl.dealImageUrl(widgetWidth, widgetWidth)) { iv, url, placeHolder, error ->
            Glide.with(wavAvatar).load(url).transition(DrawableTransitionOptions().crossFade()).into(iv)
        }

        //加载性别
        wavAvatar.handleGender(otherUserInfo.user_gender)

        // For your own id the follow, message and more controls are hidden; otherwise the block
        // status request runs and goes on to draw the follow UI.
        if (UserInfoGlobal.getInstance().isSelf(otherUserId)) {
            //查看自己的时候，关注、黑名单、消息不显示
            ivMore.visibility = View.INVISIBLE
            groupFollowMsg.visibility = View.INVISIBLE
        } else {
            ivMore.visibility = View.VISIBLE
            getBlackListStatus(otherUserInfo.follow_status, otherUserInfo.enhanced_friend_status)
        }


        // Counts are shown as the preformatted strings from the server.
        tvNickname.text = otherUserInfo.user_nickname
        tvLevel.text = otherUserInfo.user_level_str
        tvFansNum.text = otherUserInfo.user_fun_count_str
        tvFilmsReviewNum.text = otherUserInfo.user_comment_count_str
        otherTitleNickname.text = otherUserInfo.user_nickname
        tvAttentionNum.text = otherUserInfo.user_follow_count_str
    }


    /**
     * handleIntent must run before initPage, because the lazy pageAdapter captures otherUserId the
     * first time initViewPage touches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_homepage)
        handleIntent(intent)
        findView()
        initPage()
    }

    private lateinit var ivBack: ImageView

    /**
     * Must run before initPage; any lateinit view read earlier throws.
     */
    private fun findView() {
        ivBack = findViewById<ImageView>(R.id.other_homepage_iv_back)
        ivMore = findViewById<ImageView>(R.id.other_homepage_iv_more)
        tvRmBlackList = findViewById<TextView>(R.id.other_homepage_tv_rm_black_list)
        tvImageLanguage = findViewById<TextView>(R.id.other_homepage_tv_image_language)
        tvAttention = findViewById<TextView>(R.id.other_homepage_tv_attention)
        tvMarvelNum = findViewById<TextView>(R.id.other_homepage_tv_marvel_num)
        ivMsg = findViewById<ImageView>(R.id.other_homepage_iv_msg)
        wavAvatar = findViewById<WidgetAvatarView>(R.id.other_homepage_wav_avatar)
        tvAttentionNum = findViewById<TextView>(R.id.other_homepage_group_tv_attention)
        tvFansNum = findViewById<TextView>(R.id.view_personal_center_title_content_fans_num)
        tvFilmsReviewNum = findViewById<TextView>(R.id.view_personal_center_title_content_films_review_num)
        groupFollowMsg = findViewById<Group>(R.id.other_homepage_group_follow_msg)
        tvNickname = findViewById<TextView>(R.id.other_homepage_tv_nickname)
        tvLevel = findViewById<TextView>(R.id.other_homepage_tv_level)
        otherTitleNickname = findViewById<TextView>(R.id.other_tv_title_nickname)
        ivImage = findViewById<ImageView>(R.id.other_homepage_iv_image)
        tablayout = findViewById<TabLayout>(R.id.activity_other_tab)
        vpList = findViewById<ViewPager>(R.id.activity_other_vp_list)
        ivMarvel = findViewById<ImageView>(R.id.other_homepage_iv_marvel)
        emptyView = findViewById<View>(R.id.empty_view)
        mBtnRefresh = findViewById<Button>(R.id.btn_refresh)
        viewChuo = findViewById<View>(R.id.other_homepage_iv_chuo)
        writtenOffView = findViewById(R.id.view_account_written_off)
        topView = findViewById(R.id.cl_header)
    }

    private fun initPage() {

        // Refresh reloads the header data, then the current page's fragment according to its type.
        mBtnRefresh.visibility = View.VISIBLE
        mBtnRefresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                initData()
                // Fragments are indexed by pager position.
                val fragment = pageAdapter.fragments[vpList.currentItem]
                if (fragment is OtherFilmReviewFragment) {
                    fragment.loadCommentData()
                } else if (fragment is OtherLikeFragment) {
                    fragment.refreshData()
                }
            }
        })
        // Each counter area opens its list for otherUserId and logs a tracking event.
        findViewById<View>(R.id.activity_other_layer_attention).setOnClickListener(View.OnClickListener {
            //跳转关注
            IntentUtil.jumpMyFollowActivity(this@OtherHomepageActivity, otherUserId)
            //添加关注人数的埋点
            OtherHomepageActionManager.buriedAttentionNumber(otherUserId.toString())
        })
        findViewById<View>(R.id.activity_other_layer_fans).setOnClickListener(View.OnClickListener {
            //跳转粉丝
            IntentUtil.jumpMyFansActivity(this@OtherHomepageActivity, otherUserId)
            //添加粉丝人数的埋点
            OtherHomepageActionManager.buriedFans(otherUserId.toString())
        })
        findViewById<View>(R.id.activity_other_layer_movie_review).setOnClickListener( {
            //跳转影评
            IntentUtil.jumpMyMovieCommentsActivity(this@OtherHomepageActivity, otherUserId, null)
            //添加影评数量的埋点
            OtherHomepageActionManager.buriedCommentList(otherUserId.toString())
        })
        // Checks the network first and shows a toast for 2000 ms instead of opening the page when
        // offline.
        findViewById<View>(R.id.layer_marvel).setOnClickListener( {
            if (!NetworkUtil.isNetworkAvailable(this@OtherHomepageActivity)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return@setOnClickListener
            }
            //跳转个人奇迹
            openUserMarvel()
            //添加出入奇迹时间的埋点
            OtherHomepageActionManager.buriedStartAchievement()
        })
        ivBack.setOnClickListener(View.OnClickListener {
            // pageId comes from the base activity.
            OtherHomepageActionManager.onBackClick(pageId)
            finish()
        })
        ivMore.setOnClickListener( {
            showBlockAndReport()
            OtherHomepageActionManager.buriedOnMoreClick()
        })
        ivImage.setOnClickListener(View.OnClickListener {
            updateImage()
        })
        // Removal uses type "2"; the comment module's blacklist cache is reset so that comments
        // are filtered again.
        tvRmBlackList.setOnClickListener( {
            updateBlackList("2")
            //添加了移除黑名单的埋点
            OtherHomepageActionManager.buriedLiftedBlackList()
            //重置新的本地缓存，直接查看好友界面进行
            BaseCommentModel.resetBlackListCache()
        })
        // The chat is opened with the nickname read back from tvNickname, trimmed.
        ivMsg.setOnClickListener{
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return@setOnClickListener
            }
            IntentUtil.jumpChatActivity(
                this,
                otherUserId.toString(),
                tvNickname.getText().toString().trim())
            // 添加私聊点击的埋点
            OtherHomepageActionManager.buriedP2P()
        }
        ivMarvel.setOnClickListener{
            if (!NetworkUtil.isNetworkAvailable(this@OtherHomepageActivity)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return@setOnClickListener
            }
            openUserMarvel()
        }

        // The attention button and the poke view both go through tryChangeRelation.
        tvAttention.setOnClickListener{
            tryChangeRelation()
        }

        //戳一下
        viewChuo.setOnClickListener{
            tryChangeRelation()
        }

        //查看用户大图
        wavAvatar.setOnClickListener( {
            showUserHeadWindow()
        })
        // Tabs are set up before the pager; initData then starts the network loads.
        initTab()
        initViewPage()
        updateImage()
        initData()
    }

    /**
     * Called on create and from the refresh button; the three loads run independently.
     */
    fun initData() {
        getOtherInfo()
        loadAchieve()
        loadVirtualPeople()
    }

    private fun showUserHeadWindow() {
        if (userHeadWindowContentView == null) {
            // Inflated without a parent; the PopupWindow supplies the layout size.
            userHeadWindowContentView = LayoutInflater.from(this).inflate(R.layout.popup_window_pic_preview, null)
            val scaleView = userHeadWindowContentView!!.findViewById<PhotoView>(R.id.scale_view)
            // The tag is the URL set by updateUserUI; a missing or empty value shows the default
            // image, otherwise a 300x300 sized URL is loaded.
            val url = if (wavAvatar.tag is String) wavAvatar.tag as String else null
            if (TextUtils.isEmpty(url)) {
                //使用默认的头像
                scaleView.setImageResource(R.drawable.userphoto_login)
            } else {
                //加载网络图片
                GlideUtils.loadImageViewLoading(this,
                        GlideUtils.getHandleWHUrl(url, 300, 300),
                        scaleView, R.drawable.userphoto_login, R.drawable.userphoto_login)
            }
            //点击界面就退出
            scaleView.setOnClickListener{
                // Tapping the image closes the preview and discards it.
                dismissUserHeadPopupWindow()
            }
        }
        // The window is full screen and drawn at 0,0; wavAvatar only supplies the window token.
        if (userHeadWindow == null) {
            userHeadWindow = android.widget.PopupWindow().apply {
                contentView = userHeadWindowContentView
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.MATCH_PARENT
                setBackgroundDrawable(ContextCompat.getDrawable(this@OtherHomepageActivity, R.drawable.corners_2dp_222222_bg))
            }
        }
        userHeadWindow?.showAtLocation(wavAvatar, Gravity.NO_GRAVITY, 0, 0)


    }

    /**
     * Shows the achievement count, and the achievement picture only when its URL is non-empty.
     */
    private fun loadAchieve() {
        getApiServiceInstance().getUserAchieve(otherUserId.toString())
                .enqueue(object : BaseRetrofitCallBack<UserAchieveEntity>() {
                    override fun onSuccess(call: Call<UserAchieveEntity>, response: Response<UserAchieveEntity>, tData: UserAchieveEntity) {
                        tData?.let {
                            tvMarvelNum.text = it.all_count.toString()
                            if (!it.achieve_pic.isEmpty()) {
                                GlideUtil.loadUrl(ivMarvel, it.achieve_pic)
                                ivMarvel.visibility = View.VISIBLE
                            } else {
                                ivMarvel.visibility = View.GONE
                            }
                        }
                    }
                })
    }

    private fun loadVirtualPeople() {

    }

    /**
     * The initial selection happens before the listener is attached, so it neither moves the pager
     * nor changes the tab text style.
     */
    private fun initTab() {
        for (tabStr in tabList) {
            tablayout.addTab(tablayout.newTab().setText(tabStr))
        }
        tablayout.getTabAt(currentTab)?.select()
        tablayout.addOnTabSelectedListener(onTabSelectListener)
        // The indicator drawable is built from 12 dp and 4 dp converted to pixels.
        tablayout.setSelectedTabIndicator(IndicatorDrawable(dp2px2Int(12), dp2px2Int(4)))
    }

    /**
     * First access to pageAdapter here creates it with the current otherUserId.
     */
    private fun initViewPage() {
        vpList.adapter = pageAdapter
        vpList.currentItem = currentTab
        vpList.addOnPageChangeListener(callback)
    }

    /**
     * 右上角举报拉黑弹框
     */
    private fun showBlockAndReport() {
        // Parses the block state from ivMore.tag: "2" means blocked, and a missing or non-numeric
        // tag falls back to 1, meaning not blocked.
        val isBlockUser = try {
            (ivMore.tag as? String ?: "1").toInt()
        } catch (e: Exception) {
            1
        }

        // An existing dialog is found by its class-name tag and reused; a new one is told whether
        // the user is currently blocked.
        var dialog: OtherMovieCommentReportDialog? = supportFragmentManager.findFragmentByTag(OtherMovieCommentReportDialog::class.java.simpleName) as? OtherMovieCommentReportDialog
        if (dialog == null) {
            dialog = OtherMovieCommentReportDialog( 0, isBlockUser == 2)
        }
        // The cancel-attention entry appears only when the profile is loaded and follow_status
        // equals RELATION_FOLLOW.
        dialog.isShowCancelAttention = otherUserInfo != null && otherUserInfo!!.follow_status == RELATION_FOLLOW

        // The callback is replaced on every open, so it always uses this open's isBlockUser.
        dialog.reportLogicCallback = object : OtherMovieCommentReportDialog.IReportLogic {

            override fun report() {
                this@OtherHomepageActivity.startTaskWithCheckNet {
                    //跳转到举报页面
                    IntentUtil.jumpToReportActivity(this@OtherHomepageActivity, "", tvNickname.getText().toString().trim(), Config.COMMENT_REPORT_TYPE, false)
                    //个人主页举报
                    OtherHomepageActionManager.buriedReport(otherUserId.toString())

                    //重置个人主页缓存
                    EventBus.getDefault().post(MessageEvent("msg_notification_home_refresh"))
                }
            }

            override fun block() {
                //添加或者删除黑名单
                this@OtherHomepageActivity.startTaskWithCheckNet {
                    // The block state doubles as the request type: 2 (blocked) removes the block
                    // and 1 adds it, and the log value is "0" for removal and "1" for adding.
                    updateBlackList(isBlockUser.toString())
                    //点击了屏蔽的埋点
                    OtherHomepageActionManager.buriedBlock(otherUserId.toString(), if (isBlockUser.toString() == "2") "0" else "1")
                    //重置个人主页缓存
                    EventBus.getDefault().post(MessageEvent("msg_notification_home_refresh"))
                }
            }

            // updateFollowStatus runs before the request, so the result and the fan-count event go
            // out before the server replies; a failure is ignored and success reloads the profile.
            override fun cancelAttention() {
                super.cancelAttention()
                this@OtherHomepageActivity.startTaskWithCheckNet {
                    //上报取消关注的事件
                    LoverEnLogManager.reportCancelAttentionByMore(otherUserId.toString())
                    //执行取消关注的逻辑
                    val atten = GetAttentionBody()
                    atten.type = Config.CANCEL_ATTENTION_TYPE
                    atten.be_followed_user_id = otherUserId.toString()
                    atten.follow_user_id = UserInfoGlobal.getInstance().getUserId()
                    updateFollowStatus(Config.CANCEL_ATTENTION_TYPE)
                    RequestManager.commit_or_cancel_follow(atten, object : ObserverCallback<AttentionResult>() {

                        override fun onFailed(errormsg: String) {

                        }

                        override fun onSuccess(stringResultModel: AttentionResult?) {
                            if (stringResultModel != null) {
                                //更新个人信息页面
                                getOtherInfo()
                            }

                        }
                    })
                }


            }

            override fun cancel() {
                OtherHomepageActionManager.buriedReportCancel()
            }


        }
        //显示弹框去选择（举报or拉黑）
        var ft = supportFragmentManager.beginTransaction()
        // Shows the dialog if it is already added, otherwise adds it under the same tag used by
        // the lookup above.
        if (dialog!!.isAdded) {
            ft.show(dialog)
        } else {
            ft.add(dialog, OtherMovieCommentReportDialog::class.java.simpleName)
        }
        ft.commit()

    }


    /**
     * 跳转个人奇迹，同时传递参数，用于获取奇迹数据
     */
    private fun openUserMarvel() {
        // Builds the achievement URL from a stored base URL. The joiner is "&" if the base already
        // contains "?", else "?". For example, with id 42, an empty base gives
        // "?user_id=42&type=terminal".
        val url_join_char = SPUtils.getInstance().getString("personal_achievements_list", "")
        var join_char = "?"
        if (url_join_char.isNotEmpty()) {
            join_char = if (url_join_char.contains("?")) {
                "&"
            } else {
                "?"
            }
        }
        //将用户id传入
        val url = "$url_join_char${join_char}user_id=${otherUserId}&type=terminal"
        // The URL is wrapped in a JSON object under the key "url".
        CodeJumpUtils.jumpActivity("41", "{\"url\":\"$url\"}")
    }

    //获取一个随机的数
    private val randomIndex: Int
        get() = Random.nextInt(imageLanguageList.size)

    /**
     * A new random line is drawn on each call, so the same line can appear twice in a row.
     */
    private fun updateImage() {
        tvImageLanguage.text = imageLanguageList[randomIndex]
    }

    /**
     * Created on first access with the id known at that moment and not rebuilt later.
     */
    private val pageAdapter: PageAdapter by lazy {
        PageAdapter(otherUserId, supportFragmentManager)
    }

    /**
     * Tab selection drives the pager and bolds the selected tab; unselection sets the text back to
     * normal.
     */
    private val onTabSelectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.let {
                // Replaces the tab text with a styled copy of the same characters.
                it.text?.let { text -> it.text = text.setSpan(Typeface.NORMAL) }
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                vpList.currentItem = it.position
                it.text?.let { text -> it.text = text.setSpan(Typeface.BOLD) }
            }
        }

    }

    /**
     * Covers the whole text with one StyleSpan using SPAN_INCLUSIVE_EXCLUSIVE.
     */
    private fun CharSequence.setSpan(styleSpan: Int): SpannableString {
        val ss = SpannableString(this)
        ss.setSpan(StyleSpan(styleSpan), 0, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    private val callback = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Keeps the tab in sync when the page is swiped; selecting the tab that is already
        // selected only triggers onTabReselected, which does nothing.
        override fun onPageSelected(position: Int) {
            tablayout.getTabAt(position)?.select()
            //影评tab显示
            OtherHomepageActionManager.buriedSwitchTab(if (position == 0) "1" else "0")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches the tab listener when the activity is destroyed.
        tablayout.removeOnTabSelectedListener(onTabSelectListener)
    }


    /**
     * 修改用户的屏蔽和关注状态
     */
    private fun updateBlackAndFollowStatus(follow_status: Int, isBlack: Boolean, enhanced_friend_status: Int) {
        // Stores the block state for showBlockAndReport: "2" for blocked, "1" otherwise.
        ivMore.tag = if (isBlack) "2" else "1"
        if (isBlack) {
            //是黑名单状态
            tvRmBlackList.visibility = View.VISIBLE
            groupFollowMsg.visibility = View.GONE
        } else {
            groupFollowMsg.visibility = View.VISIBLE
            tvRmBlackList.visibility = View.GONE
            // The follow UI is redrawn only when the user is not blocked.
            updateFollowUI(follow_status, enhanced_friend_status)
        }
    }

    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            // A missing "COMMENT_USER_ID" extra gives id 0.
            otherUserId = intent.getIntExtra("COMMENT_USER_ID", 0)
            fromPageId = intent.getStringExtra("pageID") ?: ""
        }
    }

    /**
     * 添加或者删除黑名单的接口
     * @param type 类型
     */
    internal fun updateBlackList(type: String) {
        // Type "1" adds the user to the blacklist and "2" removes them; the dialog is closed on
        // completion or failure.
        showProgressDialog(this)
        RequestManager.add_or_del_black_user(UserInfoGlobal.getInstance().getUserId(), otherUserId, type, object : ObserverCallback<AddBlackListBean>() {
            override fun onSuccess(stringResultModel: AddBlackListBean?) {
                //需要重新获取页面信息，用于修改页面信息
                getOtherInfo()
                if (type == "1") {
                    ToastUtil.showToast("您将不会再受到对方的私信消息")
                }
                //更新黑名单状态和关注状态
                updateBlackAndFollowStatus(if (tvAttention.tag as? Boolean ?: false) 1 else 2, type == "1", otherUserInfo?.enhanced_friend_status ?: -1)
            }

            override fun onComplete() {
                dismissProgressDialog()
            }

            override fun onFailed(errormsg: String) {
                dismissProgressDialog()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key first closes an open avatar preview and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && userHeadWindow?.isShowing == true) {
            userHeadWindow?.dismiss()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
        // The lazily built pageAdapter keeps the id it was created with, so the page restarts
        // through a fresh activity for the new intent and this one closes. finish() comes first,
        // so the start does not reach this instance again.
        if (intent != null) {
            finish()
            startActivity(intent)
        }
    }

    /**
     * 更新关注
     */
    private fun updateFollowUI(follow_status: Int, enhanced_friend_status: Int) {
        // RELATION_FOLLOW is 1; the Boolean is kept in the tag for updateBlackList.
        val isFollows = follow_status == RELATION_FOLLOW
        tvAttention.tag = isFollows
        tvAttention.isSelected = isFollows
        // Text and styling come from the enhanced status; the poke view shows only for status 2,
        // and the message icon only while following.
        tvAttention.text = enhanced_friend_status.toRelationDesc()
        tvAttention.updateOtherPageActionUi(enhanced_friend_status)
        viewChuo.visibility = if (enhanced_friend_status == 2) View.VISIBLE else View.GONE
        ivMsg.visibility = if (isFollows) View.VISIBLE else View.GONE
    }

    /**
     * 更新关注状态，更新评论列表的关注状态
     */
    fun updateFollowStatus(upadteType: Int) {
        // The caller gets RESULT_OK with true only for ATTENTION_TYPE; the EventBus event carries
        // the same flag for fan-count updates.
        setResult(Activity.RESULT_OK, Intent().putExtra("COMMENT_ATTENTION_STATUS", upadteType == Config.ATTENTION_TYPE))
        //更新
        val msgEvent = MessageEvent("PRIVATE_LIVE_USER_INFO_FANS_COUNT")
        val eventData = PrivateLiveEventBusDataEntity()
        eventData.isUpdateFansCount = upadteType == Config.ATTENTION_TYPE
        msgEvent.setObject(eventData)
        EventBus.getDefault().post(msgEvent)
    }

    /**
     * Relation-state callback that shows or hides the progress dialog.
     */
    override fun requestLoadingStatus(isShowLoading: Boolean) {
        if (isShowLoading) {
            showProgressDialog(this)
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Decrements the shown review count without going below zero: "5" becomes "4", and "1" or "0"
     * become "0"; text that is not a plain integer becomes "0".
     */
    fun onDeleteComment() {
        val commentNum = try {
            val num = tvFilmsReviewNum.text.toString().toInt()
            val numInt = num - 1
            if (numInt > 0) "" + numInt else "0"
        } catch (e: Exception) {
            "0"
        }

        tvFilmsReviewNum.text = commentNum
    }

    /**
     * Each completed relation change reloads the profile so that the buttons match the server.
     */
    override fun toAttention(chatUser: IChatUser) {
        getOtherInfo()
    }

    override fun cancelFollow(chatUser: IChatUser) {
        getOtherInfo()
    }

    /**
     * After a friend request is sent, a toast prompts the user to poke, and the profile is
     * reloaded.
     */
    override fun requestAttention(chatUser: IChatUser) {
        ToastUtil.showToast("已发送好友请求，戳一下TA回复更快！")
        getOtherInfo()
    }

    /**
     * Runs before the follow request: it publishes the new follow state and logs a
     * cancel-attention event only when unfollowing.
     */
    override fun beforeToAttentionOrCancel(chatUser: IChatUser, isAttention: Boolean) {
        updateFollowStatus(if (isAttention) Config.ATTENTION_TYPE else Config.CANCEL_ATTENTION_TYPE)
        if (!isAttention) LoverEnLogManager.reportCancelAttention(chatUser.userId)
    }

    /**
     * Does nothing until the profile has loaded; it logs action 3 with the current enhanced
     * status, then lets stateManager choose the next relation step.
     */
    private fun tryChangeRelation(){
        startTaskWithCheckNet {
            otherUserInfo?.also {
                LoverEnLogManager.reportRelationAction(3, it.enhancedStatus, it.userId)
                stateManager.nextState(it)
            }
        }
    }

    companion object{
        /**
         * Matches follow_status from the server for a user you follow.
         */
        private const val RELATION_FOLLOW = 1

        @JvmStatic
        fun jump(context: Context, userId: Int) {
            // Starts this page for userId through IntentUtil.
            IntentUtil.jumpFriendsInfoActivity(context, userId)
        }
    }
}
