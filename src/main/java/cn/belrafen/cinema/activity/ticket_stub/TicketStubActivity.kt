/*
 * Shows a user's electronic ticket stub page: a header that shows either a movie widget or a user
 * widget, a tab bar over a ViewPager2 of list fragments, and a pull-to-refresh container around
 * them. onCreate reads the movie id and poster from the intent and registers a local broadcast
 * receiver. It then calls initView to bind views and listeners before initData, which needs those
 * views, rebuilds the pager and requests the stub info. Pulling, retrying, claiming a stub,
 * returning from the player and a finished purchase all call autoRefresh, whose onRefresh runs
 * initData again. The last fetched TicketStubMovieInfoEntity is shared by tab logging, the help
 * link, sharing and the purchase dialog.
 */
package cn.belrafen.cinema.activity.ticket_stub

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.ticket_stub.adapter.TicketStubListFragmentAdapter
import cn.belrafen.cinema.activity.ticket_stub.enum_.TicketStubListType
import cn.belrafen.cinema.activity.ticket_stub.fragment.TicketStubListFragment
import cn.belrafen.cinema.activity.ticket_stub.manager.TicketStubVodBuyHelper
import cn.belrafen.cinema.activity.ticket_stub.widget.InfoModeFilmWidget
import cn.belrafen.cinema.activity.ticket_stub.widget.InfoModeUserWidget
import cn.belrafen.cinema.activity.ticket_stub.widget.TicketStubRetryView
import cn.belrafen.cinema.activity.ticket_stub.widget.TicketStubTitleWidget
import cn.belrafen.cinema.entity.ticket.TicketStubMovieInfoEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketStubLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.ticket.TakeMovieTicketSuccessDialog
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareType
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.view.CTabLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UrlUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

/**
 * 电子票根
 */
class TicketStubActivity : PumpkinBaseActivity() {

    private var mTabLayout: CTabLayout? = null
    private var mTitleWidget: TicketStubTitleWidget? = null
    private var mTopBg: ImageView? = null
    private var mInfoModeFilmWidget: InfoModeFilmWidget? = null
    private var mInfoModeUserWidget: InfoModeUserWidget? = null
    private var mViewPager: ViewPager2? = null
    private var mTicketStubFragmentAdapter: TicketStubListFragmentAdapter? = null
    /**
     * Every refresh goes through autoRefresh on this layout, which ends in
     * mSimpleMultiPurposeListener.onRefresh and so in initData.
     */
    var mRefreshLayout: SmartRefreshLayout? = null
    /**
     * Built on first use, the first time initData finds no network.
     */
    private val mRetryStateView: TicketStubRetryView by lazy { TicketStubRetryView(this@TicketStubActivity) }
    /**
     * Stays null until the first successful info response, and is built again on each later one;
     * purchase clicks and the broadcast receiver do nothing while it is null.
     */
    private var mVodPayHelper: TicketStubVodBuyHelper? = null

    /**
     * Set only after a player launch passes the network check, and cleared in onResume, so
     * returning from the player refreshes exactly once.
     */
    private var mIsJumpToPlayerPage: Boolean = false

    /**
     * Holds the latest successful response; a failed request leaves the previous value in place.
     */
    private var mTicketStubInfoEntity: TicketStubMovieInfoEntity? = null
    /// 海报
    private var mMoviePoster: String = ""
    /**
     * 0 when the intent has no "movieId"; every request sends any value of 0 or less as an empty
     * string.
     */
    var mMovieId: Int = 0

    /**
     * Last path segment of the poster URL as returned by UrlUtils, or empty; sent with every stub
     * request.
     */
    var mMoviePosterKey: String = ""

    /**
     * Set by seedPaySuccessDeal just before a refresh; the next info response reads it and always
     * clears it, whether the response succeeds or fails.
     */
    var mIsVodPaySuccess: Boolean = false

