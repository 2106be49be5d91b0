/*
 * Provides the paging, pull-to-refresh, load-more and empty or retry screens shared by liked-movie
 * list fragments. A subclass supplies the adapter and the loading calls, then reports each result
 * through onLoadComplete, netError or onLoadFailed. These end the SmartRefreshLayout refresh or
 * load and switch OldStateView between content, empty and retry. Setup runs in order: onCreateView
 * injects stateView, and onViewCreated wires the refresh listeners, binds the adapter and calls
 * loadData. baseAdapter() is called many times, so it must return the same instance on every call.
 */
package cn.belrafen.cinema.user.activity.like

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.collect.IFragmentOperateCallback
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.stateview.OldStateView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * 喜欢影片列表的基础fragment，处理刷新、加载更多和空界面
 */
abstract class BaseMovieLikeFragment<T, VH : BaseViewHolder> : Fragment(), IFragmentOperateCallback {

    /**
     * Refresh resets the page counter to 1 and nextPage raises it before each load-more, so the
     * first load-more after a refresh asks for page 2.
     */
    var startPage = 1

    var pageSize = 30

    lateinit var stateView: OldStateView
    lateinit var srfLayout: SmartRefreshLayout
    private lateinit var rvList: RecyclerView
    val userSelectedList: MutableList<T> = ArrayList()
    /**
     * Set in onAttach only when the host context implements IFragmentOperateCallback; otherwise it
     * stays null.
     */
    var callback: IFragmentOperateCallback? = null

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 重试
     */
    abstract fun onRetry()

    /**
     * 获取baseAdapter
     */
    abstract fun baseAdapter(): BaseQuickAdapter<T, VH>

    /**
     * 刷新方法
     */
    abstract fun onRefreshLoadData(currentPage: Int)

    /**
     * 加载更多的方法
     */
    public abstract fun onLoadMore(pageMarker: String?, nextPage: Int)

    /**
     * 获取空界面的贴图
     */
    val emptyViewRes: Int
        get() = R.drawable.img_default_movie_like_bg

    /**
     * 获取空界面的文案
     */
    val emptyViewTip: Int
        get() = R.string.no_movie_like_text

