/*
 * Shows a ranking page where each row is a category with a title, its movies numbered by sort and
 * a cover. initData checks the network, opens a progress dialog and asks the presenter for the
 * list. The presenter answers through loadMovieTopListResult, which refills contentList and
 * refreshes the adapter, or shows retry on network failure. While isLoad is true, the list is
 * requested again on resume and when the page becomes visible.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.search.presenter.ChildPresenterImpl
import cn.belrafen.cinema.activity.search.presenter.IChildPresenter
import cn.belrafen.cinema.activity.search.view.IChildSearchView
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.MovieTopDescResult
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.entity.search.SearchIconResult
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration

class TopListFragment : BaseFragment2(), IChildSearchView {
    private lateinit var mrlRootView: RelativeLayout
    private var recyclerView: RecyclerView? = null
    private var adapter: TopListAdapter? = null

    /**
     * Built with this fragment as its view, so the list result comes back through
     * loadMovieTopListResult.
     */
    private val presenter: IChildPresenter = ChildPresenterImpl(this)
    /**
     * Given to the adapter by setNewData in initView. Results are copied into this same list
     * rather than replacing it.
     */
    private val contentList: ArrayList<SearchBroadListResult.ContentEntity> = ArrayList()

    /**
     * 榜单
     * 请求数据
     */
    private fun requestMovieTopList() {
        // Sends the request only, without the network check or progress dialog of initData.
        presenter.loadMovieTopList()
    }

    override fun initData() {
        // Offline, only the retry view is shown and nothing is requested. retry() comes back
        // through here.
        if (!NetworkUtils.isNetworkConnected(context)) {
            stateView.showRetry()
            return
        }
        showProgressDialog(context)
        requestMovieTopList()
    }

    override fun initView(view: View) {
        mrlRootView = view.findViewById(R.id.frg_top_list_rl_root)
        val rvListContainer: RecyclerView = view.findViewById(R.id.frg_top_list_rv_list)
        rvListContainer.layoutManager = LinearLayoutManager(rvListContainer.getContext())
        // Adds a transparent divider of width 14 on the one side flagged true, spacing the rows
        // apart.
        rvListContainer.addItemDecoration(object : Y_DividerItemDecoration(rvListContainer.getContext(), 14, ContextCompat.getColor(rvListContainer.getContext(), R.color.transparency)) {
            override fun getItemSidesIsHaveOffsets(itemPosition: Int): BooleanArray {
                return booleanArrayOf(false, true, false, false)
            }
        })
        //适配器
        adapter = TopListAdapter()
        adapter?.setNewData(contentList)
        adapter?.setOnItemClickListener(TopListItemClickListener(rvListContainer, this))
        rvListContainer.adapter = adapter
        recyclerView = rvListContainer
    }

    override fun loadChannelsResult(result: SearchCallback<ChannelOnlineListEntity>) {
    }

    override fun loadSearchIconResult(result: SearchCallback<SearchIconResult>) {
    }

    override fun loadMovieTopListResult(result: SearchCallback<SearchBroadListResult>) {
        //关闭加载框
        dismissProgressDialog()
        if (result.isSuccessful()) {
            val broadListResult: SearchBroadListResult = result.t
            val content = broadListResult.content
            // An empty content keeps the previous rows, but the adapter is still notified and the
            // content view shown.
            if (!content.isEmpty()) {
                contentList.clear()
                contentList.addAll(content)
            }
            adapter?.notifyDataSetChanged()
            stateView?.showContent()
            dismissProgressDialog()
        } else {
            //只有网络请求失败，才显示全局失败页面
            if (result.isNetworkFailed()) {
                stateView?.showRetry()
            }
            // Every failure toasts result.msg. A failure other than a network failure leaves the
            // state view unchanged.
            ToastUtil.showToast(result.msg, 3000)
        }
    }

    override fun loadMovieTopDescResult(result: SearchCallback<MovieTopDescResult>) {
    }

    override fun onResume() {
        super.onResume()
        if (isLoad) {
            requestMovieTopList()
        }
    }

    override fun retry() {
        initData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Computed before super.setUserVisibleHint, so it uses the flags as they were before the
        // base class handles the new visibility.
        val isRefresh = isLoad && isInit && isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
        if (isRefresh) {
            requestMovieTopList()
        }
    }

    /**
     * 获取StateViewLayout显示的布局
     */
    override fun getStateViewRetryView(): RelativeLayout = mrlRootView

    override fun getLayoutId(): Int = R.layout.frg_top_list_layout

    //内部类
    class TopListAdapter() : BaseQuickAdapter<SearchBroadListResult.ContentEntity, TopListViewHolder>(R.layout.item_frg_top_list_layout) {

        /**
         * Movie lines sit in llContainer from child 1 onward, and child 0 is never touched.
         * Recycled rows reuse their lines, so n movies need n+1 children.
         */
        override fun convert(
            helper: TopListViewHolder,
            item: SearchBroadListResult.ContentEntity
        ) {
            helper.setText(R.id.item_frg_top_list_title, item.name)
            //容器布局
            val llContainer: LinearLayout = helper.getView(R.id.item_frg_top_list_container)
            val movieList = item.movie_list
            // Trims lines left from a recycled row. For example, with 2 movies and 5 children,
            // removeViews(3, 2) leaves children 0 to 2.
            if (llContainer.childCount > movieList.size + 1) {
                llContainer.removeViews(movieList.size + 1, llContainer.childCount - movieList.size - 1)
            }
            // Sorts item.movie_list in place by ascending sort, so both the numbering and
            // CoverLoadRunnable's first entry follow that order.
            if (!movieList.isEmpty()) {
                //排序一下
                movieList.sortWith(MovieSortComparator)
                //说明TextView已经创建过了
                if (llContainer.childCount > 1) {
                    // After trimming, the existing lines are relabelled and the loop below appends
                    // the rest. For example, with 4 movies and 3 children, views 1 and 2 show "1."
                    // and "2.", then "3." and "4." are added.
                    var j = 1
                    for (i in 1 until llContainer.childCount) {
                        val tvIndex: TextView = llContainer.getChildAt(i) as TextView
                        val movieListEntity=movieList[j - 1]
                        tvIndex.setText(j.toString() + "." + movieListEntity.movie_name)
                        j++
                    }
                    while (j <= movieList.size) {
                        val tvIndex: TextView = createTextView(helper.itemView.context)
                        tvIndex.setText(j.toString() + "." + movieList[j - 1].movie_name)
                        llContainer.addView(tvIndex)
                        j++
                    }
                } else {
                    // First bind of this container creates one line per movie, numbered from 1.
                    movieList.forEachIndexed{ i: Int, movieListEntity: SearchBroadListResult.ContentEntity.Movie_listEntity ->
                        val tvIndex: TextView = createTextView(helper.itemView.context)
                        val movieListEntity=movieList[i]
                        tvIndex.setText((i+1).toString() + "." + movieListEntity.movie_name)
                        llContainer.addView(tvIndex)
                    }
                }
            }
            //封面
            val imageView: ImageView = helper.getView(R.id.item_frg_top_list_img_cover)
            // Posted, so the size is read when the queue runs it, after the sort above.
            imageView.post( CoverLoadRunnable(imageView, item))
        }

        //创建一个TextView
        private fun createTextView(context: Context): TextView {
            // Creates a single-line grey 12sp label, ellipsized at the end, with a 10dp top margin
            // converted to pixels.
            val tvIndex = TextView(context)
            tvIndex.setTextColor(ContextCompat.getColor(context, R.color.color_9f9f9f))
            tvIndex.textSize = 12f
            tvIndex.isSingleLine = true
            tvIndex.ellipsize = TextUtils.TruncateAt.END
            val lp =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            lp.topMargin = ResolutionUtil.dp2px(context, 10f)
            tvIndex.layoutParams = lp
            return tvIndex
        }

    }

    class TopListViewHolder(view: View) : BaseViewHolder(view)

}
