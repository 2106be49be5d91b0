/*
 * Shows the user's liked movies in a paged, pull-to-refresh list and lets them open a movie, write
 * a comment, or enter an edit mode to select and delete likes. loadLikeMovies fetches pages of 30
 * through RequestManager and hands the results to the base class through onLoadComplete. The base
 * class drives the onLoadMore, onRefreshLoadData, onRetry and edit-mode callbacks.
 * userSelectedList, shared with the adapter in baseAdapter, is the selection state that item taps,
 * onChooseAll, onDelete and onCancel all change. Deletions go through MovieStatusManager, then
 * trim the adapter data, and reload page 1 when the list empties but the server reports more
 * pages.
 */
package cn.belrafen.cinema.user.activity.like

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.HistoryAndCollectSelectLogManager
import cn.belrafen.cinema.pumpkin_log.MovieLikeLogManager
import cn.belrafen.cinema.user.adapter.MovieLikeAdapter
import cn.belrafen.cinema.user.bean.MyMovieLikeBean
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.SwipeMenuView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import io.reactivex.disposables.Disposable

class MovieFragment : BaseMovieLikeFragment<MyMovieLikeBean.ContentBean.DataBean, BaseViewHolder>() {

    val TAG = MovieFragment::class.java.simpleName
    private val sourceId = "X17"
    /**
     * Starts true, so a list emptied before any load still triggers a reload. Each successful load
     * overwrites it with the server's next-page flag, which defaults to false when the response
     * lacks it.
     */
    private var hasNextPage = true
    private val adapter: MovieLikeAdapter by lazy {
        MovieLikeAdapter(R.layout.item_movie_like).apply {
            // Handles taps on a row's child views, and first closes any swipe menu open on that
            // row.
            setOnItemChildClickListener { adapter, view, position ->
                val container = adapter.getViewByPosition(position, R.id.swipe_menu_view)
                (container as? SwipeMenuView)?.quickClose()
                // The lambda's own adapter parameter shadows the field, so the fragment's adapter
                // is named explicitly to read the tapped row.
                val like = this@MovieFragment.adapter.data[position]
                when (view.id) {
                    R.id.ll_content -> {
                        if (this@MovieFragment.adapter.isEditable) {
                            // In edit mode a tap toggles the row in the shared selection and logs
                            // either the choice or its cancellation.
                            if (userSelectedList.contains(like)) {
                                userSelectedList.remove(like)
                                HistoryAndCollectSelectLogManager.cancelChooseOneItem(TYPE_PAGE_LIKE_MOVIE, like.movie_id.toString())
                            } else {
                                HistoryAndCollectSelectLogManager.chooseOneItem(TYPE_PAGE_LIKE_MOVIE, like.movie_id.toString())
                                userSelectedList.add(like)
                            }
                            (requireActivity() as MovieLikeActivity).setChooseAllText(userSelectedList.size == this@MovieFragment.adapter.data.size, userSelectedList.isNotEmpty())
                            // The activity's select-all text has just been updated with whether
                            // every row and whether any row is selected; only this row is redrawn
                            // to show its new check state.
                            notifyItemChanged(position)
                        } else {
                            // 跳转详情页
                            IntentUtil.jumpMovieDetailAndCommentActivity(requireContext(), like.movie_id.toString(),
                                    like.movie_type.toString(), Config.MOVIE_LIKE_ID, like.movie_index, sourceId, like.prevue_status)
                        }
                    }
                    // The comment shortcut opens the comment editor for this movie and records an
                    // action log keyed on its id.
                    R.id.txt_write_comment -> {
                        IntentUtil.jumpToIssueCommentActivity(requireContext(), like.movie_id.toInt(), true, null)
                        VCLogGlobal.getInstance().setActionLog("ZP1|${like.movie_id}")
                    }

                }
            }
        }
    }

    companion object {
        const val TYPE_PAGE_LIKE_MOVIE = "6"  // 我点赞的电影
    }

