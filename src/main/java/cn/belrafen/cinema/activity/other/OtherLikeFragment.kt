/*
 * Shows the movie groups a user has collected, liked or played, where each group has an inner row
 * the adapter can page further. The first load passes subIndex -1 and replaces the adapter's
 * groups. Later, the adapter's preload requests pass a parent position and a callback. The
 * callback is kept in callbackMap until that position's response arrives, is handed the first
 * group's contents, and is then removed.
 */
package cn.belrafen.cinema.activity.other

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.other.adater.OtherLikeAdapter
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieEntity
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.OtherHomepageActionManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import io.reactivex.disposables.Disposable

/**
 * 喜欢的列表 fragment
 */
class OtherLikeFragment : BaseFragment2() {

    private var otherId = 0

    private lateinit var rvList: RecyclerView

    /**
     * Keyed by parent position; a new request for the same position replaces the earlier callback.
     * Entries are removed on success or failure.
     */
    internal val callbackMap = HashMap<Int, OnPreloadData.LoadDataResult>()

    private val movieLikeAdapter by lazy {
        OtherLikeAdapter(object : OnPreloadData {
            override fun onPreloadData(type: String, currentPage: Int, parentPos: Int, callback: OnPreloadData.LoadDataResult) {
                callbackMap[parentPos] = callback
                loadMovieListComment(parentPos, type, currentPage)
            }
        }) { subIndex, item ,info->
            when (subIndex) {
                0 -> openMovieDetail(item,info)//电影
                else -> {//解说
                    IntentUtil.jumpVideoNarrateDetailActivity(
                        requireContext(),
                        info.movie_id,
                        null,
                        null,
                        0,
                        "-164",
                        false,
                    )
                    OtherHomepageActionManager.buriedVideo(info.movie_id ,info.movie_index, info.movie_id,item.category_name)
                }
            }
        }
    }

    /**
     * One-based page from the group count: 0–29 groups give 1, 30 give 2.
     */
    private fun currentPage(): Int {
        return movieLikeAdapter.data.size / 30 + 1
    }

    internal fun loadMovieListComment(subIndex: Int, type: String, pageNum: Int) {
        RequestManager.get_movie_list_by_movie_comment(
            otherId,
            type,
            pageNum,
            30,
            object : ObserverCallback<CommentChooseMovieResult>() {

                override fun onComplete() {
                    super.onComplete()
                    if (isAdded) {
                        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    }
                }

                override fun onFailed(message: String) {
                    if (!isAdded) {
                        return
                    }
                    // Dropping the callback on failure means a later preload for this position
                    // registers a fresh one.
                    if (subIndex >= 0) {
                        if (callbackMap.containsKey(subIndex)) {
                            callbackMap.remove(subIndex)
                        }
                    }
                    if (movieLikeAdapter.itemCount <= 0) {
                        movieLikeAdapter.setEmptyView(R.layout.view_empty_other_like_list)
                    }
                    (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    requireActivity().runOnUiThread {
                        (requireActivity() as PumpkinBaseActivity).showProgressDialog(requireContext())
                    }
                }

                override fun onSuccess(result: CommentChooseMovieResult?) {
                    if (!isAdded) {
                        return
                    }
                    //为不同的item设置不同的类型
                    result?.content?.forEach {
                        if (it.category_id == "like_commentary") {
                            it.contents?.forEach { content ->
                                content.viewType = 1
                            }
                        }
                    }
                    // A non-negative subIndex marks a preload. If content is empty, the callback
                    // is not invoked but is still removed.
                    if (subIndex >= 0) {
                        if (callbackMap.containsKey(subIndex)) {
                            if (!result?.content.isNullOrEmpty()) {
                                // Only the first group's contents are delivered; the first
                                // argument is whether those contents are null or empty.
                                callbackMap[subIndex]?.loadResultCallback(
                                    result?.content?.first()?.contents.isNullOrEmpty(),
                                    result?.content?.first()?.contents
                                )
                            }
                            callbackMap.remove(subIndex)
                        }
                    } else {
                        // A top-level load replaces all groups instead of appending them.
                        if (result?.content.isNullOrEmpty()) {
                            movieLikeAdapter.setNewData(null)
                        } else {
                            movieLikeAdapter.setNewData(result?.content)
                        }
                    }
                    if (result?.content?.isEmpty() == true && movieLikeAdapter.itemCount <= 0) {
                        movieLikeAdapter.setEmptyView(R.layout.view_empty_other_like_list)
                    }
                }
            })
    }

    internal fun openMovieDetail(item: CommentChooseMovieEntity, info: CommentChooseMovieInfo) {
        IntentUtil.jumpMovieDetailAndCommentActivity(
            requireActivity(),
            info.movie_id,
            info.movie_type.toString(),
            item.category_type.toString(),
            info.movie_index,
            "JPUSH",
            item.category_id,
            item.category_name,
            null,
            null,
            )
        // A null category_id returns here, after navigation but before the action log and
        // buriedMovieDetail.
        when (item.category_id ?: return) {
            //收藏
            "collection" -> {
                VCLogGlobal.getInstance().setActionLog("QT1|" + info.movie_id)
            }
            //喜欢
            "like" -> {
                VCLogGlobal.getInstance().setActionLog("QT2|" + info.movie_id)
            }
            //播放记录
            "play_record" -> {
                VCLogGlobal.getInstance().setActionLog("QT3|" + info.movie_id)
            }
        }
        OtherHomepageActionManager.buriedMovieDetail(
            info.movie_id,
        )
    }

    companion object {
        fun newInstance(otherId: Int): OtherLikeFragment {
            val args = Bundle().apply {
                putInt(KEY_OTHER_ID, otherId)
            }
            return OtherLikeFragment().apply {
                arguments = args
            }
        }
    }

    override fun retry() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_other_like
    }

    override fun getStateViewRetryView(): View? = null

    /**
     * -1 marks a top-level load, so the result fills the adapter instead of going to a callback.
     */
    override fun initData() {
        loadMovieListComment(-1, Config.OTHER_CHOOSE_MOVIE_USER_TYPE, currentPage())
    }

    override fun initView(view: View?) {
        view?.let {
            rvList = it.findViewById(R.id.fragment_other_like_rv_list)
        }
        rvList.isNestedScrollingEnabled = true
        movieLikeAdapter?.bindToRecyclerView(rvList)
        rvList.adapter = movieLikeAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves otherId at 0.
        arguments?.let { it ->
            otherId = it.getInt(KEY_OTHER_ID, 0)
        }
    }

    /**
     * Reloads through initData, which replaces the groups using the page computed from the current
     * count.
     */
    fun refreshData() {
        initData()
    }
}
