/*
 * Shows live channels as a list of full-width images. They are loaded either page by page for one
 * parent channel, or in a single request when the fragment is opened for search. The channel id
 * and the search flag come from the arguments set in newInstance, or from saved state after
 * recreation. onCreate reads them before initView decides whether load-more is allowed.
 * loadChannels sends the request. Its callback either renders rows into channelList, which the
 * adapter shares by reference, or reports the failure and winds currentPage back.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.common.view.library.precyclerview.LRecyclerView
import com.common.view.library.precyclerview.LRecyclerViewAdapter
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * Bundle keys written by newInstance and onSaveInstanceState and read back in onCreate, so the
 * writers and the reader must use these same constants.
 */
const val LIVE_CHANNEL_ID = "LIVE_CHANNEL_ID"
const val LIVE_CHANNEL_FROM_SEARCH = "LIVE_CHANNEL_FROM_SEARCH"

class LiveChannelFragment : BaseFragment2() {

    private var rootView: View? = null
    private lateinit var recyclerView: LRecyclerView

    /**
     * The adapter holds this same list object, so renderChannels changes it in place and then
     * notifies the adapter instead of building a new list.
     */
    private var channelList = ArrayList<ChannelOnlineListEntity.ContentBean>()

    private var channelId = ""
    private var fromSearch = false

    /**
     * 接收显示当前频道详情页的回调
     */
    var chooseChannelListener: ChooseChannelListener? = null

    /**
     * Only the paged request sends this value. Page 1 or below replaces the list, a higher page is
     * appended, and a failed page above 1 is decremented back.
     */
    var currentPage = 1//当前页码编号

    override fun getLayoutId(): Int = R.layout.frg_live_channel_list_for_live_activity_layout

    override fun getStateViewRetryView(): View? = rootView?.findViewById<View>(R.id.frg_live_channel_root_view)

    override fun initData() {

        loadChannels()
    }

    override fun initView(view: View) {

        rootView = view

        recyclerView = view.findViewById(R.id.frg_live_channel_rv_list)
        recyclerView.setPullRefreshEnabled(false)
        // The search request has no page number, so load-more is switched off in that mode. This
        // relies on onCreate having set fromSearch before the view is built.
        recyclerView.setLoadMoreEnabled(!fromSearch)
        recyclerView.setOnLoadMoreListener(LiveChannelLoadMoreListener(this@LiveChannelFragment))

        recyclerView?.layoutManager = LinearLayoutManager(context)
        val adapter = ChannelAdapter(channelList)
        // The adapter is wrapped, so recyclerView.adapter later returns this LRecyclerViewAdapter,
        // and renderChannels notifies the wrapper rather than ChannelAdapter directly.
        recyclerView?.adapter = LRecyclerViewAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the arguments. When neither exists, the id falls back
        // to an empty string and the flag to false.
        val bundle: Bundle? = savedInstanceState ?: arguments
        this.channelId = bundle?.getString(LIVE_CHANNEL_ID) ?: ""//获取当前需要加载频道集合的父频道的id
        fromSearch = bundle?.getBoolean(LIVE_CHANNEL_FROM_SEARCH, false) ?: false
    }

