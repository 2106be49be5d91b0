/*
 * Shows a movie's narration videos as a paged list of ten items per request, and defines the
 * bundle and intent keys that go with it. The movie id arrives through the arguments set by
 * newInstance. onViewCreated builds the adapter and requests page one. After that, the adapter's
 * preload callback asks for further pages while the server reports more. Each page is added both
 * to mDataList and to the adapter, and mDataList is what an item click hands to the video list
 * screen. Like changes arrive through EventBus and are written into the matching entry of
 * mDataList.
 */
@file:JvmName("VideoConsultFragmentKt")

package cn.belrafen.cinema.activity.moviedetail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.adapter.VideoConsultAdapter
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.pumpkin_log.ActionLogTransform
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description： 电影作者解读
 */
class VideoConsultFragment : Fragment() {

    var movieId: String = ""
    /**
     * Works out the next page to request from the items already shown. With 0 items it gives 1,
     * with 20 items it gives 3, and with 25 items it also gives 3, because integer division drops
     * the remainder.
     */
    private val calcPageSize: Int
        get() = ((mAdapter.itemCount) / totalSize) + 1

    lateinit var mAdapter: VideoConsultAdapter
    private lateinit var rvList: RecyclerView
    lateinit var srlLayout: SmartRefreshLayout

    /**
     * Used both as the page size sent with each request and as the divisor in calcPageSize.
     */
    val totalSize = 10
    var hasNextPage = true
    val mDataList = arrayListOf<VideoNarrateResultEntity.ContentBean.DataBean>()
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    companion object{
        /**
         * Stores movieId under FLAG_MOVIE_ID, where onCreate reads it back.
         */
        fun newInstance(movieId: String) : VideoConsultFragment{

            val fragment = VideoConsultFragment()
            val bundle = Bundle()
            bundle.putString(FLAG_MOVIE_ID, movieId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Falls back to an empty id when the key is absent.
            movieId = it.getString(FLAG_MOVIE_ID, "")
        }

        // Registered here and unregistered in onDestroy, so like updates keep arriving even while
        // the view is destroyed and recreated.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_consult, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvList = view.findViewById(R.id.AddMovieListActivity_rv_list)
        srlLayout = view.findViewById(R.id.srl_layout)
        // Both swipe gestures are off; paging is driven only by the adapter's onPreLoadListener.
        srlLayout.setEnableRefresh(false)
        srlLayout.setEnableLoadMore(false)

        mAdapter = VideoConsultAdapter(arrayListOf(),
                onItemClickedListener = { pos, item ->

                    if (NetworkUtil.isNetworkValidate(activity)) {
                        // The click is logged only when the network check passes; offline clicks
                        // just show a toast.
                        reportClickItemLog(pos, item)
                        //点击电影列表 释放小窗口
                        if (BelrafenPipWindow.isRunning()) {
                            BelrafenPipWindow.stopPipWindowAll()
                        }
                        // Passes the tapped position, the next page number, hasNextPage and every
                        // loaded item, so the list screen can carry on paging from where this list
                        // stopped.
                        IntentUtil.jumpToVideoListActivity(requireContext(), pos, calcPageSize,
                                hasNextPage, mDataList)

                    } else {
                        ToastUtil.showToast(R.string.play_no_network, 2000)
                    }
                },
                onPreLoadListener = {
                    if (hasNextPage){
                        loadData()
                    }

                })
        rvList.adapter = mAdapter

        // The fragment and mDataList can outlive the view, while the new adapter starts empty.
        // Clearing here keeps the two lists matching instead of repeating old items.
        mDataList.clear()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() cancels pending requests but leaves the container usable for the next view,
        // whereas dispose() would leave it unusable.
        compositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * description： 上报点击
     */
    private fun reportClickItemLog(pos: Int, item: VideoNarrateResultEntity.ContentBean.DataBean) {

        //点击视频列表按钮
        val layerData = hashMapOf<String, String>()
        layerData["element_id"] = "E0313"
        layerData["video_id"] = item.video_id
        layerData["click_video_index"] = pos.toString()

        //页面id
        val pageData = hashMapOf<String, String>()
        pageData["page_id"] = "P0066"

        //业务数据
        val businessData = hashMapOf<String, String>()
        businessData["page_id"] = "P0110"
        businessData["short_video_id"] = item.video_id
        // Reports "1" whenever the adapter holds at least one item.
        businessData["page_is_can_scroll"] = if (mAdapter.data.size > 0) "1" else "0"
        businessData["movie_id"] = item.movie_id
        businessData["video_narrate_index"] = item.index
        businessData["page_is_from_detail"] = "0"
        VCLogGlobal.getInstance().setActionLog(ActionLogTransform.createActionLogJson("CLICK", layerData,
                "C0533", pageData, businessData))
    }

    /**
     * 获取数据
     */
    fun loadData() {
        // Stays set until the request ends, on both the success path and the failure path.
        mAdapter.setPreloading(true)

        RequestManager.getMovieRelatedInformation(movieId,
                calcPageSize.toString(), totalSize.toString(), object : ObserverCallback<VideoNarrateResultEntity>() {

            override fun onFailed(message: String?) {
                mAdapter.setPreloading(false)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Tracking the subscription lets onDestroyView cancel a request that is still in
                // flight.
                compositeDisposable.add(d)
            }

            override fun onSuccess(t: VideoNarrateResultEntity?) {
                mAdapter.setPreloading(false)
                // Preloading is reset before this check, so a detached fragment still leaves the
                // adapter idle.
                if(!isAdded||t==null) return
                t.content?.let {
                    // A missing next_page counts as no more pages, which stops further preloads.
                    hasNextPage = it.next_page ?: false
                    it.data.let { data ->
                        if(data.isNotEmpty()){
                            // Both lists get the same page, keeping mDataList positions in line
                            // with adapter positions for the click handoff.
                            mDataList.addAll(data)
                            mAdapter.addData(data)
                        }
                    }
                }
            }
        })
    }

    /**
     * description： 点赞状态同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLikeData(msg: MessageEvent) {
        if (!isAdded) return
        when (msg.message) {
            "update_full_to_narrate_like_status" -> {
                // Matches on video_id. A non-String payload gives null and normally finds no
                // entry.
                val changeItem = mDataList.firstOrNull { it.video_id == (msg.`object` as? String) }
                val isLike = msg.`object2` as? Boolean ?: false

                changeItem?.let {
                    it.user_like_status = isLike
                    // Moves the like count by exactly one in the direction of the new status; only
                    // the entry held in mDataList is changed here.
                    it.number_of_likes += (if (isLike) 1 else -1)
                }
            }
        }
    }
}

/**
 * 电影id
 */
const val FLAG_MOVIE_ID = "flag_movie_id"

/**
 * 解析集合id
 */
const val FLAG_COLLECTION_ID = "flag_collection_id"

const val FLAG_COLLECTION_POSITION = "flag_collection_position"

/**
 * 当前滑动到的数据位置position
 */
const val FLAG_CURRENT_POS = "current_pos"

/**
 * 数据是否还有下一页
 */
const val FLAG_HAS_NEXT_PAGE = "flag_has_next_page"

/**
 * 当前数据所在的页数
 */
const val FLAG_CURRENT_PAGE = "current_page"

/**
 * 数据列表
 */
const val FLAG_VIDEO_LIST = "video_list"

/**
 * 数据的位置
 */
const val FLAG_CURRENT_POSITION = "flag_current_position"

/**
 * 从那个页面跳转的
 */
const val FLAG_FROM_PAGE_ID = "flag_from_page_id"

/**
 * 标识是从哪个页面进入的
 */
const val FLAG_FROM_VIDEO_INFO = "flag_from_video_info"