   open  override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IFragmentOperateCallback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_base_movie_like, container, false)
        // stateView is injected here, before onViewCreated installs its listeners.
        stateView = OldStateView.inject(rootView)
        return rootView
    }

    open override fun onResume() {
        super.onResume()
        // Re-checks the host's edit button each time the fragment resumes.
        resetStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        srfLayout = view.findViewById<SmartRefreshLayout>(R.id.srf_layout).apply {
            // Load-more passes an empty page marker and the incremented page number.
            setOnLoadMoreListener { refreshLayout ->
                onLoadMore("", nextPage())
            }
            setOnRefreshListener {
                // Refresh clears the no-more-data flag and restarts paging at page 1.
                srfLayout.setNoMoreData(false)
                startPage = 1
                onRefreshLoadData(1)
            }
        }
        rvList = view.findViewById(R.id.rv_list)
        rvList.adapter = baseAdapter()
        baseAdapter().bindToRecyclerView(rvList)
        // The state view hooks are installed before loadData, so the first result can already show
        // the custom empty screen.
        setStateView()
        //加载数据
        loadData()
    }

    /**
     * 自定义空界面
     */
    private fun setStateView(){
        stateView.setOnRetryClickListener(object : OldStateView.OnRetryClickListener {
            override fun onRetryClick() {
                onRetry()
            }

            override fun onLoadingAtFrontRetry() {
            }
        })
        // Inflation type 0 is treated as the empty screen and gets this class's image and text.
        stateView.setOnInflateListener { viewType, inflated ->
            if (viewType == 0) {
                //空界面
                val imageView = inflated.findViewById<ImageView>(R.id.imageView)
                imageView.setImageResource(emptyViewRes)
                val textView = inflated.findViewById<TextView>(R.id.textView)
                textView.text = stateView.resources.getString(emptyViewTip)
            }
        }
    }

    /**
     * 根据列表是否有数据，更新编辑按钮状态
     */
    fun resetStatus() {
        // requireActivity throws when the fragment is not attached, so these methods return early
        // when called late.
        if (!isAdded) {
            return
        }
        // Edit is enabled only while the adapter holds data.
        if (requireActivity() is MovieLikeActivity) {
            (requireActivity() as MovieLikeActivity).setEditTextEnable(baseAdapter().data.isNotEmpty())
        }
    }

    /**
     * 获取下一页
     */
    fun nextPage(): Int {
        // The pre-increment changes startPage: from 1 this returns 2, and each further call moves
        // ahead one more page.
        return ++startPage
    }

    /**
     * 切换全选和取消全选状态
     */
    fun updateChooseText(isChooseAll: Boolean) {
        if (!isAdded) {
            return
        }
        (requireActivity() as MovieLikeActivity).setChooseAllText(isChooseAll, userSelectedList.isNotEmpty())
    }

    /**
     * 显示加载数据的弹窗
     */
    fun showProgress() {
        if (!isAdded) {
            return
        }
        if (requireActivity() is PumpkinBaseActivity) {
            (requireActivity() as PumpkinBaseActivity).showProgressDialog(requireContext())
        }
    }

    /**
     * 加载完成
     * @param dataList 加载的数据
     * @param hasNextPage 是否有下一页
     * @param currentPageMarker 当前页标记
     */
    fun onLoadComplete(dataList: MutableList<T>?, hasNextPage: Boolean, currentPageMarker: String?) {
        if (!isAdded) {
            return
        }
        // A refresh result, or any result while the list is still empty, replaces the list. A null
        // or empty result clears the list and shows the empty screen.
        if (srfLayout.state == RefreshState.Refreshing || baseAdapter().data.isEmpty()) {
            if (dataList == null || dataList.isEmpty()) {
                //空数据
                if (baseAdapter().data.isNotEmpty()) {
                    //如果当前数据不为空，清空全部数据
                    val size = baseAdapter().data.size
                    baseAdapter().data.clear()
                    baseAdapter().notifyItemRangeRemoved(0, size)
                }
                stateView.showEmpty()
            } else {
                //显示数据
                stateView.showContent()
                baseAdapter().setNewData(dataList)
            }
            srfLayout.finishRefresh()
        }
        // While load-more is running the new rows are appended; a null list appends nothing but
        // still ends the load.
        if (srfLayout.isLoading) {
            //加载更多
            if (dataList != null) {
                baseAdapter().addData(dataList)
            }
            srfLayout.finishLoadMore()
        }
        // Runs for every result, so hasNextPage set to false stops further load-more.
        srfLayout.setNoMoreData(!hasNextPage)
    }

    /**
     * 网络请求错误
     */
    fun netError() {
        if (!isAdded) {
            return
        }
        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
        // With no rows the retry screen appears; with rows present they stay, and only a toast is
        // shown.
        if (baseAdapter().data.isEmpty()) {
            stateView.showRetry()
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 0)
        }
        // Ends whichever indicator is running; in any other state nothing is finished.
        if (srfLayout.state == RefreshState.Refreshing) {
            srfLayout.finishRefresh()
        } else if (srfLayout.state == RefreshState.Loading) {
            srfLayout.finishLoadMore()
        }
    }

    /**
     * 加载失败
     */
    fun onLoadFailed() {
        // Unlike netError, this changes neither the list nor the state view.
        if (!isAdded) {
            return
        }
        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
        if (srfLayout.state == RefreshState.Refreshing) {
            srfLayout.finishRefresh()
        } else if (srfLayout.state == RefreshState.Loading) {
            srfLayout.finishLoadMore()
        }
    }

    /**
     * 关闭加载界面
     */
    fun dismissProgress() {
        if (!isAdded) {
            return
        }
        if (requireActivity() is PumpkinBaseActivity) {
            (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
        }
    }
}
