/*
 * Shows a paged list of liked commentary videos in a screen hosted by MovieLikeActivity, with an
 * edit mode for picking and removing entries. loadPage fetches 30 items per page and hands them to
 * the base fragment through onLoadComplete. userSelectedList is shared with the adapter, and the
 * host activity's choose-all text is refreshed after each selection change. Removals go through
 * cancelLike, which calls back only after the server succeeds, and checkEmptyState then decides
 * between the empty view and reloading page 1.
 */
package cn.belrafen.cinema.user.activity.like

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.handleNetworkError
import cn.belrafen.cinema.pumpkin_log.HistoryAndCollectSelectLogManager
import cn.belrafen.cinema.pumpkin_log.MovieLikeLogManager
import cn.belrafen.cinema.user.adapter.CommentaryVideoLikeAdapter
import cn.belrafen.cinema.user.bean.CommentaryVideoLikeEntity
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class MovieCommentaryFragment : BaseMovieLikeFragment<CommentaryVideoLikeEntity.ContentBean.DataBean,BaseViewHolder>() {

    /**
     * Set from next_page on each successful load; null counts as false. checkEmptyState reads it
     * after a bulk delete empties the list.
     */
    private var hasNextPage = false

    /**
     * The first lambda handles a row tap and the second handles that row's own delete action. Both
     * refer back to this adapter, which works because the lazy value exists by the time a click
     * can arrive.
     */
    private val adapter: CommentaryVideoLikeAdapter by lazy {
        CommentaryVideoLikeAdapter({ position, it ->
            if (adapter.isEditable) {
                if (userSelectedList.contains(it)) {
                    userSelectedList.remove(it)
                    HistoryAndCollectSelectLogManager.cancelChooseOneItem(TYPE_PAGE_LIKE_SHORT_VIDEO,it.video_id.toString())
                } else {
                    userSelectedList.add(it)
                    HistoryAndCollectSelectLogManager.chooseOneItem(TYPE_PAGE_LIKE_SHORT_VIDEO,it.video_id.toString())
                }
                (requireActivity() as MovieLikeActivity).setChooseAllText(userSelectedList.size == adapter.data.size,userSelectedList.isNotEmpty())
                adapter.notifyItemChanged(position)
            } else {
                IntentUtil.jumpVideoNarrateDetailActivity(requireContext(),it.video_id, null, null, 0, "-163", false)
                MovieLikeLogManager.buriedVideoItem(it.video_id ?: "",it.`index` ?: "",it.movie_id ?: "")
            }
        }, { position, item ->
            item.video_id?.let {
                // The result flag is ignored here, because cancelLike runs this block only after a
                // successful response. On failure the row stays in the list.
                cancelLike(it) {
                    adapter.remove(position)
                    if (adapter.data.isEmpty()) {
                        stateView.showEmpty()
                        resetStatus()
                    }
                    // Tells other EventBus subscribers that this video id is no longer liked.
                    val messageEvent = MessageEvent("update_full_to_narrate_like_status")
                    messageEvent.`object` = item.video_id
                    messageEvent.`object2` = false
                    EventBus.getDefault().post(messageEvent)
                }
            }
            // The delete is logged as soon as it is requested, whatever the server later answers.
            item.video_id?.let {
                MovieLikeLogManager.buriedDelete(it)
            }
        })
    }


    companion object {
        const val TYPE_PAGE_LIKE_SHORT_VIDEO = "7"
    }


    /**
     * Gives the adapter the same list object that this fragment mutates, so its selection drawing
     * and the fragment's selection logic never disagree.
     */
    override fun baseAdapter(): BaseQuickAdapter<CommentaryVideoLikeEntity.ContentBean.DataBean, BaseViewHolder> {
        adapter.userSelectedList = userSelectedList
        return adapter
    }

    override fun loadData() {
        loadPage(startPage)
    }

    override fun onEditMode(isEditable: Boolean, byUser: Boolean) {
        adapter.isEditable = isEditable
        // Pull-to-refresh is turned off while editing so that a reload cannot replace the rows
        // under an active selection.
        srfLayout.setEnableRefresh(!isEditable)
        adapter.notifyDataSetChanged()
        // Logging happens only for user actions, not for programmatic mode switches.
        if (byUser) {
            if (isEditable) {
                HistoryAndCollectSelectLogManager.clickManagerBtn(TYPE_PAGE_LIKE_SHORT_VIDEO)
            } else {
                HistoryAndCollectSelectLogManager.clickCancel(TYPE_PAGE_LIKE_SHORT_VIDEO, "")
            }
        }
    }

    /**
     * Compares counts only. For example, 30 loaded rows and 30 selected gives true.
     */
    override fun isSelectedAll(): Boolean {
        return adapter.data.size == userSelectedList.size
    }

    override fun onChooseAll() {
        // Acts as a toggle. With 30 rows and 5 selected, the else branch adds the missing 25. With
        // all 30 selected, it clears everything.
        if (userSelectedList.size == adapter.data.size) {
            userSelectedList.clear()
            HistoryAndCollectSelectLogManager.cancelAllSelect(TYPE_PAGE_LIKE_SHORT_VIDEO)
        } else {
            adapter.data.forEach {
                if (!userSelectedList.contains(it)) userSelectedList.add(it)
            }
            HistoryAndCollectSelectLogManager.allSelect(TYPE_PAGE_LIKE_SHORT_VIDEO)
        }
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        (requireActivity() as MovieLikeActivity).setChooseAllText(userSelectedList.size == adapter.data.size,userSelectedList.isNotEmpty())
    }


    /**
     * With an empty selection nothing happens, including no logging. Otherwise the selected ids
     * are joined with commas, so ids a and b become "a,b", and removed in one request.
     */
    override fun onDelete() {
        if (userSelectedList.isEmpty()) {
            return
        }
        val collectionIdStringBuilder = StringBuilder()
        userSelectedList.forEachIndexed { index, play_list ->
            collectionIdStringBuilder.append(play_list.video_id)
            if (index != userSelectedList.size - 1) {
                collectionIdStringBuilder.append(",")
            }
        }
        if (collectionIdStringBuilder.isNotEmpty()) {
            cancelLike(collectionIdStringBuilder.toString()) {
                if (it) {
                    // When everything is selected the list is cleared at once. Otherwise each
                    // selected bean is removed by equality.
                    if (adapter.data.size == userSelectedList.size) {
                        adapter.data.clear()
                    } else {
                        userSelectedList.forEach {
                            adapter.data.remove(it)
                        }
                    }
                    checkEmptyState()
                }

                (requireActivity() as MovieLikeActivity).resetStatus(false)
                // Reached only on success, so after a failed request the selection survives and
                // the user can try again.
                userSelectedList.clear()

            }
        } else {
            (requireActivity() as MovieLikeActivity).resetStatus(false)
        }
        // Runs right after the request is queued, before any response arrives.
        HistoryAndCollectSelectLogManager.deleteItem(TYPE_PAGE_LIKE_SHORT_VIDEO,collectionIdStringBuilder.toString())
    }

    /**
     * Shows the progress dialog, then sends the id list with "-1" to the like endpoint. The
     * callback receives true only from onSuccess. The failure paths just dismiss the dialog and
     * never invoke it, so callers act only on success.
     */
    fun cancelLike(
        deletedLikeVideoIdList: String,
        callback: (isSuccess: Boolean) -> Unit
    ){
        (requireActivity() as PumpkinBaseActivity).showProgressDialog(requireContext())
        getApiServiceInstance().clickVideoLike(
            deletedLikeVideoIdList,
            "-1"
        )
            .enqueue(object : BaseRetrofitCallBack<Unit>() {
                // The dialog is dismissed here as well, so an error-code path that skips the other
                // handlers does not leave it open.
                override fun isSkipErrorCodeAction(): Boolean {
                    (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    return super.isSkipErrorCodeAction()
                }

                // Network errors are reported through handleNetworkError after the dialog closes.
                override fun onFailure(call: Call<Unit>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    handleNetworkError(throwable)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<Unit>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                }

                override fun onSuccess(
                    call: Call<Unit>,
                    response: Response<Unit>,
                    resource: Unit
                ) {
                    (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    callback.invoke(true)
                }
            })
    }

    /**
     * Opens a confirmation dialog before clearing everything. The clear itself happens in the
     * dialog callback.
     */
    override fun clearAllData() {
        createDeleteDialog()
        HistoryAndCollectSelectLogManager.clickClear(TYPE_PAGE_LIKE_SHORT_VIDEO)
    }

    /**
     * 创建dialog
     */
    private fun createDeleteDialog() {
        DialogUtils.getInstance(getContext()).init(0).setOnclickListener(object : DialogUtils.OnClickListener {
            override fun cancel() {
                VCLogGlobal.getInstance().setActionLog("T3")
                // When offline this returns early, so the dialog stays open and the click-clear
                // log is skipped.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    return
                }
                //清空所有收藏的作品
                if (adapter.data.isNotEmpty()) {
                    showProgress()
                    // The local list is emptied only when the removal reports success.
                    MovieStatusManager.removeTrailerAllLike {
                        dismissProgress()
                        if (it) {
                            userSelectedList.clear()
                            adapter.data.clear()
                            adapter.notifyDataSetChanged()
                            resetStatus()
                            stateView.showEmpty()
                        }
                    }
                    // Sent right after the removal starts, without waiting for its result.
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("delete_all_collection_movie"))
                }
                HistoryAndCollectSelectLogManager.clickWindowClear(TYPE_PAGE_LIKE_SHORT_VIDEO)
                DialogUtils.getInstance(getContext()).dismiss()


            }

            // Only closes the dialog and logs, leaving all data untouched.
            override fun enter() {
                VCLogGlobal.getInstance().setActionLog("T5")
                DialogUtils.getInstance(getContext()).dismiss()
                HistoryAndCollectSelectLogManager.clickWindowCancel(TYPE_PAGE_LIKE_SHORT_VIDEO)
            }
        }).show("提示", "您正在清空所有记录，操作后不可恢复，是否确认清空？", "清空", "取消")
    }

    /**
     * Requests one page of 30 items, with page 1 as the default. The trailing lambda shows the
     * retry view.
     */
    private fun loadPage(page:Int = 1){
        RequestManager.movieCommentaryVideoLikeList(page,30,object :ObserverCallback<CommentaryVideoLikeEntity>(){
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // onSubscribe may run off the main thread, so the progress dialog is posted to the
                // UI thread.
                requireActivity().runOnUiThread {
                   showLoadingIfFirstPage(page,this@MovieCommentaryFragment)
                }
            }

            override fun onComplete() {
                super.onComplete()
                (activity as? PumpkinBaseActivity)?.dismissProgressDialog()
            }

            override fun onFailed(message: String?) {
                this@MovieCommentaryFragment.onLoadFailed()
            }

            override fun onNetError(message: String?) {
                super.onNetError(message)
                netError()
            }

            // onLoadComplete receives the page data and the next-page flag. A null body passes
            // null data and false.
            override fun onSuccess(movieLikeBean: CommentaryVideoLikeEntity?) {
                hasNextPage = movieLikeBean?.content?.next_page ?: false
                onLoadComplete((movieLikeBean?.content?.data?.toMutableList()),movieLikeBean?.content?.next_page ?: false,"")
                resetStatus()
                // Newly appended rows from later pages are unselected, so the choose-all label has
                // to be recomputed while editing.
                if (adapter.isEditable && page>1) {
                    updateChooseText(isSelectedAll())
                }
            }
        }){
            showRetryState(this@MovieCommentaryFragment)
        }
    }

    /**
     * Only the first page shows a blocking dialog. Later pages rely on the list's own load-more
     * indicator.
     */
    private fun showLoadingIfFirstPage(page: Int, fragment: MovieCommentaryFragment) {
        if (page == 1) {
            (fragment.requireActivity() as PumpkinBaseActivity)
                .showProgressDialog(fragment.requireContext())
        }
    }

    /**
     * Closes any open dialog first so the retry view is not covered by it.
     */
    private fun showRetryState(fragment: MovieCommentaryFragment) {
        (fragment.requireActivity() as PumpkinBaseActivity)
            .dismissProgressDialog()
        fragment.stateView.showRetry()
    }




    /**
     * Loads the current startPage and then advances it by one for the next load.
     */
    override fun onRetry() {
        loadPage(startPage)
        startPage += 1
    }

    /**
     * Pull-to-refresh and load-more both go through loadPage with the page number the base
     * fragment supplies.
     */
    override fun onRefreshLoadData(page: Int) {
        loadPage(page)
    }

    override fun onLoadMore(id: String?, page: Int) {
        loadPage(page)
    }


    /**
     * Leaving edit mode drops every selection and redraws all rows so the markers disappear.
     */
    override fun onCancel() {
        userSelectedList.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing while rows remain. With no rows and no further pages it shows the empty view.
     * If the server still has more, it clears the no-more-data flag and reloads page 1 to fetch
     * the likes that are left.
     */
    private fun checkEmptyState() {
        if (adapter.data.isEmpty()) {
            if (!hasNextPage) {
                stateView.showEmpty()
                resetStatus()
            } else {
                srfLayout.resetNoMoreData()
                loadPage(1)
            }
        }
    }

    /**
     * Logs a tab exposure each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        MovieLikeLogManager.buriedTabExposure("解说")
    }
}
