/*
 * Shows the movies of one ranking list, with a header for the list's title, description and cover
 * above them. initData builds the header and adapter, reads the list id from the intent, then
 * starts two independent requests: the header description through the presenter and the movie list
 * through RequestManager. The presenter answers through loadMovieTopDescResult, which fills the
 * header and title. The list callback refills the shared contentList that the adapter shows. A
 * network error shows the retry view, and retry() repeats both requests; row clicks go to
 * TopDetailChildClickListener, and playMovie opens the player.
 */
package cn.belrafen.cinema.activity.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.search.presenter.ChildPresenterImpl
import cn.belrafen.cinema.activity.search.presenter.IChildPresenter
import cn.belrafen.cinema.activity.search.view.IChildSearchView
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.MovieTopDescResult
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.entity.search.SearchIconResult
import cn.belrafen.cinema.entity.search.TopMovieDetailResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.LimitLineTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration

import java.text.DecimalFormat

class TopMovieDetailActivity : BaseTitleRecyclerViewActivity(), IChildSearchView {

    /**
     * Created at construction with this activity as its view, so its results come back through the
     * IChildSearchView methods below.
     */
    internal val presenter: IChildPresenter = ChildPresenterImpl(this)

    /**
     * Assigned in initData before any request starts, so the header callback can write to them
     * safely.
     */
    private lateinit var headerCover: ImageView
    private lateinit var headerTitle: TextView
    private lateinit var headerDesc: TextView

    /**
     * Stays empty until initData reads the intent extra, and stays empty if the extra is missing;
     * it keys both requests and the action logs.
     */
    internal var topListId: String = ""

    companion object {
        /**
         * Intent extra key under which callers must pass the ranking list id.
         */
        const val KEY_TOP_LIST_ID = "TOP_LIST_ID"
    }

    /**
     * 播放视频
     */
    fun playMovie(entity: TopMovieDetailResult.ContentEntity) {
        // When offline, only a toast appears; nothing is logged and no player starts.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 3000)
            return
        }

        // The log value joins list id and movie id with a bar, e.g. list "7" and movie "88" give
        // "7|88".
        VCLogGlobal.getInstance().setActionLog("BD4", "$topListId|${entity.movie_id}")
        //视频初始化参数
        val player_params =
            InitParams(entity.movie_id, 0, 0, -1, 0, 0)
        // The player receives everything in this one bundle, stored as the single extra
        // "PLAYER_BUNDLE_PARAMS".
        val player_bundle_params = Bundle()
        player_bundle_params.putString("CATEGORY_ID", Config.TOP_MOVIE_ID)
        player_bundle_params.putString("MOVIE_POSITION", "0")
        player_bundle_params.putSerializable("PLAYER_PARAMS", player_params)
        player_bundle_params.putString("PLAYER_DESC", entity.movie_desc)