    /**
     * Builds the confirm-clear dialog. The cancel callback performs the clear, while the enter
     * callback only dismisses the dialog and logs.
     */
    private fun createDeleteDialog() {
                DialogUtils.getInstance(context)
                    .init(0)
                    .setOnclickListener(object : DialogUtils.OnClickListener {
                        override fun cancel() {
                            // Without a network the callback returns early, leaving the dialog
                            // open and nothing deleted.
                            if (!NetworkUtil.isNetworkAvailable(context)) {
                                return
                            }
                            VCLogGlobal.getInstance().setActionLog("T3")
                            val data = adapter.data
                            // No request is made when the list is already empty. Otherwise the
                            // server clear starts, and a local broadcast is sent so receivers
                            // registered for that action can react.
                            if (data.isNotEmpty()) {
                                showProgress()
                                deleteAll()
                                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("delete_all_collection_movie"))
                            }
                            HistoryAndCollectSelectLogManager.clickWindowClear(TYPE_PAGE_LIKE_MOVIE)
                            DialogUtils.getInstance(context).dismiss()
                        }

                        override fun enter() {
                            VCLogGlobal.getInstance().setActionLog("T5")
                            DialogUtils.getInstance(context).dismiss()
                            HistoryAndCollectSelectLogManager.clickWindowCancel(TYPE_PAGE_LIKE_MOVIE)
                        }
                    }).show(
                        "\u63d0\u793a",
                        "\u60a8\u6b63\u5728\u6e05\u7a7a\u6240\u6709\u8bb0\u5f55\uff0c\u64cd\u4f5c\u540e\u4e0d\u53ef\u6062\u590d\uff0c\u662f\u5426\u786e\u8ba4\u6e05\u7a7a\uff1f",
                        "\u6e05\u7a7a",
                        "\u53d6\u6d88"
                    )
    }

    override fun baseAdapter(): BaseQuickAdapter<MyMovieLikeBean.ContentBean.DataBean, BaseViewHolder> {
        // Gives the adapter the same list object the fragment edits, so the adapter sees selection
        // changes without any copying.
        adapter.userSelectedList = userSelectedList
        return adapter
    }

    override fun clearAllData() {
        createDeleteDialog()
        HistoryAndCollectSelectLogManager.clickClear(TYPE_PAGE_LIKE_MOVIE)
    }

    /**
     * Compares counts only, so an empty list with no selection counts as all selected.
     */
    override fun isSelectedAll(): Boolean {
        return adapter.data.size == userSelectedList.size
    }

    override fun loadData() {
        loadLikeMovies(1)
    }

    override fun onCancel() {
        adapter.setEditable(false)
        userSelectedList.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onChooseAll() {
        // Acts as a toggle. If every row is already selected, the selection is cleared; otherwise
        // only the missing rows are added. For example, 5 rows with 2 selected gain the other 3.
        if (userSelectedList.size == adapter.data.size) {
            userSelectedList.clear()
            HistoryAndCollectSelectLogManager.cancelAllSelect(TYPE_PAGE_LIKE_MOVIE)
        } else {
            adapter.data.forEach {
                if (!userSelectedList.contains(it)) {
                    userSelectedList.add(it)
                }
            }
            HistoryAndCollectSelectLogManager.allSelect(TYPE_PAGE_LIKE_MOVIE)
        }
        // Every row is redrawn because any of them may have changed its check state.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        updateChooseText(isSelectedAll())
    }

    override fun onDelete() {
        // 判断当前是否已经选择
        if (userSelectedList.isEmpty()) {
            return
        }
        // Joins the selected ids with commas and no trailing separator, so ids 12, 7 and 30 become
        // "12,7,30", the form deleteSelectedLikes takes.
        val builder = StringBuilder()
        userSelectedList.forEachIndexed { index, dataBean ->
            builder.append(dataBean.movie_id.toInt())
            if (index != userSelectedList.size - 1) {
                builder.append(",")
            }
        }
        deleteSelectedLikes(builder.toString())
        HistoryAndCollectSelectLogManager.deleteItem(TYPE_PAGE_LIKE_MOVIE, builder.toString())
    }

    override fun onEditMode(isEditable: Boolean, byUser: Boolean) {
        adapter.setEditable(isEditable)
        // Pull-to-refresh is off while editing and turns back on when editing ends.
        srfLayout.setEnableRefresh(!isEditable)
        adapter.notifyDataSetChanged()
        // Logs are sent only for switches the user made.
        if (byUser) {
            if (isEditable) {
                HistoryAndCollectSelectLogManager.clickManagerBtn(TYPE_PAGE_LIKE_MOVIE)
            } else {
                HistoryAndCollectSelectLogManager.clickCancel(TYPE_PAGE_LIKE_MOVIE,"")
            }
        }

    }

    override fun onRetry() {
        loadLikeMovies(1)
    }

    override fun onLoadMore(pageMarker: String?, nextPage: Int) {
        loadLikeMovies(nextPage)
    }

    override fun onRefreshLoadData(currentPage: Int) {
        loadLikeMovies(currentPage)
    }

    private fun loadLikeMovies(pageNumber: Int) {
        // Requests one page of 30 likes. The trailing lambda passed to the request dismisses the
        // progress dialog and shows the retry view.
        RequestManager.get_like_movie_list(pageNumber, 30, object : ObserverCallback<MyMovieLikeBean>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The progress dialog is posted to the UI thread and shown only for page 1, so
                // loading later pages shows no dialog.
                requireActivity().runOnUiThread {
                    if (pageNumber == 1) {
                        (requireActivity() as PumpkinBaseActivity).showProgressDialog(requireContext())
                    }
                }
            }

            // Dismisses the progress dialog when the stream completes, using a safe cast so a
            // fragment with no activity does not throw.
            override fun onComplete() {
                super.onComplete()
                (activity as? PumpkinBaseActivity)?.dismissProgressDialog()
            }

            override fun onSuccess(movieLikeBean: MyMovieLikeBean?) {
                hasNextPage = movieLikeBean?.content?.isNext_page ?: false
                onLoadComplete(movieLikeBean?.content?.data, movieLikeBean?.content?.isNext_page ?: false, "")
                resetStatus()
                // Appending a later page adds unselected rows, so the select-all text is refreshed
                // while editing.
                if (adapter.isEditable && pageNumber > 1) {
                    updateChooseText(isSelectedAll())
                }
            }

            override fun onFailed(msg: String?) {
                onLoadFailed()
            }

            override fun onNetError(msg: String?) {
                super.onNetError(msg)
                netError()
            }

            // 显示重试页面
        }) { showRetryOnError(this@MovieFragment) }
    }

    private fun showRetryOnError(fragment: MovieFragment) {
        (fragment.requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
        fragment.stateView.showRetry()
    }

    /**
     * 删除所有点赞历史
     */
    private fun deleteAll() {
        showProgress()
        // On success the adapter data is emptied, edit mode is left through onCancel and the empty
        // view is shown. On failure only the progress indicator is dismissed.
        MovieStatusManager.deleteAllLike("1") {
            dismissProgress()
            if (it) {
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                onCancel()
                resetStatus()
                stateView.showEmpty()
            }
        }
    }

    /**
     * 删除点赞历史
     * movieId 多个id以逗号隔开
     */
    private fun deleteSelectedLikes(movieId: String) {
        showProgress()
        MovieStatusManager.deletetlike(movieId) {
            dismissProgress()
            if (it) {
                // Selected items are removed from the adapter only on success. The selection is
                // cleared and the activity's status reset whether or not the delete succeeded.
                userSelectedList.forEach { item ->
                    adapter.data.remove(item)
                }
                resetStatus()
            }
            // 检测是否需要展示加载框
            checkEmptyState()
            (requireActivity() as MovieLikeActivity).resetStatus(false)
            userSelectedList.clear()
        }
    }

    /**
     * 检测点赞数据是否为空  如果为空则重新加载
     */
    private fun checkEmptyState() {
        val likeData = adapter.data
        if (likeData.isEmpty()) {
            // 查看是否有下一页
            if (hasNextPage) {
                // When deletes empty the visible list but more pages exist, the no-more-data
                // footer state is reset and page 1 is fetched again.
                srfLayout.resetNoMoreData()
                loadLikeMovies(1)
            } else {
                // With no further pages, an empty list shows the empty view instead of reloading.
                stateView.showEmpty()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs an exposure of this tab each time the fragment resumes.
        MovieLikeLogManager.buriedTabExposure("\u5f71\u89c6")
    }
}
