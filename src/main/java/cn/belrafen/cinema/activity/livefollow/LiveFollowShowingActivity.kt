/*
 * Shows a pull-to-refresh, paged list of channels that are currently showing, with a title that
 * carries the channel count, an empty page and two share buttons. onCreate creates both
 * presenters, then initView binds the views and listeners, and initData starts a refresh. The
 * refresh listener calls loadListData. The presenter's callbacks then fill or extend mAdapter, set
 * whether more pages can load, rewrite the title and choose between the list and the empty page.
 * Tapping a row's avatar, name or status opens that user's profile, and tapping the channel area
 * opens the private live page once a check passes.
 */
package cn.belrafen.cinema.activity.livefollow

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.livefollow.adapter.LiveFollowShowingListAdapter
import cn.belrafen.cinema.activity.livefollow.presenter.LiveFollowSharePresenterImpl
import cn.belrafen.cinema.activity.livefollow.presenter.LiveFollowShowingListPresenterImpl
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity
import cn.belrafen.cinema.pip.function.PipPrivateLiveFunction
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.textToInt
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 在映中Activity
 */
class LiveFollowShowingActivity : PumpkinBaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    //分享
    private var mLiveFollowSharePresenterImpl : LiveFollowSharePresenterImpl? = null
    //在映页
    private var mLiveFollowShowingListPresenterImpl : LiveFollowShowingListPresenterImpl?=null

    //标题
    private var mTitleTextTemplate = "%s 位厅主正在放映"

    //要展示的列表数据
    var mAdapter: LiveFollowShowingListAdapter? = null

    //标题栏返回按钮
    var left_button: ImageView? = null

    //标题
    var top_title_content: TextView? = null

    //标题
    var ic_title: RelativeLayout? = null

    //刷新控件
    var srl_layout: SmartRefreshLayout? = null

    //列表
    var rv_content: RecyclerView? = null

    //空白页面
    var ic_layout_empty: LinearLayout? = null

    //分享到微信
    var ll_share_wechat: LinearLayout? = null

    //分享到朋友圈
    var ll_share_moment: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_follow_showing)
        // 初始化分享的类文件
        mLiveFollowSharePresenterImpl = LiveFollowSharePresenterImpl()
        // 初始化在映页列表 刷新 文件
        mLiveFollowShowingListPresenterImpl = LiveFollowShowingListPresenterImpl()
        // The presenters are created just above because the refresh that initData starts goes
        // through the list presenter. initView must run before initData so the refresh layout
        // already has its listener.
        initView()
        initData()
    }

    fun initView() {
        //标题栏返回按钮
        left_button = findViewById(R.id.left_button)
        //标题
        top_title_content = findViewById(R.id.top_title_content)
        //刷新控件
        srl_layout = findViewById(R.id.srl_layout)
        //列表
        rv_content = findViewById(R.id.rv_content)
        //空白页面
        ic_layout_empty = findViewById(R.id.ic_layout_empty)
        //分享到微信
        ll_share_wechat = findViewById(R.id.ll_share_wechat)
        //分享到朋友圈
        ll_share_moment = findViewById(R.id.ll_share_moment)
        //标题
        ic_title = findViewById(R.id.ic_title)
        //标题栏返回按钮出现
        left_button?.visibility = View.VISIBLE

        //标题出现
        top_title_content?.visibility = View.VISIBLE
        //标题赋值
        top_title_content?.text="厅主正在放映"
        //标题背景色
        ic_title?.setBackgroundColor(Color.BLACK)

        //要展示的列表数据
        mAdapter = LiveFollowShowingListAdapter()
        //配置rv_content
        rv_content?.apply {
            // Inside apply, context is the RecyclerView's own context.
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        //展示正常页
        switchLayout(false)

        // The activity is the click listener for all three views, and onClick tells them apart by
        // view id.
        ll_share_moment?.setOnClickListener(this)
        ll_share_wechat?.setOnClickListener(this)
        left_button?.setOnClickListener(this)

        // Taps on child views inside rows go to onItemChildClick, which receives the row position.
        mAdapter?.onItemChildClickListener = this
        srl_layout?.setOnRefreshLoadMoreListener(mOnRefreshLoadMoreListener)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // 主动调用刷新控件的刷新方法
        srl_layout?.autoRefresh()
    }


    /**
     * 刷新/加载更多事件，设置给刷新布局
     */
    private val mOnRefreshLoadMoreListener = object : OnRefreshLoadMoreListener {
        // Each gesture records its own action log code before loading. Load more passes false, so
        // new rows are appended.
        override fun onLoadMore(refreshLayout: RefreshLayout?) {
            VCLogGlobal.getInstance().setActionLog("YU47")
            loadListData(false)
        }

        override fun onRefresh(refreshLayout: RefreshLayout?) {

            VCLogGlobal.getInstance().setActionLog("YU46")
            loadListData(true)
        }
    }

    /**
     * 加载更多或者刷新的数据
     *
     * @param isRefresh true 刷新 false 加载更多
     */
    private fun loadListData(isRefresh: Boolean) {

        // The presenter gets three callbacks: a data callback, an empty-result callback and a
        // trailing failure callback. The data lambda's isRefresh parameter shadows the method
        // argument. For example, a channelCount of 5 gives the title "5 位厅主正在放映".
        mLiveFollowShowingListPresenterImpl?.requestLiveFollowShowingList(isRefresh, { isRefresh, channelList,
                                                                                              channelCount, hasMoreData
            ->
            // 结束加载
            loadFinish()
            // 设置是否可继续上拉加载更多
            srl_layout?.setEnableLoadMore(hasMoreData)
            // A refresh replaces every row, and a load more appends after the existing ones.
            if (isRefresh) {
                mAdapter?.setNewData(channelList)
            } else {
                mAdapter?.addData(channelList)
            }
            // 设置标题内容
            top_title_content?.text = String.format(mTitleTextTemplate, channelCount)

            //正常展示
            switchLayout(false)

        }, {
            //结束刷新或者结束加载更多
            loadFinish()
            // 设置标题内容
            top_title_content?.text = mTitleTextTemplate.format(0)
            // 显示空页面
            switchLayout(true)
        }
        ) {
            //失败 结束刷新或者结束加载更多
            loadFinish()
            // On failure the empty page appears only when no rows are shown, so a failed load-more
            // after 20 rows keeps the list. A null adapter counts as zero rows.
            if ((mAdapter?.data?.size ?: 0) <= 0) {
                // 显示空页面
                switchLayout(true)
                // 设置标题内容
                top_title_content?.text = mTitleTextTemplate.format(0)
            }
        }


    }


    /**
     * 加载结束
     */
    private fun loadFinish() {
        // Both calls are made whichever operation ran, because the callbacks call this without
        // passing which one it was.
        srl_layout?.finishRefresh()
        srl_layout?.finishLoadMore()
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.civ_user_img,R.id.tv_person_name , R.id.tv_playing-> {

                // The position indexes the adapter data. Any row that is not a
                // GetChannelByTypeEntity gives a null id.
                val textUserId = (mAdapter?.data?.get(position) as? GetChannelByTypeEntity)?.create_user_id

                val textToInt = textUserId.textToInt()

                // textToInt returns -1 when the id can't be used, and in that case the tap does
                // nothing: no log and no navigation.
                if(textToInt != -1){
                    //在映主用户uid
                    VCLogGlobal.getInstance().setActionLog("YU44")
                    //进入好友个人中心
                    IntentUtil.jumpFriendsInfoActivity(this, textToInt)
                }

            }

            R.id.cl_channel_layout -> {
                // A missing channel id becomes an empty string. A null movieId appears as "null"
                // in the log text, because that is how a Kotlin string template renders null.
                val channelId    =   (mAdapter?.data?.get(position) as? GetChannelByTypeEntity)?.channel_id?:""

                val movieId  =  (mAdapter?.data?.get(position) as? GetChannelByTypeEntity)?.movie_id

                VCLogGlobal.getInstance().setActionLog("YU45|$channelId|$movieId")

                jumpToPrivateLiveActivity(channelId)
            }
        }

    }


    private fun jumpToPrivateLiveActivity(channelId: String) {
        // The first lambda runs when the check passes. The second receives a message and shows it
        // as a toast instead of navigating.
        PipPrivateLiveFunction.INSTANCE.requestEnlargePlayPageCheck(channelId, {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity in the
            // task and clears the activities above it, instead of stacking a new instance.
            IntentUtil.jumpPrivateLiveActivity(this, channelId, "-106",
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }, { message: String ->
            ToastUtil.showToast(message)
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> finish()//标题栏返回键
            R.id.ll_share_wechat -> mLiveFollowSharePresenterImpl?.requestShareWx(
                this,
                1000
            )//分享到微信
            R.id.ll_share_moment -> mLiveFollowSharePresenterImpl?.requestShareWx(
                this,
                1001
            )//分享到朋友圈
            else -> {
            }
        }
    }

    /**
     * 切换布局 true 展示空页面
     */
    fun switchLayout(isDataEmpty: Boolean) {
        // The empty page and the refresh layout are always set to opposite visibilities, so
        // exactly one of them is visible.
        ic_layout_empty?.visibility = if (isDataEmpty) View.VISIBLE else View.GONE
        srl_layout?.visibility = if (isDataEmpty) View.GONE else View.VISIBLE
    }

    //关闭分享弹窗
    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so a share dialog left open is closed
        // when the user returns to this screen.
        UMShareUtils.closeDialog()
    }


}