        startActivity(
            Intent(
                this,
                HorizontalActivityNewPlayer::class.java
            ).putExtra("PLAYER_BUNDLE_PARAMS", player_bundle_params)
        )
    }

    /**
     * 加载榜单影片列表
     */
    private fun loadBroadListInfo() {
        // Every callback below dismisses this dialog, so it never stays up after a reply.
        showProgressDialog(this)
        RequestManager.get_broad_list_info(topListId, object : ObserverCallback<TopMovieDetailResult>() {

            override fun onSuccess(t: TopMovieDetailResult?) {
                dismissProgressDialog()
                stateView?.showContent()
                // A null result still shows the content state but leaves the list unchanged; clear
                // then addAll edits in place because the adapter holds this same list object.
                t?.run {
                    contentList.clear()
                    contentList.addAll(this.content)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

            // On failure, the server code is shown as a toast and the state view is left as it
            // was.
            override fun onFailed(code: String?) {
                dismissProgressDialog()
                ToastUtil.showToast(code, 3000)
            }

            // The retry view shown here leads to retry(), which reloads everything.
            override fun onNetError(e: String?) {
                super.onNetError(e)
                dismissProgressDialog()
                stateView?.showRetry()
            }
        })
    }

    /**
     * Handed to the adapter by setNewData in initData; replacing this reference instead of
     * mutating it would leave the adapter showing the old list.
     */
    private var contentList = ArrayList<TopMovieDetailResult.ContentEntity>()

    override fun initData() {
        super.initData()
        setTitleBackgroundColor(R.color.black)

        // Inflated without a parent and added as the adapter's header, so it takes adapter
        // position 0 and the first movie sits at position 1.
        val headerView =
            layoutInflater.inflate(R.layout.layout_act_top_detail_header, null, false)
        headerTitle = headerView.findViewById(R.id.header_top_detail_tv_name)
        headerDesc = headerView.findViewById(R.id.header_top_detail_tv_desc)
        headerCover = headerView.findViewById(R.id.header_top_detail_iv_cover)


        // The click listener receives both the activity (for playMovie) and this adapter (to look
        // up items).
        TopDetailAdapter().apply {
            addHeaderView(headerView)
            bindToRecyclerView(this@TopMovieDetailActivity.recyclerView)
            setNewData(contentList)
            onItemChildClickListener =
                TopDetailChildClickListener(this@TopMovieDetailActivity, this)
        }

        // The list loads once per screen, so pull-to-refresh, load-more and over-scroll are all
        // turned off.
        refresh_layout.run {
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setEnableOverScrollDrag(false)
        }

        //取消item刷新的闪屏
        recyclerView.run {
            itemAnimator = null
            setBackgroundColor(ContextCompat.getColor(this@TopMovieDetailActivity, R.color.color_1c1c1c))
            addItemDecoration(object : Y_DividerItemDecoration(
                this@TopMovieDetailActivity,
                20,
                ContextCompat.getColor(this@TopMovieDetailActivity, R.color.transparency)
            ) {
                // Only the second side flag is set, and only for positions above 0, so the header
                // gets no 20-pixel gap and every movie row does.
                override fun getItemSidesIsHaveOffsets(itemPosition: Int): BooleanArray {
                    return booleanArrayOf(false, itemPosition > 0, false, false)
                }
            })
        }

        // Must run before the two requests below, since both read topListId.
        topListId = intent?.getStringExtra(KEY_TOP_LIST_ID) ?: ""

        // The two requests are independent, so the header and the list may arrive in either order.
        presenter.loadMovieTopDesc(topListId)
        loadBroadListInfo()
    }

    class TopMovieDetailViewHolder(itemView: View) : BaseViewHolder(itemView)

    class TopDetailAdapter :
        BaseQuickAdapter<TopMovieDetailResult.ContentEntity, TopMovieDetailViewHolder>(
            R.layout.item_act_top_movie_detail
        ) {
        /**
         * Pads ranks to two digits: 3 becomes "03", 12 stays "12", 100 becomes "100".
         */
        private val rankFormat = DecimalFormat("00")

        override fun convert(
            helper: TopMovieDetailViewHolder,
            item: TopMovieDetailResult.ContentEntity
        ) {
            helper.run {
                //set movie name
                setText(R.id.item_top_detail_tv_name, item.movie_name)
                //set movie info: year / country / category / director / actor
                setText(
                    R.id.item_top_detail_tv_type,
                    "${item.movie_year} / ${item.movie_country} / ${item.movie_category} / ${item.movie_director} / ${item.movie_actor}"
                )
                // A status of 0 selects the collect tip and icon; any other value selects the
                // delete tip and the success icon.
                val collectStateTip = if (item.user_movie_collection_status == 0) {
                    R.string.video_detail_collect_tip
                } else {
                    R.string.video_detail_collect_delete_tip
                }
                setText(
                    R.id.item_top_detail_tv_collect_state,
                    mContext?.resources?.getString(collectStateTip) ?: ""
                )
                val collectIcon = if (item.user_movie_collection_status == 0) {
                    R.drawable.icon_home_daily_collect
                } else {
                    R.drawable.icon_video_detail_collect_success
                }
                setImageResource(R.id.item_top_detail_img_collect_icon, collectIcon)

                // Rows are recycled, so the three-line limit and the listener are set again on
                // every bind. Expanding logs "BD5" and turns off the collapse option.
                val tvDesc = getView<LimitLineTextView>(R.id.item_top_detail_tv_desc)
                tvDesc.run {
                    setLimitLineNumber(3)
                    setContent(item.movie_desc)
                    setKeyOpenText(false)
                    setLimitLineTextViewListener(object: LimitLineTextView.LimitLineTextViewListener{
                        override fun clickOpenText() {
                            //log
                            VCLogGlobal.getInstance().setActionLog("BD5")
                            //set close false, then set open
                            setEnableShowClosed(false)
                            setTextOpenStatus(true)
                        }

                        override fun clickContent() {
                            //do nothing
                        }

                    })
                }

                setText(R.id.item_top_detail_tv_score, item.movie_score)
                // adapterPosition counts the header, so the first movie shows "01" rather than
                // "00".
                setText(R.id.item_top_detail_tv_rank, rankFormat.format(adapterPosition))

                addOnClickListener(R.id.item_top_detail_btn_collect)
                addOnClickListener(R.id.item_top_detail_btn_play)
                // Positions 1 to 3, the top three movies, get their own backgrounds; every later
                // rank shares one.
                val rankBack = when (adapterPosition) {
                    1 -> R.drawable.shape_bg_top_list_rank_1
                    2 -> R.drawable.shape_bg_top_list_rank_2
                    3 -> R.drawable.shape_bg_top_list_rank_3
                    else -> R.drawable.shape_bg_top_list_rank_other
                }
                val drawable = ContextCompat.getDrawable(itemView.context, rankBack)
                val tvRank = getView<TextView>(R.id.item_top_detail_tv_rank)
                tvRank.background = drawable

                //register clicks on both images
                val imgCover = getView<ImageView>(R.id.item_top_detail_iv_cover)
                // Taps on the cover and the thumbnail reach the child click listener, as taps on
                // the collect and play buttons do.
                addOnClickListener(imgCover.id)
                val imgThumb = getView<ImageView>(R.id.item_top_detail_iv_thumbnail)
                addOnClickListener(imgThumb.id)

                // Posted to the cover view's queue, so the task runs after this bind returns
                // rather than during it.
                imgCover.post(
                    CoverLoadTask(
                        this@TopDetailAdapter,
                        imgCover,
                        item,
                        imgThumb
                    )
                )

            }
        }

    }

    /**
     * 加载头部信息
     */
    override fun loadMovieTopDescResult(result: SearchCallback<MovieTopDescResult>) {
        // Only a successful result changes anything; on failure the header and title keep whatever
        // they showed before.
        if (result.isSuccessful) {
            this.run {

                val title = result.t!!.content.title
                setTitle(title)
                headerTitle.text = title
                headerDesc.text = result.t!!.content.desc

                // The cover is requested square at 84dp; on a density-3 screen that is 252 by 252
                // pixels.
                val displaySize = ResolutionUtil.dp2px(this, 84f)
                val imgUrl = result.t!!.content.img
                val displayImgUrl = GlideUtils.getHandleWHUrl(imgUrl, displaySize, displaySize)
                GlideUtils.loadImageView(this, displayImgUrl, headerCover)
            }
        }
    }

    /**
     * Repeats both requests, so a failure of either one is recovered by the same retry.
     */
    override fun retry() {
        super.retry()
        loadBroadListInfo()
        presenter.loadMovieTopDesc(topListId)
    }

    /**
     * The interface also reports results this screen never requests, so these three callbacks are
     * left empty.
     */
    override fun loadMovieTopListResult(result: SearchCallback<SearchBroadListResult>) {
        //not used.
    }

    override fun loadChannelsResult(result: SearchCallback<ChannelOnlineListEntity>) {
        //not used.
    }

    override fun loadSearchIconResult(result: SearchCallback<SearchIconResult>) {
        //not used.
    }

}
