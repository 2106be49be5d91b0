/*
 * Shows the signed-in user's recent halls as a paged, pull-to-refresh list, plus an optional
 * wallet balance panel. Each time the screen resumes, it asks the server whether the wallet is
 * shown, saves that answer in SPUtils, and then reloads page one of the list. `getRecentData` and
 * `getWalletData` fill the views from their callbacks, sharing `page_num`, `adapter` and
 * `footerView` with the refresh and load-more listeners. `onCreate` must run `initView` before any
 * request, because every callback writes to the lateinit views.
 */
package cn.belrafen.cinema.activity.search

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.welrafen.view.DispatchTouchRecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.IsShowWalletEntity
import cn.belrafen.cinema.entity.RecentChannelEntity
import cn.belrafen.cinema.entity.WalletInfoEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.common.view.library.clip.util.ImageTools
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * Handles its own clicks for the back button, the history button, the withdraw button and the
 * wallet info icon through `onClick`.
 */
class MineHallActivity : PumpkinBaseActivity(), View.OnClickListener{
    lateinit var img_left: ImageView
    lateinit var text_title: TextView
    lateinit var txt_right: TextView
    lateinit var tv_get_money: TextView
    lateinit var mine_hall_recycler: DispatchTouchRecyclerView
    lateinit var refresh_layout: SmartRefreshLayout
    lateinit var rl_wallet_info: RelativeLayout
    lateinit var tv_my_wallet_num: TextView
    lateinit var rl_hall_empty_view: View
    lateinit var iv_my_wallet_info: View
    /**
     * Stays null until `initView` runs, so the `?.` calls before that point do nothing.
     */
    var adapter: MineHallAdapter? = null
    /**
     * One-based page index; load-more raises it before a request, and a failed request lowers it
     * again.
     */
    var page_num: Int = 1
    var page_size: Int = 10
    /**
     * Note row added under the list once no next page remains; it is removed again before each
     * reload from page one.
     */
    lateinit var footerView: TextView

    var listener: MineHallAdapter.OnMineHallItemClickListener = object : MineHallAdapter.OnMineHallItemClickListener{

        override fun itemClick(channelId: String, type: String) {
            // The network check comes first, so a tap while offline only shows a toast and never
            // opens a screen.
            if(!NetworkUtil.isNetworkValidate(this@MineHallActivity)){
                ToastUtil.showToast(R.string.play_no_network,2000)
                return
            }

            // Only items of type "LIVE" open a screen; every other type is ignored.
            if ("LIVE"==type){
                IntentUtil.jumpPrivateLiveActivity(this@MineHallActivity, channelId,"-105")
            }
        }

    }

    /**
     * Runs on every resume: it shows the progress dialog, decides wallet visibility, then reloads
     * the list from page one.
     */
    private fun initData() {
        showProgressDialog(this@MineHallActivity)
        RequestManager.isShowMyWallet(object : ObserverCallback<IsShowWalletEntity>() {
            override fun onSuccess(t: IsShowWalletEntity?) {
                // Also false when `t` or its content is null, so a missing answer hides the
                // wallet.
                if (t?.content.equals("1")){
                    SPUtils.getInstance().saveBoolean("IS_WALLET_SHOW",true)
                    rl_wallet_info.visibility = View.VISIBLE
                    adapter?.isShowMoneyInfo = true
                    getWalletData()
                }else{
                    SPUtils.getInstance().saveBoolean("IS_WALLET_SHOW",false)
                    adapter?.isShowMoneyInfo = false
                    rl_wallet_info.visibility = View.GONE
                }
                // The footer is cleared and the page reset before the reload, so the note is added
                // back only if the new first page ends the list.
                adapter?.removeFooterView(footerView)
                page_num = 1
                getRecentData()
            }

            // The dialog is dismissed here because `getRecentData`, which normally closes it, is
            // never called on failure.
            override fun onFailed(message: String?) {
                dismissProgressDialog()
            }

            override fun onNetError(message: String?) {
                super.onNetError(message)
                dismissProgressDialog()
            }

        })
    }

