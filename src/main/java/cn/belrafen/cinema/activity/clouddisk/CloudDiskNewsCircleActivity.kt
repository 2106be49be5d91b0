/*
 * Shows a paged feed of posts in a RecyclerView inside a pull-to-refresh layout, with a rotating
 * notice line above it. Refresh and load-more callbacks send requests to the view model. Its
 * LiveData replies either replace the adapter data (page 1) or append unseen items (later pages),
 * and switch load-more on or off by next_page. Praise, comment, delete and report actions go
 * through dialogs and view model calls, and praise and comment counts change on the row at once.
 * The lateinit views and adapter set in initView must exist before the listener, observer and data
 * setup use them.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskNewsCircleAdapter
import cn.belrafen.cinema.activity.clouddisk.dialog.NewsCircleInputDialog
import cn.belrafen.cinema.activity.clouddisk.dialog.NewsCircleMoreDialog
import cn.belrafen.cinema.activity.clouddisk.dialog.NewsCircleReportDialog
import cn.belrafen.cinema.activity.clouddisk.view.home.RefreshHeadRecyclerViewLayout
import cn.belrafen.cinema.activity.clouddisk.view.news.NewsMarqueeTextView
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskNewsCircleViewModel
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskNewsCircleNoticeEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.dp2px
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * The activity is its own click listener and refresh/load-more listener, so it registers itself
 * with `this`.
 */
