/*
 * Shows a vertical, snapping list of film preview items, plays the row that settles in one shared
 * player, and can slide that player into a detail panel. List loading and paging come from
 * FilmExperienceVM, while FilmCommonExperienceVM is shared with the host activity and holds the
 * current item, sound flag, list-or-detail mode, orientation and cover flags. When the snap helper
 * settles on a row, findViewEnd stops the old row, selects the new item in the shared VM and
 * attaches the player to that row. A row click opens the detail panel, and its show/hide callback
 * flips the scan state before switchPlayerLayout moves the player view between the row and the
 * panel. Player events fill the selected row's progress bar and set the sound icons, and LiveData
 * observers keep covers, season, series and share UI in step with the shared VM.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.adapter.FilmExperienceAdapter
import cn.belrafen.cinema.activity.filmexperience.adapter.SeasonSelectAdapter
import cn.belrafen.cinema.activity.filmexperience.model.FilmCommonExperienceVM
import cn.belrafen.cinema.activity.filmexperience.model.FilmExperienceVM
import cn.belrafen.cinema.activity.filmexperience.page.ui.FilmExperienceDetailView
import cn.belrafen.cinema.activity.filmexperience.page.ui.PlaySimpleProgressView
import cn.belrafen.cinema.activity.filmexperience.page.ui.cover.FilmVerticalCover
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmContext
import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmRootContext
import cn.belrafen.cinema.activity.filmexperience.protocal.ISeasonEntity
import cn.belrafen.cinema.activity.filmexperience.utils.AdvancedLinearLayoutManager
import cn.belrafen.cinema.activity.filmexperience.utils.FilmExperienceSlideSnapHelper
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.ShareQrCodeEntity
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.filmexperience.MovieSeriesItem
import cn.belrafen.cinema.network.net.NetBaseFragment
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.GoodMovieOverDateVerticalCover
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.pumpkin_log.FreeVodPayLogManager
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.theme.setMargins
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.extension.dealRefreshStatus
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * 描述：爆款免费页面
 *
 */