    /**
     * Tab index 2 and the adapter's third page must stay aligned: enabling adds a film-festival
     * page to the two pages initData creates, and disabling removes index 2. Any exception from
     * the tab or adapter is caught and printed.
     */
    private fun actionEnableFilmFestival(enable: Boolean) {
        try {
            val tab: TabLayout.Tab? = mTabLayout?.getTabAt(2)
            val tabView = tab?.view

            if (enable) {
                tabView?.visibility = View.VISIBLE
                mTicketStubFragmentAdapter?.addData(newTicketStubListFragment(TicketStubListType.TYPE_FILM_FESTIVAL))
            } else {
                tabView?.visibility = View.GONE
                mTicketStubFragmentAdapter?.removeData(2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exactly one header widget is visible; the mode is first chosen from mMovieId and later from
     * whether the response has movie_info.
     */
    private fun actionSwitchInfoMode(isMovieMode: Boolean) {
        if (isMovieMode) {
            mInfoModeUserWidget?.visibility = View.GONE
            mInfoModeFilmWidget?.visibility = View.VISIBLE
        } else {
            mInfoModeUserWidget?.visibility = View.VISIBLE
            mInfoModeFilmWidget?.visibility = View.GONE
        }
    }

    private val mSimpleMultiPurposeListener = object : SimpleMultiPurposeListener() {

        // Resting height of the top background: 220 dp converted to pixels, e.g. 660 px at density
        // 3.
        var originalHeight: Int = 220.getDp()

        /**
         * 下拉时拉伸高度
         */
        private fun updateBg(offset: Int) {
            // Only a positive pull offset stretches the image; at 660 px resting height, an offset
            // of 90 gives a height of 750 px.
            if (offset > 0) {
                val layoutParams = mTopBg?.layoutParams
                layoutParams?.height = originalHeight + offset
                mTopBg?.layoutParams = layoutParams
            }
        }

        override fun onHeaderPulling(@SuppressLint("RestrictedApi") header: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
            super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight)
            updateBg(offset)
        }

        override fun onHeaderReleasing(@SuppressLint("RestrictedApi") header: RefreshHeader?, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
            super.onHeaderReleasing(header, percent, offset, footerHeight, extendHeight)
            updateBg(offset)
        }

        // Manual pulls and every autoRefresh call land here and rebuild the page through initData.
        override fun onRefresh(refreshLayout: RefreshLayout?) {
            super.onRefresh(refreshLayout)
            initData()
        }
    }

    private val mTabLayoutOnSelectedListener = object : CTabLayout.OnTabSelectCallback {
        override fun onTabSelected(tab: TabLayout.Tab?, position: Int) {
            mViewPager?.setCurrentItem(position, true)
            // Logs the entry of position_list at the same index as the tab, or an empty string
            // before any data has loaded.
            val mSubject = mTicketStubInfoEntity?.position_list?.get(position) ?: ""
            TicketStubLogManager.ticketStubClickTab(mSubject)
        }
    }

    private val mViewPagerSelected = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Keeps the tab indicator in step with the pager; swiping is disabled, so pages change
            // only through setCurrentItem.
            mTabLayout?.setScrollPosition(position, 0f, true, true)
        }
    }

    private val mOnTicketStubTitleCallback = object: TicketStubTitleWidget.OnTicketStubTitleCallback {

        override fun onClickTitleBack() {
            TicketStubLogManager.ticketStubClickBack()
            this@TicketStubActivity.finish()
        }

        override fun onClickTitleHelp() {
            TicketStubLogManager.ticketStubClickRule()
            // Uses the server's rule_url when present, otherwise a fixed fallback page.
            val mSubject = mTicketStubInfoEntity?.rule_url ?: "https://h5-activity.example/general_activity/index.html?activity_id=245"
            IntentUtil.jumpWebView(this@TicketStubActivity, mSubject)
        }

        override fun onClickTitleShare() {
            TicketStubLogManager.ticketStubClickShare()
            showShareDialog()
        }
    }

    private val mOnClickInfoModeFilmCallback = object : InfoModeFilmWidget.OnClickModeCallback {
        /**
         * 未领取
         */
        override fun onClickNotReceived() {
            requestTakeMovieTicketStub()
        }

        /**
         * 未观看完成后 去观看影片
         */
        override fun onClickUnFinished() {
            TicketStubLogManager.ticketStubClickUnViewToPlayer(mMovieId)
            jumpToPlayer()
        }

        /**
         * 按钮 购买 （VOD购买）
         */
        override fun onClickVodBy() {
            // A purchase needs a helper and goods info, and both come only from a successful info
            // response; without them a failure toast is shown.
            if (mVodPayHelper == null || mTicketStubInfoEntity == null || mTicketStubInfoEntity?.movie_info?.movie_goods_info == null || mVodPayHelper == null) {
                ToastUtil.showToast("失败")
                return
            }
            mVodPayHelper?.showDialog(mTicketStubInfoEntity?.movie_info?.movie_goods_info)
        }

        /**
         * 按钮 VOD点播 (播放)
         */
        override fun onClickVodPlay() {
            TicketStubLogManager.ticketStubClickPlayToPlayer(mMovieId)
            jumpToPlayer()
        }
    }

    /**
     * 定义一个广播接受者，接受具体的广播信息
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The helper registered for this action in onCreate gets the purchase-success notice;
            // with no helper yet the broadcast is dropped.
            when (intent.action) {
                "vod_success_by_wx" -> {
                    mVodPayHelper?.orderSuccess()
                }
            }
        }
    }

    private val mOnVodBuyCallback = object : TicketStubVodBuyHelper.OnVodBuyCallback {
        override fun onVodBuySuccess() {
            val movieId = if (mMovieId <= 0) "" else mMovieId.toString()
            // The result of this request is ignored; success and failure both go on to
            // seedPaySuccessDeal.
            getApiServiceInstance().getByUserIdMovieId(movieId, UserInfoGlobal.getInstance().userId.toString(), mMoviePosterKey).enqueue(object : BaseRetrofitCallBack<TicketStubMovieInfoEntity>() {
                override fun onSuccess(call: Call<TicketStubMovieInfoEntity>, response: Response<TicketStubMovieInfoEntity>, data: TicketStubMovieInfoEntity) {
                    seedPaySuccessDeal()
                }

                override fun onFailure(call: Call<TicketStubMovieInfoEntity>, t: Throwable) {
                    super.onFailure(call, t)
                    seedPaySuccessDeal()
                }
            })
        }

        fun seedPaySuccessDeal() {
            ToastUtil.showToast("支付成功")
            // The flag must be set before autoRefresh so that the response to that refresh shows
            // the success dialog.
            mIsVodPaySuccess = true
            mRefreshLayout?.autoRefresh()
            PumpkinAppGlobal.getInstance().refreshPumpkinSeedNum()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_stub)

        // Both extras fall back to defaults, so a missing movie id gives 0 and a missing poster
        // gives an empty string and an empty key.
        mMovieId = intent?.getIntExtra("movieId", 0) ?: 0
        mMoviePoster = intent?.getStringExtra("moviePoster") ?: ""
        mMoviePosterKey = UrlUtils.getLastPathSegment(mMoviePoster) ?: ""

        // Registered once per instance here and unregistered in onPause when finishing and in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            receiver,
            IntentFilter().apply { addAction("vod_success_by_wx") }
        )

        initView()
        initData()
    }

    /**
     * Runs on create and on every refresh: it builds a new adapter with the watch-film and VOD
     * pages, resets to page 0 and picks a provisional header mode. Then it either shows the retry
     * state and stops when offline, or requests the stub info.
     */
    private fun initData() {
        // 刷新南瓜籽个数
        PumpkinAppGlobal.getInstance().refreshPumpkinSeedNum()

        mInfoModeFilmWidget?.setMoviePoster(mMoviePoster)

        // A fresh adapter each time means the film-festival page is present only if the newest
        // response asks for it.
        mTicketStubFragmentAdapter = TicketStubListFragmentAdapter(supportFragmentManager, lifecycle)
        mViewPager?.adapter = mTicketStubFragmentAdapter
        mViewPager?.setUserInputEnabled(false) // 禁止用户滑动
        val fragmentList = arrayListOf<BaseFragment2>()
        fragmentList.add(newTicketStubListFragment(TicketStubListType.TYPE_WATCH_FILM))
        fragmentList.add(newTicketStubListFragment(TicketStubListType.TYPE_VOD))
        mTicketStubFragmentAdapter?.setNewData(fragmentList)

        mViewPager?.setCurrentItem(0)

        actionSwitchInfoMode(mMovieId != 0)

        if (!NetworkUtil.isConnectNetwork(this)) {
            mRefreshLayout?.let {
                // The retry button calls autoRefresh, which leads back into this method and checks
                // the network again.
                StateView.with(it).showRetryState(mRetryStateView, object : PageState.RetryClickListener {
                    override fun onRetry() {
                        mRefreshLayout?.autoRefresh()
                    }
                })
            }
            return
        }

        requestTicketStubInfoData()
    }

    private fun initView() {
        mTopBg = findViewById(R.id.activity_ticket_stub_top_bg)
        mTitleWidget = findViewById(R.id.activity_ticket_stub_title)
        mInfoModeUserWidget = findViewById(R.id.activity_ticket_stub_info_mode_user)
        mInfoModeFilmWidget = findViewById(R.id.activity_ticket_stub_info_mode_film)
        mTabLayout = findViewById(R.id.activity_ticket_stub_tab)
        mViewPager = findViewById(R.id.activity_ticket_stub_viewpager)
        mRefreshLayout = findViewById(R.id.activity_ticket_stub_refresh)

        mTitleWidget?.onClickTitleListener = mOnTicketStubTitleCallback
        mInfoModeFilmWidget?.onClickModeListener = mOnClickInfoModeFilmCallback
        mTabLayout?.onTabSelectListener = mTabLayoutOnSelectedListener
        mViewPager?.registerOnPageChangeCallback(mViewPagerSelected)
        mRefreshLayout?.setOnMultiPurposeListener(mSimpleMultiPurposeListener)

        // 票根隐藏影展
        actionEnableFilmFestival(false)

    }

    private fun jumpToPlayer() {
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net)
            return
        }