class CloudDiskNewsCircleActivity:
    PumpkinBaseActivityVM<CloudDiskNewsCircleViewModel>(R.layout.activity_cloud_disk_news_cricle),
    View.OnClickListener, OnRefreshLoadMoreListener {

    val TAG = "NewsCircle_activity"
    private lateinit var mBackButton: ImageView
    private lateinit var mPublishButton: ImageView
    private lateinit var mRefreshListViewLayout: RefreshHeadRecyclerViewLayout
    private lateinit var mListView: RecyclerView
    private lateinit var mSmartRefresh : SmartRefreshLayout
    lateinit var mAdapter : CloudDiskNewsCircleAdapter
    /**
     * Reset to 1 on refresh and raised before each load-more request; after a refresh and two
     * load-mores it is 3.
     */
    var pageNumber = 1
    /**
     * Read once when the activity is built; list requests read the user id again on each call.
     */
    val user_id = UserInfoGlobal.getInstance().userId.toString()

    /**
     * 公告
     */
    lateinit var noticeText : NewsMarqueeTextView
    lateinit var noticeList : List<CloudDiskNewsCircleNoticeEntity>
    /**
     * Stays -1 until notices arrive, then starts at 0 and wraps back to 0 when it reaches the list
     * size.
     */
    var noticePosition = -1
    /**
     * Maps the position sent with a delete request to that post's id until the delete reply
     * consumes it.
     */
    private val mPendingDeleteIds = HashMap<Int, String>()
    //延迟滚动器
    var handler: Handler = Handler(Looper.getMainLooper())

    override fun initData() {
        // Starts the refresh state, which calls onRefresh below to load page 1 and the notices.
        mSmartRefresh.autoRefresh()
    }

    override fun initListener() {
        // Rows call back with their post id and adapter position.
        mAdapter.setListener(::onPraiseOrCancel, ::onMoreClick, ::onCommentClick)
        mSmartRefresh.setOnRefreshLoadMoreListener(this)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if(!NetworkUtils.isNetworkConnected(this)){
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnItemClickListener
            }
            PdsNewsLogManager.NewsCircleClickDetail(mAdapter.data[position].id)
            IntentUtil.jumpToCloudDiskNewsCricleDetailActivity(this, mAdapter.data[position].id)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // A first-page reply replaces every row, ends the refresh spinner and allows load-more
        // only when next_page is true.
        mViewModel?.getCloudDiskNewsCircleLiveData?.observe(this){
            mAdapter.data.clear()
            mAdapter.data.addAll(it.items)
            mAdapter.notifyDataSetChanged()
            mSmartRefresh.finishRefresh()
            mSmartRefresh.setEnableLoadMore(it.next_page)
        }
        mViewModel?.newsCircleDeleteLiveData?.observe(this){
            // The reply carries the index captured when the dialog opened; the item is found by its id.
            val deleteId = mPendingDeleteIds.remove(it) ?: return@observe
            // The position may be stale after a refresh or new posts, so it is used only as the
            // key. If the id is no longer shown, the reply is ignored.
            val index = mAdapter.data.indexOfFirst { bean -> bean.id == deleteId }
            if (index < 0) return@observe
            mAdapter.data.removeAt(index)
            mAdapter.notifyDataSetChanged()
        }
        mViewModel?.getCloudDiskNewsCircleMoreLiveData?.observe(this) {
            // Ids already shown are collected so that later pages skip them. If page 2 holds A and
            // B and A already closes page 1, only B is appended.
            val idList = ArrayList<String>()
            for (dataBean in mAdapter.data) {
                idList.add(dataBean.id)
            }
            val dataList = it.items
            // 列表的去重操作
            for (i in dataList.indices) {
                if (!idList.contains(dataList[i].id)) {
                    mAdapter.data.add(dataList[i])
                }
            }
            mAdapter.notifyDataSetChanged()
            mSmartRefresh.finishLoadMore()
            mSmartRefresh.setEnableLoadMore(it.next_page)
        }
        // New notices restart the rotation at the first entry, in red at 12 dp.
        mViewModel?.newsCircleNoticeInfoLiveData?.observe(this) {
            noticeList = it
            noticePosition = 0
            noticeText.setTextColor(Color.parseColor("#E84C4C"))

            // Sets the size as 12 dp.
            noticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

            setMarquee()
        }
        // After a post is published, the list returns to page 1 and the notices are fetched again.
        CloudDiskNewsCirclePublishActivity.Companion.newsCircleSelectPublishLiveData.observe(this) {
            mSmartRefresh.autoRefresh()
            pageNumber = 1
            mViewModel?.requestCloudDiskNewsCircleList(UserInfoGlobal.getInstance().userId.toString(), pageNumber, false)
            mViewModel?.getNoticeInfo()
        }

        // A change signalled from the detail screen triggers a full refresh.
        CloudDiskNewsCircleDetailActivity.Companion.newsCircleRefreshListLiveData.observe(this) {
            mSmartRefresh.autoRefresh()
        }
    }

    override fun initView() {
        mBackButton = findViewById(R.id.cloud_disk_news_back_button)
        mRefreshListViewLayout = findViewById(R.id.cloud_disk_news_cricle_layout)
        mPublishButton = findViewById<AppCompatImageView>(R.id.activity_cloud_disk_news_write)
        noticeText = findViewById(R.id.news_circle_notice_info_text)

        mPublishButton.setOnClickListener(this)
        mBackButton.setOnClickListener(this)
        // The layout must supply both the list and the refresh layout; if either is null, the `!!`
        // throws here.
        mListView = mRefreshListViewLayout.getRecyclerView()!!
        mSmartRefresh = mRefreshListViewLayout.getRefreshLayout()!!

        mAdapter = CloudDiskNewsCircleAdapter()
        mListView.layoutManager = LinearLayoutManager(this)
        mListView.adapter = mAdapter
    }

    /**
     * Handles the two buttons registered in initView; any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cloud_disk_news_back_button -> {
                PdsNewsLogManager.NewsCircleClickBack()
                finish()
            }
            R.id.activity_cloud_disk_news_write -> {
                PdsNewsLogManager.NewsCircleClickWrite()
               IntentUtil.jumpToCloudDiskNewsCriclePublishActivity(this)
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The page is raised before the request, which is sent with the append flag set to true.
        pageNumber++
        mViewModel?.requestCloudDiskNewsCircleList(UserInfoGlobal.getInstance().userId.toString(), pageNumber, true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        pageNumber = 1
        mViewModel?.requestCloudDiskNewsCircleList(UserInfoGlobal.getInstance().userId.toString(), pageNumber, false)
        // Drops pending marquee steps so that old callbacks do not advance through a list that is
        // about to be replaced.
        handler.removeCallbacksAndMessages(null)
        mViewModel?.getNoticeInfo()
    }

    override fun onPause() {
        super.onPause()
        // Ends the refresh spinner when the screen is paused.
        mSmartRefresh.finishRefresh()
    }

    //点赞/取消点赞
    fun onPraiseOrCancel(info_id: String?, position: Int){
        // Unpraised rows log "1", send a praise and add one; praised rows log "0", send a cancel
        // and subtract one. The flag is then flipped, so false with 4 becomes true with 5, and
        // only that row is redrawn.
        if(!mAdapter.data[position].praise){
            PdsNewsLogManager.NewsCircleClickPraise(info_id!!, "1")
            mViewModel?.requestCloudDiskNewsCirclePraise(user_id, info_id)
            mAdapter.data[position].praise_num ++
        }else{
            PdsNewsLogManager.NewsCircleClickPraise(info_id!!, "0")
            mViewModel?.requestCloudDiskNewsCircleCancelPraise(user_id, info_id)
            mAdapter.data[position].praise_num --
        }
        mAdapter.data[position].praise = !mAdapter.data[position].praise
        mAdapter.notifyItemChanged(position)
    }

    /**
     * isSelf picks the dialog's first action. For one's own post it deletes; for others it opens
     * the report dialog. Cancelling logs a cancel in both cases.
     */
    fun onMoreClick(info_id: String?, position: Int, isSelf : Boolean){
        val dialog =
            if(isSelf){
                NewsCircleMoreDialog(isSelf, {
                    PdsNewsLogManager.NewsCircleClickDelect(info_id!!)
                    // Stored before the request so that the delete reply can map its position back
                    // to this id.
                    mPendingDeleteIds[position] = info_id
                    mViewModel?.requestCloudDiskNewsCircleDelete(user_id, info_id, position)
                }, {
                    PdsNewsLogManager.NewsCircleClickCancel(info_id!!)
                })
            }else{
                NewsCircleMoreDialog(isSelf, {
                    NewsCircleReportDialog({
                        // An empty report reason counts as a cancel, and nothing is sent.
                        if(TextUtils.isEmpty(it)){
                            PdsNewsLogManager.NewsCircleClickCancel(info_id!!)
                        }else{
                            // The log includes the author id from the row at the captured
                            // position.
                            PdsNewsLogManager.NewsCircleClickReport(info_id!!, it, mAdapter.data[position].user_id)
                            mViewModel?.requestCloudDiskNewsCircleReport(user_id, info_id, it)
                        }
                    }).show(this)
                }, {
                    PdsNewsLogManager.NewsCircleClickCancel(info_id!!)
                })
            }
        dialog.show(this)
    }

    /**
     * The dialog passes the typed text as `it`. The row's response count rises locally as soon as
     * the comment is sent.
     */
    fun onCommentClick(info_id: String?, position: Int, target_user_id: String?){
        NewsCircleInputDialog(this) {
            PdsNewsLogManager.NewsCircleClickComment(info_id!!)
            mViewModel?.requestCloudDiskNewsCirclePostComment(it, user_id, target_user_id!!, info_id!!)
            mAdapter.data[position].response_num ++
            mAdapter.notifyItemChanged(position)
        }.show(this)
    }

    /**
     * Rotates notices using two animations that each repeat once. When `anim` ends, it shows the
     * current notice and plays `anim2`. The text view reports whether the text scrolls, fits, or
     * finished scrolling, and each report schedules the next step on the main-thread handler.
     */
    private fun setMarquee() {
        val anim = AnimationUtils.loadAnimation(this, R.anim.news_notice_anim)
        val anim2 = AnimationUtils.loadAnimation(this, R.anim.news_notice_anim2)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                anim.cancel()
                noticeText.startAnimation(anim2)
                noticeText.setText(noticeList.get(noticePosition).content)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        anim.setRepeatCount(1)
        anim2.setRepeatCount(1)


        // An empty notice list leaves the text unset and attaches no listener.
        if (noticeList.size < 1) return;
        noticeText.setText(noticeList.get(noticePosition).content)
        noticeText.setListener(object : NewsMarqueeTextView.MarqueeListener {
            //开始滚动时
            override fun waitToShow() {
                // Only one delayed step is kept pending. After 1000 ms, clearing isWait and
                // redrawing lets the text begin scrolling.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    noticeText.isWait = false
                    noticeText.invalidate();
                }, 1000)
            }

            //无滚动
            override fun notMarquee() {
                // A single notice that fits is left in place. Otherwise, after 3000 ms the
                // position advances and `anim` runs, and its end handler sets the new text.
                if(noticeList.size <= 1) return
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    noticeText.isWait = true
                    noticePosition++;
                    // With three notices, position 2 becomes 3 and wraps to 0.
                    if (noticePosition >= noticeList.size) noticePosition = 0
                    noticeText.startAnimation(anim)
                }, 3000)
            }

            //滚动完成
            override fun finishMarquee() {
                // After a full scroll, the next notice is shown at once with `anim2` and held by
                // isWait until waitToShow releases it.
                noticeText.isWait = true;
                noticePosition++;
                if (noticePosition >= noticeList.size) noticePosition = 0
                noticeText.setText(noticeList.get(noticePosition).content)
                noticeText.startAnimation(anim2)
            }
        })
    }

    override fun onDestroy() {
        // Removes every pending marquee runnable so that none touches the views after the activity
        // is destroyed.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
