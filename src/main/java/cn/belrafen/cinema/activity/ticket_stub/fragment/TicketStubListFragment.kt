/*
 * Shows one kind of ticket stub in a three-column grid, loaded from the server page by page.
 * initView reads the kind from the arguments, builds and caches the matching adapter, and wires up
 * load-more and item clicks. initData resets to page 1 and calls requestList. Each response
 * replaces the data on page 1 or appends it on later pages, and switches the state view between
 * loading, empty or error, and normal. mPageNum advances only when a page returns items, so a
 * failed request repeats the same page.
 */
package cn.belrafen.cinema.activity.ticket_stub.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.ticket_stub.adapter.TicketStubAdapter
import cn.belrafen.cinema.activity.ticket_stub.adapter.TicketStubFilmFestivalAdapter
import cn.belrafen.cinema.activity.ticket_stub.adapter.TicketStubVodAdapter
import cn.belrafen.cinema.activity.ticket_stub.enum_.TicketStubListType
import cn.belrafen.cinema.activity.ticket_stub.widget.TicketStubListEmptyView
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.ticket.TicketStubPositionEntity
import cn.belrafen.cinema.imagepicker.view.GridSpacingItemDecoration
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.ticket_stub.TicketStubLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

/**
 * 描述：电影票根列表
 */
class TicketStubListFragment : BaseFragment2() {

    private val TAG: String = TicketStubListFragment::class.java.simpleName;

    /** 列表适配器 */
    private var mAdapter: BaseQuickAdapter<TicketStubPositionEntity.TicketStubInfoBean, *>? = null;
    /** 列表 **/
    private var mListView: RecyclerView? = null;
    /** 刷新 **/
    private var mRefreshView: SmartRefreshLayout? = null;

    /**
     * 空的状态列表
     */
    private val mEmptyListView: TicketStubListEmptyView by lazy { TicketStubListEmptyView(requireContext()) }

    /** 页码 **/
    private var mPageNum: Int = 1;
    /** 每页数量 **/
    private val mPageSize: Int = 30;

    /** 每一项的宽度根据屏幕的宽度计算，一行3个 **/
    private val itemWidth = (ScreenUtils.getScreenWidth(PumpkinApplication.getInstance()) - getDp(12) * 2 - getDp(10) * 2) / 3f;
    /** 高度按宽度的比例计算 */
    private val itemHeight = itemWidth * 1.81f;

    /** 类型 **/
    private var type: TicketStubListType = TicketStubListType.TYPE_WATCH_FILM;

    /**
     * Creates the adapter on the first call, chosen by type, and returns that same instance
     * afterwards. A later change to type never swaps it, so type must be set before the first
     * call.
     */
    private fun getTypeAdapter(): BaseQuickAdapter<TicketStubPositionEntity.TicketStubInfoBean, *> {
        if (mAdapter != null) return mAdapter!!;
        mAdapter = when (type) {
            TicketStubListType.TYPE_WATCH_FILM -> TicketStubAdapter(itemWidth, itemHeight);
            TicketStubListType.TYPE_VOD -> TicketStubVodAdapter(itemWidth, itemHeight);
            TicketStubListType.TYPE_FILM_FESTIVAL -> TicketStubFilmFestivalAdapter(itemWidth, itemHeight);
        }

        return mAdapter!!;
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ticket_stub_list;
    }