    private fun initView() {
        img_left = findViewById(R.id.left_button)
        text_title = findViewById(R.id.top_title_content)
        txt_right = findViewById(R.id.txt_right)
        tv_get_money = findViewById(R.id.tv_get_money)
        rl_wallet_info = findViewById(R.id.rl_wallet_info)
        tv_my_wallet_num = findViewById(R.id.tv_my_wallet_num)
        rl_hall_empty_view = findViewById(R.id.rl_hall_empty_view)
        iv_my_wallet_info = findViewById(R.id.iv_my_wallet_info)

        img_left.visibility = View.VISIBLE
        text_title.text = "我的厅"
        txt_right.text = "创建历史"
        mine_hall_recycler = findViewById(R.id.mine_hall_recycler)
        // Pull-to-refresh resets paging, re-enables load-more and fetches both the list and the
        // wallet balance, even when the wallet panel is hidden.
        refresh_layout = findViewById(R.id.refresh_layout) as SmartRefreshLayout
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                VCLogGlobal.getInstance().setActionLog("QA4")
                // `setNoMoreData(false)` and `setEnableLoadMore(true)` undo the state set when the
                // last page arrived.
                page_num = 1
                refresh_layout.setNoMoreData(false)
                refresh_layout.setEnableLoadMore(true)
                adapter?.removeFooterView(footerView)
                getRecentData()
                getWalletData()
            }

        })
        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                VCLogGlobal.getInstance().setActionLog("QA3")
                // The page is raised before the request, so `getRecentData` reads the new value;
                // the failure paths move it back.
                page_num++
                getRecentData()
            }

        })
        adapter = MineHallAdapter(R.layout.item_mine_hall_recent_status, this)
        adapter?.onMineHallItemClickListener = listener
        // The adapter is bound to the recycler before the layout manager and adapter are set on it
        // directly.
        adapter?.bindToRecyclerView(mine_hall_recycler)
        mine_hall_recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mine_hall_recycler.adapter = adapter
        img_left.setOnClickListener(this)
        txt_right.setOnClickListener(this)
        tv_get_money.setOnClickListener(this)
        iv_my_wallet_info.setOnClickListener(this)
        // The footer is built in code once and reused; it is centred, with 15dp of vertical
        // padding.
        footerView = TextView(this)
        var params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        footerView.text = "只展示近3天的数据，往期历史请在“创建历史”中查看"
        params.gravity = Gravity.CENTER_HORIZONTAL
        footerView.setPadding(0, dp2px2Int(15), 0, dp2px2Int(15))
        footerView.setTextColor(Color.parseColor("#9f9f9f"))
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        footerView.gravity = Gravity.CENTER_HORIZONTAL
        footerView.layoutParams = params
    }

    /**
     * 现在的需求是，如果钱是0.00元的话直接显示0，而不需要带上小数点数据
     */
    fun dealPrice(s: String): String {
        // The part after the dot has its trailing zeros removed; for example, "12.50" becomes
        // "12.5" and "0.00" becomes "0".
        val arrays = s.split(".")
        if (arrays.size == 2) {
            var suffix = arrays[1]
            // Zeros are stripped one at a time from the end, so "100" stays "1" after the dot is
            // reached only as "1".
            while (suffix.endsWith("0")) {
                suffix = suffix.substring(0, suffix.length - 1)
            }
            // A fraction made only of zeros leaves an empty suffix, and the dot is dropped with
            // it.
            if (suffix.isEmpty()) {
                return arrays[0]
            } else {
                return arrays[0] + "." + suffix
            }
        } else {
            return s
        }
    }

    /**
     * Loads the page given by `page_num`; page one replaces the list, and later pages append to
     * it.
     */
    fun getRecentData() {
        RequestManager.getRecentChannel(page_num, page_size, object : ObserverCallback<RecentChannelEntity>() {
            override fun onSuccess(t: RecentChannelEntity?) {
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                dismissProgressDialog()
                // Only the first page decides between the empty view and the list; later pages
                // never switch the empty view back on.
                if(page_num == 1){
                    // A null response, null content, null data or a total of zero all count as
                    // empty.
                    if(t == null || t.content == null || t.content.data == null || t.content.total == 0){
                        rl_hall_empty_view.visibility = View.VISIBLE
                        refresh_layout.visibility = View.GONE
                    }else{
                        rl_hall_empty_view.visibility = View.GONE
                        refresh_layout.visibility = View.VISIBLE
                    }
                    adapter?.setNewData(t?.content?.data)
                }else{
                    // A null data list on a later page leaves the current items unchanged.
                    t?.content?.data?.let { adapter?.addData(it) }
                }
                // A null response is treated the same as "no next page": load-more is turned off
                // and the note footer is added.
                if(t == null || t.content == null || !t.content.isNext_page){
                    refresh_layout.setEnableLoadMore(false)
                    /**
                     * 请求结束措辞
                     */
                    adapter?.addFooterView(footerView)
                }else{
                    refresh_layout.setEnableLoadMore(true)
                }
            }

            override fun onFailed(message: String?) {
                // The page never drops below 1, so a failed first page keeps `page_num` at 1.
                if (page_num > 1) page_num--
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                dismissProgressDialog()
            }

            override fun onNetError(message: String?) {
                super.onNetError(message)
                if (page_num > 1) page_num--
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                dismissProgressDialog()
            }

        })
    }

    /**
     * Sets only the balance text; the panel's visibility is decided in `initData`.
     */
    fun getWalletData() {
        RequestManager.getWalletInfo(object : ObserverCallback<WalletInfoEntity>() {
            override fun onSuccess(t: WalletInfoEntity?) {
                // The amount is divided by 100 before formatting; for example, 1250 gives 12.5 and
                // shows "12.5", and 1200 gives 12.0, which `dealPrice` shortens to "12".
                t?.content?.amount?.let { amount->
                    tv_my_wallet_num.text = dealPrice((amount.toDouble() / 100.0).toString())
                }
            }

            // A failure leaves the previous balance text on screen.
            override fun onFailed(message: String?) {
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> finish()
            R.id.txt_right -> {
                VCLogGlobal.getInstance().setActionLog("QA2")
                IntentUtil.jumpCreateHallHistoryActivity(this)
            }
            R.id.tv_get_money -> {
                // The withdraw page URL is read from SPUtils each time and passed to the web view
                // screen.
                val url = SPUtils.getInstance().getString("H5_URL_WITHDRAW")
                VCLogGlobal.getInstance().setActionLog("QA1")
                IntentUtil.jumpToWebViewActivity(
                    this,
                    url,
                    null,
                    true
                )
            }
            R.id.iv_my_wallet_info -> {
                VCLogGlobal.getInstance().setActionLog("QA8")
                // Both dialog buttons log the same action and only dismiss the dialog.
                val utils = DialogUtils.getInstance(this).init(3)
                utils.setOnclickListener(object : DialogUtils.OnClickListener{
                    override fun cancel() {
                        VCLogGlobal.getInstance().setActionLog("QA9")
                        utils.dismiss()
                    }

                    override fun enter() {
                        VCLogGlobal.getInstance().setActionLog("QA9")
                        utils.dismiss()
                    }

                })
                utils.show(R.string.what_is_wallet,R.string.wallet_remind_info,R.string.wallet_remind_info1,R.string.know_it,R.string.know_it)
                // The width is set after `show`, making the dialog the screen width minus 96dp,
                // with the height wrapping its content.
                utils.window?.setLayout(ImageTools.getScreenWidth(this) - dp2px2Int(96),ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_hall)
        initView()
    }

    /**
     * `initData` runs here rather than in `onCreate`, so the wallet state and the list refresh
     * each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }
}
