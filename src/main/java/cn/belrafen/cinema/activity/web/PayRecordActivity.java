/*
 * Lists the user's payment records in a paged RecyclerView with pull-to-refresh and load-more.
 * Pages of 30 come from RequestManager.get_pay_record; onResume, pull-to-refresh and retry set
 * page to 0 and reload, while load-more increments page first. A page shorter than 30 turns
 * load-more off until a later reset turns it back on, and a failed load-more steps page back so
 * the same page is asked for next time.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.activity.web.adapter.PayRecordAdapter;
import cn.belrafen.cinema.entity.RecordListResponseEntity;
import cn.belrafen.cinema.network.NormalCallBack;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 交易记录activity
 */
public class PayRecordActivity extends BaseTitleRecyclerViewActivity
{
    /**
     * 适配器
     */
    PayRecordAdapter adapter;

    /**
     * The progress dialog shows only for the first page and only when connected; page == 0 tells
     * the adapter to replace the list rather than append to it.
     */
    final void getData()
    {
        if (page == 0 && NetworkUtil.isConnectNetwork(this))
            showProgressDialog(this);
        RequestManager.get_pay_record(page, 30, new NormalCallBack<RecordListResponseEntity>()
        {
            @Override
            public void onSuccess(String message, RecordListResponseEntity response)
            {
                dismissProgressDialog();

                stopRefresh();

                // For example, page 0 returning 30 items replaces the list and leaves load-more
                // on; page 1 returning 12 appends them and then turns load-more off.
                adapter.add_list(response.list, page == 0);

                /**
                 * 如果没有更多数据，下拉不加载
                 */
                if (response.list.size() < 30)
                    refresh_layout.setEnableLoadMore(false);
            }

            @Override
            public void onFail()
            {
                dismissProgressDialog();
                stopRefresh();
                // The adapter gets null together with the replace flag that page 0 sets.
                adapter.add_list(null, page == 0);
                // Undoes the increment from onLoadMore: a failed request for page 2 sets page back
                // to 1, so the next load-more asks for page 2 again.
                if (page > 0)
                    page--;
            }
        });
    }

    @Override
    public void initData()
    {
        super.initData();

        // onResume and the refresh listener read adapter.getData(), so the adapter must be set
        // before either runs.
        adapter = new PayRecordAdapter(R.layout.item_pay_record);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView()
    {
        super.initView();

        /**
         * 设置标题文字
         */
        setTitle(R.string.transaction_record);
        setRightText(R.string.payrecord_righttext);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {

                // Load-more is turned back on only when records are already shown; with an empty
                // list it keeps its current setting.
                if (adapter.getData().size() != 0)
                {
                    refresh_layout.setEnableLoadMore(true);
                }
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        VCLogGlobal.getInstance().setActionLog("Y0");
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (adapter.getData().size() != 0)
        {
            refresh_layout.setEnableLoadMore(true);
        }
        page = 0;
        getData();
    }

    @Override
    protected boolean isNeedRetryLoading()
    {
        return true;
    }

    @Override
    protected boolean isNeedProjectScreenDoingBtn()
    {
        return false;
    }

    /**
     * 重写右点击事件
     */
    @Override
    protected void onRightClick()
    {
        super.onRightClick();

        /**
         * 跳转关于我们
         */
        aboutMe(false);
        VCLogGlobal.getInstance().setActionLog("U9");
    }

    @Override
    protected void retry()
    {

        /**
         * 请求网络数据
         */
        page = 0;
        // Retry reloads from the first page, so the adapter is asked to replace the list.
        getData();
    }

    @Override
    protected int getEmptyViewRes()
    {
        return R.drawable.not_have_payrecord;
    }

    @Override
    protected int getEmptyViewTip()
    {
        return R.string.not_have_payrecord;
    }
}