    /**
     * Only the first page shows the full loading state. Later pages rely on the refresh layout's
     * load-more indicator, which both callbacks finish.
     */
    private fun requestList() {
        if (mPageNum == 1) mRefreshView?.let { StateView.with(it).showLoadingState() };
        // The user id is sent as a string. mPageNum is not changed here, only in onSuccess.
        getApiServiceInstance().getByUserIdPositionList(mPageNum, mPageSize, type.value, UserInfoGlobal.getInstance().getUserId().toString()).enqueue(object : BaseRetrofitCallBack<TicketStubPositionEntity>() {
            override fun onSuccess(call: Call<TicketStubPositionEntity>, response: Response<TicketStubPositionEntity>, entity: TicketStubPositionEntity) {
                mRefreshView?.finishLoadMore();

                // Replacing on page 1 drops any earlier items after initData resets the page;
                // later pages append.
                if (mPageNum == 1) {
                    getTypeAdapter().setNewData(entity.data);
                } else {
                    getTypeAdapter().addData(entity.data);
                }

                // Empty first page: if no error view is set yet, mEmptyListView is installed as
                // the error view, otherwise the existing one is shown. Exceptions from StateView
                // are caught and ignored, which leaves the current state on screen.
                if (mPageNum == 1 && entity.data.isEmpty()) {
                    mRefreshView?.let {
                        try {
                            if (StateView.with(it).getStateErrorView() == null) {
                                StateView.with(it).showErrorState(mEmptyListView);
                            } else {
                                StateView.with(it).showErrorState();
                            }
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    mRefreshView?.let { StateView.with(it).showNormalState(); }
                }

                // An empty page of any number turns off load-more for good. For example, if page 3
                // returns nothing, mPageNum stays 3 and no further request is made. A non-empty
                // page shorter than 30 still advances the page, so one more request follows before
                // paging stops.
                if (entity.data.isEmpty()) {
                    mRefreshView?.setEnableLoadMore(false);
                } else {
                    mPageNum += 1;
                }
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TicketStubPositionEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                mRefreshView?.finishLoadMore();
                // A failed later page keeps the items already loaded. Only a failed first page
                // shows the error state.
                if (mPageNum == 1) mRefreshView?.let { StateView.with(it).showErrorState(); }
            }
        })
    }

    override fun initData() {
        // Page 1 makes the next response replace the list rather than append to it.
        mPageNum = 1;
        requestList();
    }

    override fun retry() {
    }

    override fun initView(view: View?) {
        // A missing or null "type" argument falls back to TYPE_WATCH_FILM. This must happen before
        // getTypeAdapter below, which fixes the adapter's kind.
        type = arguments?.getSerializable("type") as TicketStubListType? ?: TicketStubListType.TYPE_WATCH_FILM;

        mRefreshView = view?.findViewById(R.id.fragment_ticket_stub_list_refresh);

        mListView = view?.findViewById(R.id.fragment_ticket_stub_list_list);
        mListView?.let {
            it.setHasFixedSize(true);
            // Three columns match the one-third itemWidth that every adapter receives.
            it.layoutManager = GridLayoutManager(it.context, 3);
            it.addItemDecoration(GridSpacingItemDecoration(3, getDp(10), false));
            it.adapter = getTypeAdapter();
        }

        //默认显示出来错误的状态
        mRefreshView?.let { StateView.with(it).showErrorState(mEmptyListView) }

        // Load-more requests the current mPageNum, which onSuccess has already advanced past the
        // last page that returned items.
        mRefreshView?.setOnLoadMoreListener { requestList() }

        getTypeAdapter().setOnItemClickListener { _, _, position ->
            if(!NetworkUtil.isConnectNetwork(context)){
                ToastUtil.showToast(R.string.net_error_check_net);
            }else {
                val bean = getTypeAdapter().data?.get(position);

                // A missing stub number or movie id becomes an empty string, so logging and
                // navigation still run.
                val ticketStubNo = bean?.ticket_stub?.ticket_stub_no?.toString() ?: "";
                val movieId = bean?.movie_info?.movie_id?.toString() ?: "";
                // This local shadows the type field and holds its string value for the log call.
                val type = type.value;

                TicketStubLogManager.ticketStubClickToCommemorativeTicket(ticketStubNo, type, movieId);

                // A missing position is passed as an empty string.
                IntentUtil.jumpMovieTicketStubsDetailActivity(requireContext(), movieId, bean?.ticket_stub?.position
                        ?: "");
            }
        }
    }

    override fun getStateViewRetryView(): View? {
        return null;
    }

    override fun onDestroy() {
        super.onDestroy()
        PkLog.d(TAG, "销毁了 TickeStubListFragment - 类型是:${type}");
    }
}