    override fun onResume() {
        super.onResume()
        // Once the base class's isLoad flag is set, each resume requests currentPage again, or the
        // search list in search mode.
        if (isLoad) {
            loadChannels()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate restores the same channel and mode when the fragment is
        // recreated.
        outState.putString(LIVE_CHANNEL_ID, this.channelId)
        outState.putBoolean(LIVE_CHANNEL_FROM_SEARCH, fromSearch)
    }

    override fun retry() {

        loadChannels()
    }

    /**
     * 方法描述：加载数据
     */
    fun loadChannels() {

        // Every callback path below closes this dialog: both failure paths through showFailure, a
        // null success body directly, and a non-null one in renderChannels.
        showProgressDialog(context)

        val callback = object : ObserverCallback<ChannelOnlineListEntity>() {

            private fun showFailure(msg: String) {
                dismissProgressDialog()
                ToastUtil.showToast(msg, 3000)
                // A failed first page shows the retry view. A failed later page only shows a
                // toast, so rows already loaded stay visible, and is counted back so that the
                // next load-more asks for it again.
                if (currentPage == 1) {
                    stateView?.showRetry()
                } else {
                    currentPage--
                }
            }

            override fun onFailed(msg: String) {
                showFailure(msg)
            }

            override fun onNetError(msg: String) {
                showFailure(msg)
            }

            override fun onSuccess(t: ChannelOnlineListEntity?) {
                // A null body only closes the dialog, leaving the list, the paging and the state
                // view as they were.
                if (t != null) {
                    renderChannels(t)
                } else {
                    dismissProgressDialog()
                }
            }
        }

        // The search request takes no page, size or channel id. currentPage and channelId
        // therefore only affect the paged request, which asks for 10 rows per page.
        if (fromSearch) {
            RequestManager.get_live_list_for_search(false, callback)
        } else {
            RequestManager.get_channel_online_list(currentPage, 10, channelId, callback)
        }
    }

    /**
     * 方法描述：渲染频道列表数据
     * @param  entity 服务器响应实体
     */
    private fun renderChannels(entity: ChannelOnlineListEntity) {

        // The content state is shown before the emptiness check, so an empty response also ends
        // with content on screen, not the retry view.
        dismissProgressDialog()

        /** 数据请求成功，判断正常内容数据是否为空  */
        stateView?.showContent()
        // Non-empty rows on page 1 or below clear the list first, so a reload replaces it, while
        // any higher page is appended after the rows already shown.
        if (entity.content?.isNotEmpty() == true) {
            stateView.showContent()//确保StateView中状态正常
            if (currentPage <= 1) {//重新写入数据缓存
                channelList.clear()
            }
            channelList.addAll(entity.content)
            recyclerView.adapter?.notifyDataSetChanged()

        } else {
            // An empty page ends paging once currentPage has reached total_page. A missing
            // extended_content counts as 0 pages, so it ends paging for any currentPage of 0 or
            // more. Example: with total_page 3, an empty page 3 disables load-more, but an empty
            // page 2 leaves it on. An empty response never clears the list.
            if (currentPage >= (entity.extended_content?.total_page ?: 0)) {
                recyclerView.setLoadMoreEnabled(false)
            }
        }
    }

    /**
     *
     * 方法描述：频道列表适配器
     * @param data 频道列表
     */
    inner class ChannelAdapter(data: List<ChannelOnlineListEntity.ContentBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** The fragment showing this list, for the row click listeners. */
        val fragment: LiveChannelFragment get() = this@LiveChannelFragment
        /**
         * Measured once per adapter. imageHeight scales it by 0.562666667 and truncates, e.g. a
         * 1080 px width gives 607.68, stored as 607.
         */
        val screenWidth: Int = ScreenUtils.getScreenWidth(BaseApplication.getContext())
        val imageHeight: Int = (screenWidth * 0.562666667).toInt()
        val data: List<ChannelOnlineListEntity.ContentBean>

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // The requested size uses the same screen width and the same height formula as the row
            // built in onCreateViewHolder.
            val url = GlideUtils.getHandleWHUrl(data.get(position).search_channel_img, screenWidth, imageHeight)
            // The cast holds because onCreateViewHolder makes every row a bare ImageView; giving
            // rows any other view there would make this line throw.
            val imageView = holder.itemView as ImageView
            GlideUtils.loadImageViewLoadingFitCenter(holder.itemView.context,
                    url,
                    imageView,
                    R.drawable.serial_default,
                    R.drawable.serial_default
            )

            // A new listener is made on every bind with this row's position and the adapter, so it
            // follows the row as currently bound.
            imageView.setOnClickListener(ChannelItemClickListener(this , position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // RelativeLayout parameters with a 14 dp top margin space the rows apart. The height
            // repeats the imageHeight formula.
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth * 0.562666667).toInt())
            layoutParams.topMargin = ResolutionUtil.dp2px(parent.context, 14f)
            image.layoutParams = layoutParams
            val holder = object : RecyclerView.ViewHolder(image) {}
            return holder
        }

        init {
            this.data = data
        }
    }


    /**
     * 参数说明：定义对频道列表的操作
     */
    interface ChooseChannelListener {

        /**
         * 方法描述：显示频道详情页
         */
        fun chooseChannel(bean: ChannelOnlineListEntity.ContentBean)
    }

    companion object {

        /**
         * 方法描述：请求初始化频道直播列表页
         * @param channelId 频道id
         */
        @JvmStatic
        fun newInstance(channelId: String, fromSearch: Boolean): LiveChannelFragment {
            // The values travel as arguments, not fields, so they survive recreation of the
            // fragment and are read again in onCreate.
            val fragment = LiveChannelFragment()

            val bundle = Bundle()
            bundle.putString(LIVE_CHANNEL_ID, channelId)
            bundle.putBoolean(LIVE_CHANNEL_FROM_SEARCH, fromSearch)
            fragment.arguments = bundle

            return fragment
        }
    }
}
