/*
 * Shows the AI group list as a paged RecyclerView inside a SmartRefreshLayout, and links from the
 * title bar to the group chat list. initView finds the views and attaches the adapter.
 * initListener maps pull-to-refresh and load-more to requestGroupList on the view model. The
 * observers in initObserver apply the results to the adapter and the refresh layout. initData
 * starts the first load with autoRefresh, so it needs mRefreshLayout and its listener to be set
 * already; otherwise the null-safe calls do nothing.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiAssistantGroupListAdapter
import cn.belrafen.cinema.activity.aiAssistant.vm.AiAssistantGroupListViewModel
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.pumpkin_log.ai_group.AiGroupLogManager
import cn.belrafen.cinema.utils.IntentUtil

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

//AI 分组列表页：展示分组列表（下拉刷新、上拉加载），并可进入分组聊天列表
class AiAssistantGroupListActivity: PumpkinBaseActivityVM<AiAssistantGroupListViewModel>(R.layout.activity_ai_assistant_group_list),View.OnClickListener {

    private var mTitleBack : ImageView?=null
    private var mTitleChatListEntrance : ImageView?=null
    private var mListView : RecyclerView?=null
    /**
     * The adapter is created at construction with an empty list, so the observers can call
     * setNewData or addData without a null check.
     */
    private var mAdapter =  AiAssistantGroupListAdapter(mutableListOf())
    private var mRefreshLayout : SmartRefreshLayout?=null




    override fun initObserver() {
        super.initObserver()
        // The Pair holds the page number first and the list second; both the refresh and load-more
        // spinners are stopped, whichever one was running.
        mViewModel?.ldListData?.observe(this){
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
            //第一页替换数据，其余页追加
            val isFirstPage = it?.first
            // A null list becomes an empty one, so a null first page clears the adapter.
            val realList = it?.second?: mutableListOf()
            // Page 1 replaces the data and any other page appends it, e.g. first=1 shows only the
            // new items while first=2 adds them below; a null Pair gives a null page and appends
            // an empty list.
            if(isFirstPage==1){
                mAdapter.setNewData(realList)
            }else{
                mAdapter.addData(realList)
            }
        }
        // Any emission turns load-more off without looking at the value; only onRefresh turns it
        // back on.
        mViewModel?.ldLastPage?.observe(this){
            mRefreshLayout?.setEnableLoadMore(false)
        }
        // On error only the spinners stop; the rows already shown are kept.
        mViewModel?.ldRequestError?.observe(this){
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.finishLoadMore()
        }
    }

    override fun initData() {
        mRefreshLayout?.autoRefresh()
    }

    override fun initView() {
        mTitleBack = findView<ImageView>(R.id.activity_ai_assistant_group_list_title_back)
        mTitleChatListEntrance = findView<ImageView>(R.id.activity_ai_assistant_group_list_title_chat_list_entrance)
        mRefreshLayout = findView<SmartRefreshLayout>(R.id.activity_ai_assistant_group_list_refresh)
        mListView = findView<RecyclerView>(R.id.activity_ai_assistant_group_list_listview)
        mListView?.adapter = mAdapter
        mListView?.layoutManager = LinearLayoutManager(this)
        mTitleBack?.setOnClickListener(this)
        mTitleChatListEntrance?.setOnClickListener(this)
    }

    override fun initListener() {
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Load-more calls requestGroupList with its default argument, while refresh passes
                // true; the view model decides which page to fetch.
                mViewModel?.requestGroupList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Load-more is re-enabled here because ldLastPage may have disabled it during the
                // previous round of paging.
                mRefreshLayout?.setEnableLoadMore(true)
                mViewModel?.requestGroupList(true)
            }

        })
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.activity_ai_assistant_group_list_title_back->{
                finish()
            }
            R.id.activity_ai_assistant_group_list_title_chat_list_entrance->{
                // Opens the chat list, then records the jump through AiGroupLogManager.
                IntentUtil.jumpToAiAssistantGroupChatListActivity(this)
                AiGroupLogManager.jumpAiGroupListToAiGroupChatListPage()
            }
        }
    }
}
