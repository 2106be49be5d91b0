/*
 * Shows the user's reserved movies as a paged list with pull-to-refresh and load-more, and lets
 * them cancel one reservation per row or select several rows in edit mode and delete them
 * together. refreshList fetches page 1 and replaces the adapter data, while onLoadMore appends
 * later pages. Both update the SmartRefreshLayout and the empty, retry or content state view. The
 * selection lives in the inherited userSelected list, which is shared with the adapter. The base
 * class's edit-mode callbacks (onEditMode, onChooseAll, onDelete, onCancel) fill, clear or delete
 * from that list and then redraw the rows.
 */
package cn.belrafen.cinema.activity.collect.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.collect.adapter.MovieReserveAdapter
import cn.belrafen.cinema.entity.bookmovie.BookMovieEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.home.OrderStateResultBean
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.network.handleNetworkError
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

/**
 * 类描述：我的预约页面
 */
class MovieReserveFragment : BaseChooseAllFragment<BookMovieEntity.Data>(), OnRefreshLoadMoreListener {
    private lateinit var parentLayout: ConstraintLayout
    private lateinit var rv: RecyclerView
    private lateinit var smart: SmartRefreshLayout

    /**
     * Each request asks for 30 rows per page.
     */
    private val page_size = 30 //分页大小
    /**
     * Holds the page last requested. It is reset to 1 on refresh and advanced by load-more.
     */
    private var page_num = 1 //页码，默认为1

