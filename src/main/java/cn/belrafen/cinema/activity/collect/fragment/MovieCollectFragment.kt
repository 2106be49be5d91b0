package cn.belrafen.cinema.activity.collect.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.collect.adapter.MovieCollectAdapter2
import cn.belrafen.cinema.activity.collect.presenter.MovieCollectPresenterImpl
import cn.belrafen.cinema.activity.collect.view.MovieCollectView
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity
import cn.belrafen.cinema.entity.common.ResponseEntity
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.favorite.FavoriteEntity
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 我的收藏: the movies the user collected, page by page. A row opens the movie; its swipe menu
 * deletes it or writes a review; in edit mode rows are chosen and deleted together.
 */
class MovieCollectFragment : BaseChooseAllFragment<Favorite>(), OnRefreshLoadMoreListener, MovieCollectView {
    private lateinit var parentLayout: ConstraintLayout
    private lateinit var rv: RecyclerView
    private lateinit var smart: SmartRefreshLayout
    private lateinit var adapter: MovieCollectAdapter2
    private val presenter = MovieCollectPresenterImpl(this)

    private val pageSize = 30
    private var pageNum = 1

    override fun getLayoutId(): Int = R.layout.fragment_movie_collect_layout

    override fun getStateViewRetryView(): View = parentLayout

    override fun initData() {
        stateView?.setOnInflateListener { code: Int, view: View? ->
            if (code == 0) {
                view!!.findViewById<ImageView>(R.id.imageView).setImageResource(
                    if (NetworkUtil.isNetworkValidate(context)) R.drawable.icon_my_reserve_movie_empty else R.drawable.nonetwork_default
                )
                view.findViewById<TextView>(R.id.textView).setText(
                    if (NetworkUtil.isNetworkValidate(context)) R.string.no_collect_data else R.string.play_no_network
                )
            }
        }
    }

    override fun initView(view: View?) {
        parentLayout = view!!.findViewById(R.id.parent_layout)
        rv = view.findViewById(R.id.movie_collect_rv)
        smart = view.findViewById(R.id.movie_collect_smart)
        adapter = MovieCollectAdapter2(R.layout.item_movie_historyandcollect)
        adapter.userSelectedList = userSelected
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.setOnItemChildClickListener { _, clicked, position ->
            val movie = adapter.data.getOrNull(position) ?: return@setOnItemChildClickListener
            when (clicked.id) {
                R.id.ll_content -> if (isEditMode) {
                    if (!userSelected.remove(movie)) userSelected.add(movie)
                    adapter.notifyItemChanged(position)
                    updateChooseText(userSelected.isNotEmpty())
                } else {
                    VCLogGlobal.getInstance().setActionLog("T1", "" + movie.movie_id, movie.movie_index)
                    startActivity(Intent(activity, MovieDetailAndCommentActivity::class.java)
                        .putExtra("MOVIE_ID", movie.movie_id)
                        .putExtra("MOVIE_TYPE", movie.movie_type)
                        .putExtra("CATEGORY_ID", "-27")
                        .putExtra("MOVIE_POSITION", movie.movie_index))
                }
                R.id.txt_delete -> {
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000)
                        return@setOnItemChildClickListener
                    }
                    VCLogGlobal.getInstance().setActionLog("T4")
                    presenter.deleteSingleCollectData(movie.movie_id)
                }
                R.id.txt_write_comment -> {
                    VCLogGlobal.getInstance().setActionLog("Y5|" + movie.movie_id)
                    IntentUtil.jumpToIssueCommentActivity(requireActivity(), movie.movie_id, true, null)
                }
            }
        }
        smart.setOnRefreshLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        refreshList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        pageNum++
        presenter.loadCollectList(pageNum, pageSize)
    }

    override fun onResume() {
        super.onResume()
        refreshList()
        showManagerBtnFragment(false)
    }

    fun refreshList() {
        pageNum = 1
        presenter.loadCollectList(pageNum, pageSize)
    }

    override fun getMovieCollectData(resultEntity: FavoriteEntity?) {
        dismissProgress()
        val list = resultEntity?.data ?: emptyList()
        if (pageNum == 1) {
            adapter.data.clear()
        }
        adapter.addData(list)
        adapter.notifyDataSetChanged()
        smart.finishRefresh()
        smart.finishLoadMore()
        smart.setEnableLoadMore(resultEntity?.next_page == true)
        if (adapter.data.isEmpty()) stateView.showEmpty() else stateView.showContent()
        showManagerBtnFragment(adapter.data.isNotEmpty())
    }

    override fun deleteSingleCollectData(movieId: Int, resultEntity: ResponseEntity?) {
        val index = adapter.data.indexOfFirst { it.movie_id == movieId }
        if (index >= 0) adapter.remove(index)
        if (adapter.data.isEmpty()) refreshList()
    }

    override fun deleteAllCollectData(resultEntity: ResponseEntity?) {
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        stateView.showEmpty()
    }

    override fun loadError() {
        dismissProgress()
        if (pageNum > 1) pageNum--
        smart.finishRefresh()
        smart.finishLoadMore()
        if (adapter.data.isEmpty()) stateView.showRetry()
    }

    override fun getCollectDataFailed() {
        loadError()
    }

    override fun onEditMode(isEditable: Boolean, byUser: Boolean) {
        adapter.isEditMode = isEditable
        smart.setEnableRefresh(!isEditable)
        userSelected.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onChooseAll() {
        for (data in adapter.data) {
            if (!userSelected.contains(data)) userSelected.add(data)
        }
        adapter.notifyDataSetChanged()
        updateChooseText(userSelected.isNotEmpty())
    }

    override fun isSelectedAll(): Boolean = adapter.data.size == userSelected.size

    /**
     * Deletes the chosen movies (their ids joined by commas).
     */
    override fun onDelete() {
        if (userSelected.isEmpty()) return
        val ids = userSelected.joinToString(",") { it.movie_id.toString() }
        if (TextUtils.isEmpty(ids)) return
        MovieStatusManager.deleteCollectMovie(ids) { isSucceed: Boolean ->
            if (isSucceed) adapter.data.removeAll(userSelected)
            userSelected.clear()
            resetToolbar(false)
            adapter.isEditMode = false
            adapter.notifyDataSetChanged()
            if (adapter.data.isEmpty()) refreshList()
        }
    }

    override fun clearAllData() {
        presenter.deleteAllCollectData()
    }

    override fun onCancel() {
        userSelected.clear()
        adapter.notifyDataSetChanged()
        updateChooseText(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isVisible) showManagerBtnFragment(adapter.data.isNotEmpty())
    }

    override fun retry() {
        if (activity != null && !NetworkUtils.isNetworkConnected(activity)) {
            stateView.showRetry()
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        } else reloadInitData()
    }
}