class FilmExperienceFragment(override var iFilmRootContext: IFilmRootContext? = null) : NetBaseFragment<FilmExperienceVM>(),
    FilmExperienceAdapter.FilmItemClickCallback,
    IFilmContext,
    FilmVerticalCover.IFilmCoverCallback {

    /**
     * Used only to log the buy-dialog click in the season callback; other clicks are logged
     * through FilmExperienceLogManager.
     */
    private val logManager = FreeVodPayLogManager()
    /**
     * Adapter position of the row that hosts the player. -1 means nothing has been selected yet,
     * and each full list refresh resets it to -1 so the next snap takes the first-play branch of
     * findViewEnd.
     */
    private var curSelectPosition = -1 //当前播放的位置
    /**
     * Activity-scoped, so the host activity and this fragment share one instance. It is assigned
     * in initView, which is why getCurrentContainerView checks isInitialized before touching it.
     */
    private lateinit var commonVM: FilmCommonExperienceVM
    /**
     * Set by a row click to the position whose detail should open, and cleared by
     * tryShowDetailView once that position is handled. While it is non-null, onBackPressed does
     * not consume the back press.
     */
    private var showDetailPos: Int? = null
    lateinit var filmAdapter: FilmExperienceAdapter
    /**
     * Its findTargetView callback is what drives playback: every settled row goes through
     * findViewEnd.
     */
    private lateinit var snapHelper: FilmExperienceSlideSnapHelper
    private var linearLayoutManager: AdvancedLinearLayoutManager? = null
    /**
     * Panel that slides over the list. In detail mode the player's fl_player view is moved into
     * its getPlayView() container.
     */
    private lateinit var viewFilmDetail: FilmExperienceDetailView
    private lateinit var viewFilmVideoList: RecyclerView
    private lateinit var viewRefresh: SmartRefreshLayout
    /**
     * Last sound toggle tapped in a row. setSoundShowStatus changes only this view.
     */
    private var curSoundView: View? = null

    //当前播放器所在的view
    private var curPlayView: ViewGroup? = null


    /**
     * Registered in initCallback, then removed and added again in onResume. One event records the
     * playable window for the current movie, and progress events use that window to fill the
     * selected row's bar.
     */
    private val playerEventListener = object : SinglePlayerEventListener() {

        // Movie id captured when the window is recorded. Progress events are dropped once the
        // shared VM has moved to another movie, so a late event from the old item cannot move the
        // new row's bar.
        var curMovieId: String? = null

        // endTime and progressLength are in the units returned by getTotalTime. progressLength
        // stays 0 until the window branch runs, and the progress branch returns early while it is
        // 0.
        var startTime = 0L
        var endTime = 0L
        var progressLength = 0L

        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            super.onPlayerEvent(eventCode, bundle)
            when (eventCode) {
                // 获取当前视频播放的最新位置 可用于保存播放位置  用于推荐视频列表更新进度条
                -99019 -> {
                    if (bundle != null) {
                        if (curMovieId != commonVM.curMovieId) {
                            return
                        }
                        //对应得位置进度更新
                        if (progressLength <= 0) {
                            return
                        }

                        // int_arg1 is divided by 1000 with integer division, so 45500 becomes 45.
                        // That figure is compared directly with endTime and divided by
                        // progressLength.
                        val curPos = bundle.getInt("int_arg1") / 1000
                        val complete = curPos >= endTime
                        val layoutManager = viewFilmVideoList.layoutManager as LinearLayoutManager

                        // Only the row at curSelectPosition is updated, and only while it is laid
                        // out. An off-screen row returns null and the event is skipped.
                        val findChild = layoutManager.findViewByPosition(curSelectPosition)
                        if (findChild != null) {
                            findChild.visibility = View.VISIBLE
                            val viewProgress = findChild.findViewById<PlaySimpleProgressView>(R.id.viewProgress)
                            if (viewProgress != null) {
                                //更新进度 标记id与当前的匹配上
                                if (viewProgress.tag == commonVM.curMovieId) {
                                    viewProgress.progress = if (complete) 1f else curPos.toFloat() / progressLength
                                } else {
                                    viewProgress.progress = 0f
                                }
                            }
                        }
                    }
                }

                -99018 -> {
                    // The end of the window is the play info's endPos only when that value is past
                    // the preview start and the item is not "FREE"; otherwise it is the player's
                    // total time. The result is then capped by total time. Example: endPos 300
                    // with total 5400 gives 300, while a FREE item gives 5400.
                    val currentPlayInfo = commonVM.currentPlayInfo
                    val value = commonVM.currentFilmItemObservable.value
                    startTime = commonVM.currentFilmItemObservable.value?.preview_start_time ?: 0L
                    val endPos = if (currentPlayInfo?.endPos != null && currentPlayInfo.endPos!! > startTime
                        && value?.playType != "FREE"
                    ) {
                        currentPlayInfo.endPos
                    } else {
                        iFilmRootContext?.getPlayManager()?.getTotalTime()
                    }
                    endTime = minOf(endPos!!, iFilmRootContext?.getPlayManager()?.getTotalTime()!!)
                    //记录总时长 准确
                    progressLength = endTime

                    //标记下当前的id
                    curMovieId = commonVM.curMovieId
                    // The window is recorded even while the fragment is hidden; only the view
                    // updates below are skipped.
                    if (!isVisible) {
                        return
                    }

                    // 显示声音按钮和进度条
                    val layoutManager = viewFilmVideoList.layoutManager as LinearLayoutManager
                    layoutManager.findViewByPosition(curSelectPosition)?.apply {
                        findViewById<ImageView>(R.id.viewSoundControl).apply {
                            //设置声音状态
                            visibility = View.VISIBLE
                            // The row's sound icon is selected only when device music volume is
                            // above 0 and the shared sound flag is true. A null flag counts as
                            // off.
                            val realSound = PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository.currentMusicVolume() > 0
                            isSelected = realSound && (commonVM.soundControlObservable.value ?: false)
                        }

                        //进度条
                        findViewById<PlaySimpleProgressView>(R.id.viewProgress).visibility = View.VISIBLE
                    }
                    //详情页播放区域的声音状态
                    viewFilmDetail.getPlayView()?.apply {
                        findViewById<ImageView>(R.id.viewSoundControl).apply {
                            //设置声音状态
                            visibility = View.VISIBLE
                            val realSound = PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository.currentMusicVolume() > 0
                            isSelected = realSound && (commonVM.soundControlObservable.value ?: false)
                        }
                    }
                }
                -99015 -> showCover(false)
            }
        }
    }

    /**
     * 获取当前播放器所在的容器view
     */
    private fun getCurrentContainerView(): View? {
        // Returns null before initView has assigned commonVM, so callers that reach this early do
        // nothing.
        if (!::commonVM.isInitialized) {
            return null
        }
        // isScan() true means list mode, where the player sits in the selected row. false means
        // detail mode, where it sits in the detail panel.
        val view = if (commonVM.isScan()) {
            val layoutManager = viewFilmVideoList.layoutManager as LinearLayoutManager
            layoutManager.findViewByPosition(curSelectPosition)
        } else {
            viewFilmDetail.getPlayView()
        }
        return view
    }

    /**
     * Needs the views and commonVM from initView, and initView calls it after the adapter, layout
     * manager and snap helper are set up.
     */
    private fun initCallback() {
        //声音点击
        viewFilmDetail.clickSoundCallback = {
            commonVM.clickSound()
        }

        //点击支付 记录日志
        viewFilmDetail.clickPayCallback = {
            FilmExperienceLogManager.reportClickPay(false, commonVM.currentPlayId, false)
        }

        // Pull-to-refresh and load-more are enabled only inside FilmExperienceActivity. The
        // listeners below are still set for other hosts, but they stay disabled there.
        if (requireActivity() is FilmExperienceActivity) {
            viewRefresh.setEnableRefresh(true)
            viewRefresh.setEnableLoadMore(true)
        } else {
            viewRefresh.setEnableRefresh(false)
            viewRefresh.setEnableLoadMore(false)
        }

        viewRefresh.setOnLoadMoreListener { vm.fetchNextPage() }
        // Clearing the current item first stops the shared VM from pointing at an item from the
        // list being replaced. FilmExperienceActivity reloads paged data; other hosts load the
        // recommend list.
        viewRefresh.setOnRefreshListener {
            //清空当前记录
            commonVM.clearCurrentItem()
            //请求刷新数据
            if (requireActivity() is FilmExperienceActivity) {
                vm.refresh()
            } else {
                vm.getRecommendData()
            }
        }

        //添加播放器事件监听
        iFilmRootContext?.getPlayManager()?.addEventListener(playerEventListener)
        viewFilmDetail.setSeasonSelectCallback(object : SeasonSelectAdapter.SelectSeasonCallback {
            override fun selectedSeason(realSeasonIndex: Int, item: ISeasonEntity) {
                // Series data is cleared only when a different season is picked, so tapping the
                // current season keeps its episode list.
                if (realSeasonIndex != commonVM.curPlaySeasonIndex) {
                    //清空剧集数据
                    viewFilmDetail.clearSeriesData()
                }

                // A null series id asks the shared VM to update by season alone.
                commonVM.clickSeasonOrSeriesUpdate(realSeasonIndex, item.seasonId, null)
                //记录日志 切换
                FilmExperienceLogManager.reportClickSeason(commonVM.currentPlayId, false, item.seasonId)
            }

            // The dialog opens only when the context implements IFilmRootContext. The log uses "0"
            // when no movie id is set.
            override fun showNewDialog() {
                (context as? IFilmRootContext)?.let { rootContext ->
                    logManager.clickBuyMovie(commonVM.currentPlayMovieIdObservable.value ?: "0", "2", "0")
                    rootContext.showBuyDialog()
                }
            }
        })

        // Series taps with a null target id are ignored.
        viewFilmDetail.setSeriesSelectCallback { realPosition, targetId, resetId ->
            if (targetId != null) {
                commonVM.clickSeasonOrSeriesUpdate(realPosition, targetId, resetId)
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner; initVMObserver calls this method.
     */
    private fun initObserver() {
        //滑动到接近末尾时 加载下一页
        viewFilmVideoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Prefetch check: with 20 items, a last visible position of 15 or more triggers
            // fetchNextPage. It runs on each scroll event past that point, not once.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = viewFilmVideoList.layoutManager as? LinearLayoutManager ?: return
                val currentPosition = layoutManager.findLastVisibleItemPosition()
                if (currentPosition >= filmAdapter.itemCount - 5) {
                    //结束 继续请求
                    vm.fetchNextPage()
                }
            }
        })

        // The snap calculation is posted so it runs after the RecyclerView has laid out the new
        // data.
        vm.refreshListObservable.observe(viewLifecycleOwner) {
            curSelectPosition = -1
            filmAdapter.setNewData(it)
            viewFilmVideoList.post { snapHelper.tryCalculate() }
        }

        vm.refreshErrorObservable.observe(viewLifecycleOwner) {
            commonVM.setEmptyViewStatus(it)
        }

        // Appended pages keep curSelectPosition, so the player stays on its row.
        vm.addListObservable.observe(viewLifecycleOwner) {
            filmAdapter.addData(it)
            viewFilmVideoList.post { snapHelper.tryCalculate() }
        }

        vm.refreshViewStatusObserver.observe(viewLifecycleOwner) {
            viewRefresh.dealRefreshStatus(it)
        }

        //处理轮询
        vm.experienceEndObservable.observe(viewLifecycleOwner) {
            filmAdapter.isCircle = it
        }
        vm.netErrorObservable.observe(viewLifecycleOwner) {
            iFilmRootContext?.setNetViewState(it)
        }


        //切换季
        commonVM.currentSeasonInfoObservable.observe(viewLifecycleOwner) {
            // The pair's second value is passed first and its first value second.
            it?.apply { viewFilmDetail.updateSeasonSelected(second, first) }
        }
        //声音状态切换
        commonVM.soundControlObservable.observe(viewLifecycleOwner) {
            // The effective sound state combines device volume with the shared flag, and it is
            // applied to the row icon, the detail icon and the vertical cover.
            val realSound = (PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository.currentMusicVolume() > 0) && it
            updateSoundViewStatus(realSound)

            //更新封面声音
            filmVerticalCover.changeSoundState(realSound)
        }
        // true resets playback speed to 1. Either way the covers are rebuilt for the current
        // configuration orientation.
        commonVM.scanPlayObservable.observe(viewLifecycleOwner) {
            //切换时回到1倍速
            if (it) {
                SinglePlayer.get().setSpeed(1F)
            }

            updateCover(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) //关闭播放 切换封面
        }
        // true is treated as portrait, matching updateCover's parameter. In portrait the player is
        // attached again to the container for the current mode; otherwise the expired-member cover
        // is removed.
        commonVM.orientationObservable.observe(viewLifecycleOwner) {
            //切换封面
            updateCover(it) //切换封面
            if (it) {
                //竖屏时重新挂载播放器
                val findView = if (commonVM.isScan()) {
                    val layoutManager = viewFilmVideoList.layoutManager as LinearLayoutManager
                    layoutManager.findViewByPosition(curSelectPosition)
                } else {
                    viewFilmDetail.getPlayView()
                }
                if (findView != null) {
                    val findViewById = findView.findViewById<ViewGroup>(R.id.viewPlayerContainer)
                    if (findViewById != null) {
                        iFilmRootContext?.getPlayManager()?.attachView(findViewById)
                    }
                }
            } else {
                //卸载会员过期封面
                iFilmRootContext?.getPlayManager()?.removeCover("over_date_v_cover")
            }
        }
        //当前系列数据
        commonVM.currentSeriesObservable.observe(viewLifecycleOwner) {
            // tempCache skips a series item that is equal to the last one applied. For VIP-tagged
            // items the id is parsed with toInt and written to the player's data source, with a
            // null id giving 0.
            if (it != null && it != tempCache) {
                tempCache = it
                viewFilmDetail.setSelectSeriesId(it.movie_id)

                //记录当前播放的信息 如果是付费的 记录下
                if (it.hasVipTag()) {
                    SinglePlayer.get().mDataSource?.movieId = it.movie_id?.toInt() ?: 0
                }
            }
        }

        //是否展示重新观看
        commonVM.isShowRelayBnObservable.observe(viewLifecycleOwner) {
            //是否展示
            goodMovieCover?.updateUi()
        }
        // Only true adds the VIP cover, after clearing the log cover's cached id. false or null
        // removes it.
        commonVM.showVipCoverObservable.observe(viewLifecycleOwner) {
            if (it == true) {
                logCover?.clearCacheId()
                addVipCover()
            } else {
                iFilmRootContext?.getPlayManager()?.removeCover("over_date_v_cover")
            }
        }

        //处理封面切换
        commonVM.currentStagePhoto.observe(viewLifecycleOwner) {
            goodMovieCover?.setStageUrl(it)
        }
        // Each new current film requests its share status and then refills the detail panel.
        commonVM.currentFilmItemObservable.observe(viewLifecycleOwner) {
            //更新数据
            it.movie_id?.let { movieId ->
                commonVM.loadShareStatus(movieId, Constants.getShareAwardSource(FilmExperienceActivity::class.java))
            }
            viewFilmDetail.setData(it)
        }

        //更新声音图标
        PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository.onMusicChangedLiveData.observe(viewLifecycleOwner) {
            if (this.isResumed && this.isAdded && this.isVisible) {
                commonVM.coverState.isSoundOn = (it ?: 0) > 0
            }
        }

        commonVM.onLoadShareStatusLiveData.observe(viewLifecycleOwner) {
            viewFilmDetail.setShareStatus(it)
        }

        // Null share info is ignored.
        commonVM.onShareInfoLiveData.observe(viewLifecycleOwner) {
            if (null != it)
                showShareDialog(it)
        }

    }

    /**
     * Builds share content from the server data and opens either the applet share dialog or the
     * plain share dialog.
     */
    private fun showShareDialog(data: ShareQrCodeEntity.ContentBean) {
        val actualQrCodeShare: String = data.share_qr_code
        var actualIntroductionShare: String = data.share_desc
        val actualTitleShare: String = data.share_title
        val actualImageUrlShare: String = data.share_task_img
        val terminalCode: String = data.terminal_code
        val terminalExtendValue: String = data.terminal_extend_value
        // An empty description falls back to the film's movie_desc, then to "".
        if (TextUtils.isEmpty(actualIntroductionShare)) {
            actualIntroductionShare = commonVM.currentFilmItemObservable.value?.movie_desc ?: ""
        }
        val mSApplet = "APPLET" == data.share_mode
        //设置图片
        val width = ScreenUtils.getScreenWidth(activity) / 4
        val height = (width * 0.8).toInt()
        val sizedImageUrl = if (!TextUtils.isEmpty(data.share_task_img)) {
            actualImageUrlShare.replace("<width>", width.toString()).replace("<height>", height.toString())
        } else {
            ""
        }
        // The applet branch defaults the weibo flag to false and also passes
        // Constants.getWeChatSWAOI() and the applet QR code. The plain branch defaults weibo to
        // true and passes an extra false flag.
        if (mSApplet) {
            //小程序
            UMShareUtils.showMinShareDialog(
                requireActivity(),
                actualQrCodeShare,
                sizedImageUrl,
                actualTitleShare,
                actualIntroductionShare,
                "0",
                commonVM.currentFilmItemObservable.value?.movie_id?.toInt() ?: 0,
                "|X84",
                data.movie_share_info?.isShare_wechat_status ?: true,
                data.movie_share_info?.isShare_collection_status ?: true,
                data.movie_share_info?.isShare_circle_of_friends_status ?: true,
                data.movie_share_info?.isShare_weibo_status ?: false,
                actualImageUrlShare,
                terminalCode,
                terminalExtendValue,
                true,
                Constants.getWeChatSWAOI(),
                data.share_applet_qr_code
            )
        } else {
            // The movie id is parsed with toInt; a missing id gives 0.
            UMShareUtils.showShareDialog(
                requireActivity(),
                actualQrCodeShare,
                sizedImageUrl,
                actualTitleShare,
                actualIntroductionShare,
                "0",
                commonVM.currentFilmItemObservable.value?.movie_id?.toInt() ?: 0,
                "|X84",
                data.movie_share_info?.isShare_wechat_status ?: true,
                data.movie_share_info?.isShare_collection_status ?: true,
                data.movie_share_info?.isShare_circle_of_friends_status ?: true,
                data.movie_share_info?.isShare_weibo_status ?: true,
                false,
                actualImageUrlShare,
                terminalCode,
                terminalExtendValue,
                true
            )
        }
    }


    /**
     * 切换播放器的位置
     * 详情页 + 列表
     */
    private fun switchPlayerLayout(pos: Int) {
        // Moves the fl_player view between the row's cl_player_container and the detail panel's
        // play view. The direction comes from isScan(), which the show/hide callback in
        // tryShowDetailView sets just before calling this.
        val findViewByPosition = viewFilmVideoList.layoutManager?.findViewByPosition(pos)
        //播放器原先的容器
        val originParent = findViewByPosition?.findViewById<ViewGroup>(R.id.cl_player_container)

        // Back to list mode: the detail play view is emptied, and fl_player is removed from the
        // row if it is still there, then inserted at index 0 so it sits under the row's other
        // children.
        if (commonVM.isScan()) {
            //移回来
            //视频播放器容器
            val playContainer = viewFilmDetail.getPlayView().findViewById<ViewGroup>(R.id.fl_player)
            //原有播放器容器
            if (playContainer != null) {
                // Emptying the detail view also detaches playContainer from it, which is required
                // before it can be added to the row, since a View can have only one parent.
                viewFilmDetail.getPlayView().removeAllViews() //移除旧的view
                if (originParent != null && originParent.indexOfChild(playContainer) >= 0) {
                    originParent.removeView(playContainer)
                }
                originParent?.addView(playContainer, 0)
            }

            //状态修改
            val findView = getCurrentContainerView()
            val viewSound = findView?.findViewById<ImageView>(R.id.viewSoundControl)
            viewSound?.visibility = if (SinglePlayer.state == 2) View.INVISIBLE else View.VISIBLE
        } else {
            //移过去
            val videoView = originParent?.findViewById<ViewGroup>(R.id.fl_player)
            // Into detail mode: the video view fills the detail play view.
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // If the row is not laid out or has no fl_player, nothing moves.
            if (videoView != null) {
                originParent?.removeView(videoView)
                //将播放器移动到详情页
                viewFilmDetail.getPlayView().removeAllViews() //移除旧的view
                viewFilmDetail.getPlayView().addView(videoView, params)
            }
        }
    }

    /**
     * 更换数据
     * 选中的位置是当前的不用改变了
     */
    private fun findViewEnd(realPosition: Int) {
        // Called when the snap helper settles on a row. Without a network it shows a toast but
        // still switches rows.
        val isNetWorkConnected = NetworkUtil.isNetWorkConnected()
        if (!isNetWorkConnected) {
            ToastUtil.showToast(context?.getString(R.string.text_no_network) ?: "")
        }

        //点击当前的 不进行操作
        if (realPosition == curSelectPosition) return
        // Posted so the work runs after the snap's layout pass, when findViewByPosition can see
        // the rows.
        viewFilmVideoList.post {
            //非第一次播放的时候
            if (curSelectPosition >= 0) {
                //隐藏上一个
                viewFilmVideoList.layoutManager?.findViewByPosition(curSelectPosition)?.findViewById<View>(R.id.fl_layout)?.apply {
                    // Puts the previous row back in its idle state and detaches the player from
                    // its container. Exceptions from missing child views are swallowed so one odd
                    // row cannot stop the switch.
                    try {
                        findViewById<View>(R.id.ivPlayShow).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_pause_cover).visibility = View.VISIBLE
                        findViewById<View>(R.id.viewSoundControl).visibility = View.INVISIBLE
                        findViewById<View>(R.id.viewProgress).visibility = View.INVISIBLE
                        findViewById<View>(R.id.ivPlayImg).visibility = View.VISIBLE

                        val playerContainer = findViewById<ViewGroup>(R.id.viewPlayerContainer)
                        iFilmRootContext?.getPlayManager()?.detachView(playerContainer)
                    } catch (e: Exception) {

                    }
                }
                // History is saved and the play log is stopped before the player is stopped, with
                // the clear-frame option set just before stop.
                PlayRecordManagerGoodMovie.getInstance().updateHistory()
                PlayerLogCreater.stopPlayLogNumber4()
                //停止播放
                SinglePlayer.get().setAliClearFrameConfig(true)
                SinglePlayer.get().stop("")
            } else {
                // First selection: there is no previous row to clean up.
                curSelectPosition = realPosition
            }
            //显示当前的
            viewFilmVideoList.layoutManager?.findViewByPosition(realPosition)?.findViewById<View>(R.id.fl_layout)?.apply {
                try {
                    //隐藏当前的
                    findViewById<View>(R.id.ivPlayShow).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view_pause_cover).visibility = View.INVISIBLE
                    // The new row's progress bar restarts at 0.
                    findViewById<PlaySimpleProgressView>(R.id.viewProgress).progress = 0f
                } catch (e: Exception) {

                }
            }

            //播放下一个逻辑
            //赋值当前的
            curSelectPosition = realPosition
            //播放
            val pos = filmAdapter.getPos(realPosition)
            // The adapter position is converted by getPos before the item is looked up. selectItem
            // is told whether this is position 0.
            val item = filmAdapter.getRealItem(pos)
            PlayerManagerGoodsMovie.get().setPlayingData(item)
            commonVM.selectItem(item, realPosition == 0)
            if (curSelectPosition != -1 && curSelectPosition != pos) {
                //更新历史记录
                PlayRecordManagerGoodMovie.getInstance().updateHistory()
                //停止记录播放信息日志
                PlayerLogCreater.stopPlayLogNumber4()
            }

            // Attaches the player to the container for the current mode: the new row in list mode,
            // or the detail panel in detail mode.
            getCurrentContainerView()?.apply {
                val findViewById = findViewById<ViewGroup>(R.id.viewPlayerContainer)
                if (findViewById != null) {
                    iFilmRootContext?.getPlayManager()?.attachView(findViewById)
                }
            }
        }
    }

    /**
     * Last series item applied by the currentSeriesObservable observer; repeated equal values are
     * skipped.
     */
    var tempCache: MovieSeriesItem? = null

    /**
     * Order matters here: commonVM and the views first, then the adapter, layout manager and snap
     * helper, then callbacks, the vertical cover, the first data load, player setup and the
     * play-record binding.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //初始化通用数据
        commonVM = ViewModelProvider(requireActivity(), CustomViewModelFactory.getInstance()).get(FilmCommonExperienceVM::class.java)

        viewFilmDetail = mView.findViewById(R.id.viewFilmDetail)
        viewFilmVideoList = mView.findViewById(R.id.viewFilmVideoList)
        viewRefresh = mView.findViewById(R.id.viewRefresh)
        filmAdapter = FilmExperienceAdapter()

        // FilmExperienceActivity uses a 49dp top margin. Other hosts use 76dp plus an adapter
        // header view.
        if (requireActivity() is FilmExperienceActivity) {
            viewRefresh.setMargins(top = BAR_MARGIN_TOP)
        } else {
            viewRefresh.setMargins(top = BAR_MARGIN_TOP1)
            filmAdapter.isNeedHeaderView = true
        }

        //初始化recyclerView
        viewFilmVideoList.adapter = filmAdapter
        //设置回调
        filmAdapter.callback = this
        // The snap helper is attached after the layout manager is set, and its callbacks route
        // settled rows to findViewEnd.
        snapHelper = FilmExperienceSlideSnapHelper()
        linearLayoutManager = AdvancedLinearLayoutManager(context)
        viewFilmVideoList.layoutManager = linearLayoutManager

        snapHelper.attachToRecyclerView(viewFilmVideoList)
        snapHelper.setFindCallback(object : FilmExperienceSlideSnapHelper.FindCallback {
            override fun findTargetView(realPosition: Int, targetView: View) {
                findViewEnd(realPosition)
            }

            // Scroll progress of the play view is ignored.
            override fun onPlayViewScroll(pos: Int) {
            }
        })

        // Posted so the first calculation runs after the first layout.
        viewFilmVideoList.post { snapHelper.tryCalculate() }

        //拦截详情页的点击
        viewFilmDetail.onSafeClick { }

        // Share requests use "" as the id when no film is current.
        viewFilmDetail.onEventClickedListener = object : FilmExperienceDetailView.OnEventClicked {
            //设置点击事件
            override fun onShareClicked() {
                val id = commonVM.currentFilmItemObservable.value?.movie_id ?: ""
                commonVM.getShareDetail(id, Constants.getShareAwardSource(FilmExperienceActivity::class.java))
            }
        }

        // An empty decoration, so no item offsets are added.
        viewFilmVideoList.addItemDecoration(object : RecyclerView.ItemDecoration() {})


        //处理回调
        initCallback()

        // filmVerticalCover is lateinit; the sound observer and updateCover use it, so they need
        // initView to have run first.
        filmVerticalCover = FilmVerticalCover(context, commonVM.coverState).apply {
            coverCallback = this@FilmExperienceFragment
        }

        // The first load follows the same host split as pull-to-refresh.
        if (requireActivity() is FilmExperienceActivity) {
            vm.refresh()
        } else {
            vm.getRecommendData()
        }
        //初始化播放器
        iFilmRootContext?.getPlayManager()?.initPlayer()

        // Binds the play-record manager to the host's vm: FilmExperienceActivity's when it is the
        // host, otherwise the host is cast to RenewFreeActivity.
        if (activity is FilmExperienceActivity) {
            PlayRecordManagerGoodMovie.getInstance().setFilmCommonExperienceVM((activity as FilmExperienceActivity).vm)
        } else {
            PlayRecordManagerGoodMovie.getInstance().setFilmCommonExperienceVM((activity as RenewFreeActivity).vm)
        }
    }

    /**
     * Runs the action only when the orientation value is true; false or null skip it.
     */
    private fun startActionWithCheck(action: () -> Unit) {
        if (commonVM.orientationObservable.value == true) {
            action.invoke()
        }
    }


    override fun getViewModelClass(): Class<FilmExperienceVM> = FilmExperienceVM::class.java


    /**
     * Created once by addVipCover and reused; the stage photo and replay observers update it only
     * after it exists.
     */
    private var goodMovieCover: GoodMovieOverDateVerticalCover? = null

    /**
     * The tip text and stage photo are refreshed on every call. The cover is added to the player
     * only for an expired member, and it is visible only in portrait.
     */
    private fun addVipCover() {
        if (goodMovieCover == null) {
            goodMovieCover = GoodMovieOverDateVerticalCover(activity, commonVM.coverState)
            goodMovieCover!!.setVipCoverCallback(object : GoodMovieOverDateVerticalCover.VipCoverCallback {
                override fun clickPay() {
                    FilmExperienceLogManager.reportClickPay(true, commonVM.currentPlayId, false)
                }

                override fun clickReplay() {
                    commonVM.replay()
                    FilmExperienceLogManager.reportReplay(commonVM.currentPlayId, false)
                }
            })
        }
        goodMovieCover?.setTipText(commonVM.requestPlayControlObservable.value ?: false)
        goodMovieCover?.setStageUrl(commonVM.currentStagePhoto.value)
        if (PumpkinAppGlobal.getInstance().isMemberExpired) {
            iFilmRootContext?.getPlayManager()?.addCover("over_date_v_cover", goodMovieCover!!)
            goodMovieCover?.view?.visibility = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * 更新view
     */
    private fun updateSoundViewStatus(soundState: Boolean) {
        // Applies the state to the selected row if it is laid out, and to the detail panel.
        val layoutManager = viewFilmVideoList.layoutManager as LinearLayoutManager
        //停留在当前的view
        layoutManager.findViewByPosition(curSelectPosition)?.apply {
            findViewById<ImageView>(R.id.viewSoundControl)?.isSelected = soundState
        }

        //详情页面声音一致
        viewFilmDetail.findViewById<ImageView>(R.id.viewSoundControl)?.isSelected = soundState
    }

    /**
     * 声音切换
     */
    override fun clickSound(realPosition: Int, entity: FilmExperienceItem, viewSound: View) {
        //判断状态 修改状态和封面状态
        curSoundView = viewSound
        // Toggling the shared flag lets the soundControl observer update all the icons. The log
        // below reads the flag after the toggle.
        commonVM.clickSound()
        FilmExperienceLogManager.reportControlVoice(commonVM.soundControlObservable.value == true)
    }

    /**
     * 点击播放暂停按钮
     */
    override fun clickPlayOrPauseInCover(isPlay: Boolean) {
        // The click is logged before the early return, so play taps are logged too.
        FilmExperienceLogManager.reportClickPlayAndPause(commonVM.currentPlayId, false, isPlay)
        //播放时不处理
        if (isPlay) {
            return
        }
        //处于该状态时重新播放
        if (iFilmRootContext?.getPlayManager()?.getState() == 6) {
            // A pause tap triggers replay only when the play manager's state is 6; otherwise it is
            // only logged.
            commonVM.replay()
        }

    }

    /**
     * 点击声音开关
     */
    override fun clickSoundInCover(isSoundOn: Boolean) {
        FilmExperienceLogManager.reportClickDetailVoiceControl(isSoundOn)
    }

    /**
     * 点击拖动进度条
     */
    override fun moveSeekBarInCover(isForward: Boolean) {
        FilmExperienceLogManager.reportMoveSeekBar(commonVM.currentPlayId, false, isForward)
    }

    /**
     * 点击切换播放状态
     */
    override fun click(realPosition: Int, layoutPosition: Int, entity: FilmExperienceItem, view: View) {
        //下线的影片跳转到错误页
        if (entity.isOffLineMovie) {
            // Offline items open the error page and are never selected or played.
            IntentUtil.jumpToClassifyErrorActivity(getContext())
            return
        }
        showDetailPos = realPosition
        //直接找下个位置
        snapHelper.tryCalculateWithPosition(realPosition)
        commonVM.resetRightPosition()

        // The 400 ms delay gives the snap scroll time to lay out the clicked row. If it is still
        // not laid out, nothing in the block runs.
        viewFilmVideoList.postDelayed({

            viewFilmVideoList.layoutManager?.findViewByPosition(realPosition)?.findViewById<ViewGroup>(R.id.viewPlayerContainer)?.apply {
                //如果播放器当前挂载在位置切换了 设置扫描的状态 改变播放器挂载
                if (this != iFilmRootContext?.getPlayManager()?.getAttachView() && layoutPosition != curSelectPosition) {
                    commonVM.setScanState(true)
                }

                // 设置播放后显示详情数据(第一次点击时候，还没加载好)
                if (showDetailPos != null) {
                    tryShowDetailView(realPosition, entity, viewFilmDetail.getPlayView(), this)
                }
            }
        }, 400)
    }


    //设置监听动画展示操作
    private fun tryShowDetailView(
        layoutPosition: Int,
        entity: FilmExperienceItem?,
        targetView: View,
        playContainer: ViewGroup
    ) {
        // The panel opens only when the pending position matches this one. showDetailPos is
        // cleared whenever entity is non-null, matched or not.
        if (entity != null) {
            //展示详情页面数据
            if (showDetailPos == layoutPosition) {
                playContainer.post {
                    // The panel opens at the target view's bounds, moved down by the 49dp bar
                    // margin. It is posted so the sizes come from a finished layout.
                    viewFilmDetail.show(
                        targetView.top + BAR_MARGIN_TOP,
                        0,
                        targetView.width,
                        targetView.height
                    )
                }
                //动画执行完成 设置播放器
                viewFilmDetail.showStatusCallback = { isShow ->
                    curPlayView = if (!isShow) {
                        //关闭详情页面的时候 移回去
                        FilmExperienceLogManager.reportDetailBack(commonVM.currentPlayId)
                        //修改状态 移回去
                        vm.setDetailIsShow(false)
                        // On close, scan state becomes true before switchPlayerLayout runs, so the
                        // player moves back into the row. A pending completion is reported at this
                        // point.
                        commonVM.setScanState(true)
                        //可以上报完成时 处理播放完成
                        if (commonVM.canReportComplete()) {
                            commonVM.playComplete(null, isDetailViewShow())
                        }
                        playContainer
                    } else {
                        FilmExperienceLogManager.reportGoExperienceDetail(commonVM.currentPlayId)
                        //修改状态 移动过去
                        vm.setDetailIsShow(true)
                        // On open, scan state becomes false, so switchPlayerLayout moves the
                        // player into the panel.
                        commonVM.setScanState(false)
                        viewFilmDetail.getPlayView()
                    }
                    //更换播放view
                    switchPlayerLayout(layoutPosition)
                }
            }

            showDetailPos = null
        }
    }


    /**
     * Vertical cover added while the detail panel is open in portrait; release() frees it.
     */
    private lateinit var filmVerticalCover: FilmVerticalCover

    /**
     * Created on the first updateCover call, and its cached id is cleared whenever the VIP cover
     * is shown.
     */
    private var logCover: LogCover? = null

    //新的封面
    private fun updateCover(isPortrait: Boolean) {
        //如果详情处于打开状态 加载竖屏封面到播放器中
        if (vm.isDetailShowObservable.value == true) {
            // The vertical cover is present only when the detail panel is open and the screen is
            // portrait; every other case removes it.
            if (isPortrait) {
                //添加对应的封面view
                iFilmRootContext?.getPlayManager()?.addCover("vertical_cover", filmVerticalCover)
                //通知封面详情页已展示
                filmVerticalCover.detailViewShow(true)
            } else {
                //卸载当前view
                iFilmRootContext?.getPlayManager()?.removeCover("vertical_cover")
            }
        } else {
            //卸载当前view
            iFilmRootContext?.getPlayManager()?.removeCover("vertical_cover")

            //通知封面详情页未展示
            filmVerticalCover.detailViewShow(false)
        }

        //展示log
        if (null == logCover) {
            // Created once and then added under "log_cover" on every call. Completion reporting is
            // turned off for it.
            logCover = LogCover(requireContext(), "-177", "13")
                .apply {
                    //禁止上报完成
                    isForbiddenUploadComplete = true
                }
        }

        iFilmRootContext?.getPlayManager()?.addCover("log_cover", logCover!!)
    }


    /**
     * When the fragment is shown again, the VIP cover's visibility is set from the shared flag,
     * whatever its last state was.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            goodMovieCover?.view?.visibility = if (commonVM.showVipCoverObservable.value == true) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * The listener is removed before it is added again, so repeated resumes do not register it
     * twice.
     */
    override fun onResume() {
        super.onResume()
        //添加监听
        iFilmRootContext?.getPlayManager()?.removeListener(playerEventListener)
        iFilmRootContext?.getPlayManager()?.addEventListener(playerEventListener)
        //没数据的时候 再次刷新页面
        if (SinglePlayer.mDataSource == null && curSelectPosition >= 0) {
            //刷新页面
            showCover(true)
            // If the player lost its data source while a row was selected, that row's item is
            // replayed and the player is attached again to the container for the current mode.
            val realItem = filmAdapter.getRealItem(curSelectPosition)
            if (realItem != null) {
                commonVM.replayItem(realItem)
                viewFilmVideoList.layoutManager?.findViewByPosition(curSelectPosition)?.findViewById<ViewGroup>(R.id.viewPlayerContainer)?.apply {
                    //如果播放器当前挂载在位置切换了 设置扫描的状态 改变播放器挂载
                    if (this != iFilmRootContext?.getPlayManager()?.getAttachView()) {
                        // Changes to list mode when the player is attached somewhere other than
                        // this row.
                        commonVM.setScanState(true)
                    }
                    getCurrentContainerView()?.findViewById<ViewGroup>(R.id.viewPlayerContainer)?.apply {
                        iFilmRootContext?.getPlayManager()?.attachView(this)
                    }
                }
            }
        }
        // Marks the player logger as in the foreground.
        PlayerActionLoggerNewPlayer.isInBackGround = false
    }

    /**
     * 展示关闭弹窗按钮
     */
    fun showDetailCloseIv() {
        // Public entry points like this one can run before initView, so they return early until
        // the detail view exists.
        if (!::viewFilmDetail.isInitialized) {
            return
        }
        viewFilmDetail.showCloseIv()
    }

    /**
     * 隐藏关闭弹窗按钮
     */
    fun hideCloseIv() {
        if (!::viewFilmDetail.isInitialized) {
            return
        }
        viewFilmDetail.hideCloseIv()
    }

    /**
     * 隐藏详情页
     */
    fun hideDetail() {
        if (!::viewFilmDetail.isInitialized) {
            return
        }
        viewFilmDetail.hide()
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only when the view is ready, the panel is open and no row click is
        // still pending.
        val isConsuming = isViewInit && viewFilmDetail.isShow && showDetailPos == null
        if (isConsuming) {
            hideDetail()//退出详情
        }
        return isConsuming
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_film_experience
    }

    /**
     * Reads the lateinit panel directly, so it needs initView to have run.
     */
    fun isDetailViewShow() = viewFilmDetail.isShow

    /**
     * 设置声音开关状态
     */
    fun setSoundShowStatus(isShow: Boolean) {
        // Hides the icon with GONE, so it no longer takes up layout space.
        curSoundView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 设置播放图片是否显示
     */
    fun showCover(isShow: Boolean) {
        // Affects only the container for the current mode; if there is none, it does nothing.
        val view = getCurrentContainerView()
        if (view != null) {
            view.findViewById<ImageView>(R.id.ivPlayImg)?.let {
                it.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * 监听事件
     */
    override fun initVMObserver() {
        // The base setup runs first, then this fragment's observers are attached.
        super.initVMObserver()
        initObserver()
    }

    /**
     * 全屏/竖屏 切换
     */
    override fun changeScreenOrientationInCover(isFullScreen: Boolean) {
        FilmExperienceLogManager.reportVHChanged(commonVM.currentPlayId, isFullScreen)
    }

    /**
     * Full-screen taps are blocked while the detail panel's animation is running.
     */
    override fun interruptFullScreenClick(): Boolean {
        //动画执行的时候 不处理
        return viewFilmDetail.isAnimatorRunning()
    }

    companion object {
        /**
         * Top margins for the two hosts. BAR_MARGIN_TOP also offsets where the detail panel opens.
         */
        private val BAR_MARGIN_TOP = getDp(49)
        private val BAR_MARGIN_TOP1 = getDp(76)
        var currentDetailEntity: FilmExperienceItem? = null //当前播放信息
    }

    //重试
    fun refresh() {
        // Reloads only while resumed, using the same host split as initView.
        if (!isResumed) {
            return
        }
        if (requireActivity() is FilmExperienceActivity) {
            vm.refresh()
        } else {
            vm.getRecommendData()
        }
    }

    /**
     * Tells the base fragment not to recreate its view.
     */
    override fun canRecreateView() = false


    /**
     * Does nothing before initView; after it, frees the vertical cover.
     */
    fun release() {
        if (!::viewFilmDetail.isInitialized) {
            return
        }
        filmVerticalCover.onRelease()
    }

    fun resetRenewBtnText() {
        viewFilmDetail.resetRenewBtnText()
    }

    /**
     * Guarded like the other panel helpers, so calls before initView are ignored.
     */
    fun hideDetailBuyBtn() {
        if (!::viewFilmDetail.isInitialized) {
            return
        }
        viewFilmDetail.hideDetailBuyBtn()
    }

}