        // The flag is set before the player starts so that onResume can tell the user is coming
        // back from it.
        mIsJumpToPlayerPage = true
        IntentUtil.jumpPlayer(this, mMovieId, Config.IS_MOVIE, Config.VIEW_SOURCE_TO_TICKET_STUB, moviePoster = mMoviePoster)
    }

    /**
     * 创建一个新的列表Fragment
     */
    private fun newTicketStubListFragment(type: TicketStubListType): BaseFragment2 {
        val bundle = Bundle().apply {
            // The list fragment reads its type from the "type" argument.
            putSerializable("type", type)
        }
        val fragment = TicketStubListFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 领取票根
     */
    private fun requestTakeMovieTicketStub() {
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net)
            return
        }
        val movieId = if (mMovieId <= 0) "" else mMovieId.toString()
        getApiServiceInstance().takeMovieTicketStubHome(movieId, mMoviePosterKey).enqueue(object : BaseRetrofitCallBack<TicketStubMovieInfoEntity>() {
            override fun onSuccess(call: Call<TicketStubMovieInfoEntity>, response: Response<TicketStubMovieInfoEntity>, data: TicketStubMovieInfoEntity) {
                // The refresh runs at the same time as the dialog; the dialog gets this claim
                // response, not the refreshed data.
                mRefreshLayout?.autoRefresh()

                TicketStubLogManager.ticketStubClickReceiveSuccess(mMovieId)
                showTakeMovieTicketSuccessDialog(data)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TicketStubMovieInfoEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // Shows the server error message when there is one, otherwise a default failure
                // text.
                ToastUtil.showToast(throwable.message ?: "领取失败")
            }
        })
    }

    /**
     * 电子票根的数据
     */
    private fun requestTicketStubInfoData() {
        val movieId = if (mMovieId <= 0) "" else mMovieId.toString()
        getApiServiceInstance().getByUserIdMovieId(movieId, UserInfoGlobal.getInstance().userId.toString(), mMoviePosterKey).enqueue(object : BaseRetrofitCallBack<TicketStubMovieInfoEntity>() {
            override fun onSuccess(call: Call<TicketStubMovieInfoEntity>, response: Response<TicketStubMovieInfoEntity>, data: TicketStubMovieInfoEntity) {
                // Clears any retry state left by an earlier offline attempt and ends the refresh
                // spinner before the views are filled.
                mRefreshLayout?.let {
                    StateView.with(it).showNormalState()
                }
                mRefreshLayout?.finishRefresh()
                mTicketStubInfoEntity = data

                // 设置VOD Helper
                mVodPayHelper = TicketStubVodBuyHelper(this@TicketStubActivity, mMovieId, data.movie_info?.movie_name)
                mVodPayHelper?.onVodBuyListener = mOnVodBuyCallback

                // The header mode now follows the server: movie mode only when the response has
                // movie_info.
                actionSwitchInfoMode(data.movie_info != null)

                mTitleWidget?.setTitle(data.user_info?.nick_name) // 设置标题里的用户昵称
                mInfoModeFilmWidget?.setData(data)
                mInfoModeUserWidget?.setData(data)

                // The film-festival page is added only when position_list contains that type's
                // value, which keeps the third page matching the third tab.
                val contains = data.position_list.contains(TicketStubListType.TYPE_FILM_FESTIVAL.value)// 可显示影展提示
                actionEnableFilmFestival(contains)

                // After a finished purchase, the dialog uses the freshly loaded data, and the flag
                // is cleared in every case.
                if (mIsVodPaySuccess) {
                    mTicketStubInfoEntity?.let {
                        showTakeMovieTicketSuccessDialog(it)
                    }
                }
                mIsVodPaySuccess = false
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TicketStubMovieInfoEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // On failure the old entity stays in use, and clearing the flag means no success
                // dialog is shown for this refresh.
                mRefreshLayout?.let {
                    StateView.with(it).showNormalState()
                }
                mIsVodPaySuccess = false
                mRefreshLayout?.finishRefresh()
            }
        })
    }

    /**
     * 显示分享的弹框
     */
    private fun showShareDialog() {
        // Sharing needs share_info from a loaded response; without it only a failure toast is
        // shown.
        val shareInfo = mTicketStubInfoEntity?.share_info
        if (shareInfo == null) {
            ToastUtil.showToast("分享失败")
            return
        }
        val mShareWechatUrl = shareInfo.share_url ?: ""
        val mShareWeiboTitle = "${mTicketStubInfoEntity?.user_info?.nick_name}的电子票根"
        val mShareWeiboContent = "来看看我的成就吧"
        val mMovieId: Int = this.mMovieId // 影片id
        val mCollectType: String = "0" // 是否收藏
        val mWatchLogId: String = ""
        val mPicUrl: String = ""

        val mShareWechatTitle: String = mShareWeiboTitle
        val mShareWechatContent: String = mShareWeiboContent
        val mShareWechatPicUrl: String = ""

        // The four share_*_status values from the server are passed through unchanged to the share
        // dialog.
        UMShareUtils.showTicketStubHomeShareDialog(
                this,
                mShareWechatUrl,
                mShareWechatPicUrl,
                mShareWechatTitle,
                mShareWechatContent,
                mCollectType,
                mMovieId,
                mWatchLogId,
                shareInfo.share_wechat_status,
                shareInfo.share_collection_status,
                shareInfo.share_circle_of_friends_status,
                shareInfo.share_weibo_status,
                false,
                "",
                "",
                mPicUrl,
                true
        )
        // The click and result listeners are set on UMShareUtils after the dialog is opened, and
        // each call to this method sets them again.
        UMShareUtils.setOnClickShareDialogListener(object : UMShareUtils.OnClickShareDialogBtnListener {
            override fun onClickShareBtn(shareType: ShareType?, logAction: String?) {
                TicketStubLogManager.clickShareTypeBtn(logAction ?: "", mShareWechatUrl)
            }
            override fun onClickClose() {
                TicketStubLogManager.clickShareClose()
            }
        })
        UMShareUtils.setOnUMShareResultListener {
            ToastUtil.showToast("分享成功")
        }
    }

    /**
     * 展示领取成功弹框
     */
    private fun showTakeMovieTicketSuccessDialog(data: TicketStubMovieInfoEntity) {
        // A dialog already attached under the class-name tag is reused; in that case it is shown
        // again with the data it was first created with, not with the new data.
        val fragment = supportFragmentManager.findFragmentByTag(TakeMovieTicketSuccessDialog::class.java.simpleName)
        var mTakeTicketSuccessDialog: TakeMovieTicketSuccessDialog? =  if (fragment != null && fragment is TakeMovieTicketSuccessDialog)fragment else null
        if (mTakeTicketSuccessDialog == null) {
            mTakeTicketSuccessDialog = TakeMovieTicketSuccessDialog(data)
        }

        val transaction = supportFragmentManager.beginTransaction()
        if (!mTakeTicketSuccessDialog.isAdded) {
            transaction.add(mTakeTicketSuccessDialog, TakeMovieTicketSuccessDialog::class.java.simpleName)
        } else {
            transaction.show(mTakeTicketSuccessDialog)
        }
        // This commit still goes through if the activity has already saved its state, for example
        // when a network callback arrives while it is in the background.
        transaction.commitAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
        // Cleanup happens only when the activity is finishing; an ordinary pause keeps the
        // callbacks so they work again after resume.
        if (isFinishing) {
            mViewPager?.unregisterOnPageChangeCallback(mViewPagerSelected)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }
    }

    override fun onResume() {
        super.onResume()

        // A return from the player triggers one refresh so the page reflects whatever changed
        // while watching.
        if (mIsJumpToPlayerPage) {
            mIsJumpToPlayerPage = false

            mRefreshLayout?.autoRefresh()
        }
    }

    override fun onDestroy() {
        // The receiver is removed before super.onDestroy, which also covers teardown that never
        // went through a finishing onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }
}