    private lateinit var adapter: MovieReserveAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_movie_collect_layout
    }

    override fun getStateViewRetryView(): View {
        return parentLayout
    }

    override fun initData() {
        // Code 0 is the empty state. Its image and text are chosen by network state when the view
        // inflates, so an offline user sees the no-network picture instead of "no reservations".
        stateView?.setOnInflateListener { code: Int, view: View? ->
            if (code == 0) {// 设置空页面展示内容
                view!!.findViewById<ImageView>(R.id.imageView).setImageResource(getEmptyViewRes())
                view.findViewById<TextView>(R.id.textView).setText(resources.getString(getEmptyViewTip()))
            }
        }
    }

    override fun initView(view: View?) {
        parentLayout = view!!.findViewById(R.id.parent_layout)
        //找到rv
        rv = view.findViewById(R.id.movie_collect_rv)
        //找到smart
        smart = view.findViewById(R.id.movie_collect_smart)
        //初始化适配器
        adapter = MovieReserveAdapter(R.layout.item_movie_reserve)
        // The adapter gets a reference to the fragment's own selection list, so rows can be drawn
        // from the same set that the edit-mode callbacks change.
        adapter.userSelectedList = userSelected
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        //初始化点击事件
        initListener()
    }

    private fun initListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.reserve_cancel -> {
                    // Without a network the cancel is refused before anything changes, so the row
                    // stays in place.
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000)
                        return@setOnItemChildClickListener
                    }
                    // Logs the cancel click with action "0", as the original comment marks for
                    // cancelling.
                    HomeArrivalLogManager.myReserveCancelBook(adapter.data[position].movie_id, "0") //0是取消预约
                    //取消预约当前电影
                    cancelBook(adapter.data[position].movie_id)
                    //刷新列表
                    adapter.remove(position)
                    // Removing the last row switches the page to the empty state. Otherwise the
                    // content stays shown.
                    if (adapter.data.size == 0) {
                        stateView.showEmpty()
                    } else {
                        stateView.showContent()
                    }
                }
                R.id.reserve_layout -> {
                    val data = adapter.data[position] as BookMovieEntity.Data
                    // In edit mode a row tap toggles that movie in the selection and updates the
                    // choose text. Outside edit mode the tap logs the click and opens the movie
                    // detail.
                    if (isEditMode) {
                        if (userSelected.contains(data)) {
                            userSelected.remove(data)
                        } else {
                            userSelected.add(data)
                        }
                        adapter.notifyItemChanged(position)
                        updateChooseText(!userSelected.isEmpty())
                    } else {
                        /**
                         * 插入我的预约页点击埋点
                         */
                        HomeArrivalLogManager.myReserveToDetail(data.movie_id)
                        IntentUtil.jumpMovieDetailAndCommentActivity(activity, data.movie_id, data.movie_type.toString(), Config.MY_RESERVE_TO_DETAIL, null, null, data.online_status)
                    }
                }
            }
        }
        // This fragment handles both the refresh and load-more gestures.
        smart.setOnRefreshLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        refreshList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The page number is advanced before the request and rolled back on failure. For example,
        // after page 1 a failed load asks for page 2 and returns page_num to 1, so the next
        // attempt asks for page 2 again.
        page_num++
        apiServiceInstance.getBookingMovieList(page_num, page_size)
                .enqueue(object : BaseRetrofitCallBack<BookMovieEntity>() {
                    override fun onFailure(call: Call<BookMovieEntity>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                        page_num--
                        smart.finishLoadMore()
                        handleNetworkError(throwable)
                    }

                    override fun onSuccess(call: Call<BookMovieEntity>, response: Response<BookMovieEntity>, entity: BookMovieEntity) {
                        adapter.addData(entity.data)
                        adapter.notifyDataSetChanged()
                        smart.finishLoadMore()
                        // When the server reports no next page, load-more is turned off until a
                        // refresh turns it back on.
                        if (!entity.next_page) {
                            smart.setEnableLoadMore(false)
                        }
                    }

                })
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the fragment resumes, so reservations changed on other screens
        // show up.
        refreshList()
        showManagerBtnFragment(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshList() {
        // A refresh always restarts from the first page, discarding any loaded later pages.
        page_num = 1
        apiServiceInstance.getBookingMovieList(page_num, page_size)
                .enqueue(object : BaseRetrofitCallBack<BookMovieEntity>() {
                    override fun onFailure(call: Call<BookMovieEntity>, throwable: Throwable) {
                        dismissProgress()
                        super.onFailure(call, throwable)
                        val networkValidate = NetworkUtil.isNetworkValidate(context ?: return)
                        // Without a network, an empty list shows the retry view, and a list that
                        // already has rows keeps them and only reports the error.
                        if (!networkValidate) {// 是否有网络
                            if (adapter.data.isEmpty()) {
                                stateView.showRetry()
                            } else {
                                handleNetworkError(throwable)
                            }
                        }
                        // Either spinner is stopped, since a refresh can fail while a load-more is
                        // also running.
                        if (smart.isRefreshing) {
                            smart.finishRefresh()
                        }
                        if (smart.isLoading) {
                            smart.finishLoadMore()
                        }
                    }

                    override fun onSuccess(call: Call<BookMovieEntity>, response: Response<BookMovieEntity>, entity: BookMovieEntity) {
                        // On success the old rows are replaced, not merged. Load-more is enabled
                        // exactly when the server says another page exists.
                        adapter.data.clear()
                        adapter.addData(entity.data)
                        adapter.notifyDataSetChanged()
                        smart.finishRefresh()
                        smart.setEnableLoadMore(entity.next_page)
                        if (adapter.data.size == 0) {
                            stateView.showEmpty()
                        } else {
                            stateView.showContent()
                        }
                    }

                })
    }

    private fun cancelBook(movie_Id: String) {
        // The request's result is ignored. The local list and the event below do not depend on it.
        apiServiceInstance.bookOrCancelMovie(UserInfoGlobal.getInstance().userId.toString(), movie_Id, 0).enqueue(IgnoreResultCallback)
        //通知预约状态已改变
        val event = MessageEvent("event_movie_notice_state_changed", false)
        // Posts a "not reserved" state for this movie id, turned into an Int, so EventBus
        // subscribers can update their own views of the reservation.
        event.`object2` = OrderStateResultBean(false, null, movie_Id.toInt())
        EventBus.getDefault().post(event)
    }

    // 断网了或者有网却无数据的提示图片
    private fun getEmptyViewRes(): Int {
        // Picks the empty-list picture from the network state at the time of the call.
        return if (NetworkUtil.isNetworkValidate(context)) R.drawable.icon_my_reserve_movie_empty else R.drawable.nonetwork_default
    }

    /**
     * Picks the matching empty-state text in the same way as the picture.
     */
    private fun getEmptyViewTip(): Int {
        return if (NetworkUtil.isNetworkValidate(context)) R.string.no_reserve_data else R.string.play_no_network
    }

    override fun onEditMode(isEditable: Boolean, byUser: Boolean) {
        adapter.isEditMode = isEditable
        // Pull-to-refresh is disabled while editing, so a reload cannot replace rows under the
        // current selection. Entering or leaving edit mode also drops any selection.
        smart.setEnableRefresh(!isEditable)
        if (!userSelected.isEmpty()) {
            userSelected.clear()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onChooseAll() {
        for (data in adapter.data) {
            // The contains check prevents duplicates when some rows were already selected before
            // choosing all.
            if (!userSelected.contains(data)) {
                userSelected.add(data)
            }
        }
        adapter.notifyDataSetChanged()
        updateChooseText(!userSelected.isEmpty())
    }

    override fun isSelectedAll(): Boolean {
        // Everything is treated as selected when the selection count equals the row count.
        return adapter.data.size == userSelected.size
    }

    override fun onDelete() {
        if (!userSelected.isEmpty()) {
            val builder = StringBuilder()
            // Joins the selected ids with commas and no trailing comma. For example, ids 12, 34
            // and 56 become "12,34,56".
            for ((index, data) in userSelected.withIndex()) {
                builder.append(data.movie_id)
                if (index < userSelected.size - 1) {
                    builder.append(",")
                }
            }
            val deleteIds = builder.toString()
            //删除列表中所选的内容
            removeMovie(deleteIds)
        }
    }

    private fun removeMovie(movieIdListStr: String) {
        if (TextUtils.isEmpty(movieIdListStr)) {
            return
        }
        //删除电影
        MovieStatusManager.deleteCollectMovie(movieIdListStr) { isSucceed: Boolean ->
            if (isSucceed) {
                // Selected rows leave the list only when the delete succeeds. Either way, the
                // selection is cleared and the adapter leaves edit mode.
                for (data in userSelected) {
                    adapter.data.remove(data)
                }
            }
            if (!userSelected.isEmpty()) {
                userSelected.clear()
            }
            resetToolbar(!userSelected.isEmpty())
            adapter.isEditMode = false
            adapter.notifyDataSetChanged()
            adapter?.let {
                // If deleting emptied the loaded rows, page 1 is fetched again, which may bring
                // more rows or show the empty state.
                if (it.data.isEmpty()) {// 列表为空了～ 需要刷新一下界面
                    page_num = 1
                    refreshList()
                }
            }
        }
    }

    /**
     * Clears the selection but does not change the adapter's edit mode here.
     */
    override fun onCancel() {
        userSelected.clear()
        adapter.notifyDataSetChanged()
        updateChooseText(!userSelected.isEmpty())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not call onResume, so the manager-button call from
        // onResume is repeated here.
        if (isVisible) {
            showManagerBtnFragment(false)
        }
    }

    override fun retry() {
        // With an activity but no network, the retry view stays and a toast is shown. Otherwise
        // the base reload runs.
        if (activity != null && !NetworkUtils.isNetworkConnected(activity)) {
            stateView.showRetry()
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        } else reloadInitData()
    }

    override fun clearAllData() {}
}
