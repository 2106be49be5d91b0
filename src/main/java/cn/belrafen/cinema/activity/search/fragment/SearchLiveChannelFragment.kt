/*
 * Shows live channels found by search as one unpaged list of full-width images. Loading goes
 * through the presenter, which is created with this fragment as its view. loadChannels shows a
 * progress dialog and asks for the search channels. loadChannelsResult closes the dialog and
 * either replaces the whole list or reports the failure. Loads start on the first data load, on
 * resume, on retry and when the page becomes visible again after an earlier load.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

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
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.ScreenUtils

class SearchLiveChannelFragment : BaseFragment2(), IChildSearchView {

    private var rootView: View? = null
    /**
     * Nullable, so adapter refreshes arriving before initView are skipped through the safe calls.
     */
    private var recyclerView: RecyclerView? = null

    private var channelList = ArrayList<ChannelOnlineListEntity.ContentBean>()

    /**
     * Built at construction with the fragment itself as the view, before any view hierarchy
     * exists.
     */
    private val presenter: IChildPresenter = ChildPresenterImpl(this)//presenter层

    override fun getLayoutId(): Int = R.layout.frg_live_channel_list_layout

    override fun getStateViewRetryView(): View? = rootView?.findViewById<View>(R.id.frg_live_channel_root_view)

    override fun initData() {
        loadChannels()
    }

    override fun initView(view: View) {

        rootView = view

        recyclerView = view.findViewById(R.id.frg_live_channel_rv_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = ChannelAdapter(channelList)
    }

    override fun loadChannelsResult(result: SearchCallback<ChannelOnlineListEntity>) {

        dismissProgressDialog()
        // On success the list is cleared and refilled, so each load replaces every row instead of
        // adding a page.
        if (result.isSuccessful) {

            stateView.showContent()
            channelList.clear()
            channelList.addAll(result.t.content)
            recyclerView?.adapter?.notifyDataSetChanged()

        } else {
            // Only network failures switch to the retry view. Other failures keep the current rows
            // and show just the toast with the result message.
            if (result.isNetworkFailed) {
                stateView?.showRetry()
            }
            ToastUtil.showToast(result.msg, 3000)
        }
    }

    /**
     * This fragment does not display movie descriptions, top lists or search icons, so these
     * handlers do nothing.
     */
    override fun loadMovieTopDescResult(result: SearchCallback<MovieTopDescResult>) {
    }

    override fun loadMovieTopListResult(result: SearchCallback<SearchBroadListResult>) {
    }

    override fun loadSearchIconResult(result: SearchCallback<SearchIconResult>) {
    }

    override fun onResume() {
        super.onResume()
        if (isLoad) {
            loadChannels()
        }
    }

    override fun retry() {
        loadChannels()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // isLoad is read before super runs, so the check uses its value from before the base class
        // handles the visibility change. A reload needs an initialised view, an earlier load and
        // the page now being visible.
        val isMlyLoad = isLoad
        super.setUserVisibleHint(isVisibleToUser)
        if (isInit && isMlyLoad && isVisibleToUser) {
            loadChannels()
        }
    }

    /**
     * 方法描述：加载数据
     */
    private fun loadChannels() {

        // loadChannelsResult closes this dialog on both success and failure.
        showProgressDialog(context)
        presenter.loadSearchChannels(false)
    }

    /**
     *
     * 方法描述：频道列表适配器
     * @param data 频道列表
     */
    inner class ChannelAdapter(data: List<ChannelOnlineListEntity.ContentBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** The fragment showing this list, for the row click listeners. */
        val fragment: SearchLiveChannelFragment get() = this@SearchLiveChannelFragment
        val screenWidth: Int = ScreenUtils.getScreenWidth(BaseApplication.getContext())
        /**
         * Truncated after scaling, e.g. a 720 px width gives 405.12, stored as 405.
         */
        val imageHeight: Int = (screenWidth * 0.562666667).toInt()
        val data: List<ChannelOnlineListEntity.ContentBean>

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // The bean itself, not the position, is handed to the click listener, so the listener
            // keeps the channel that was bound to this row.
            val bean = data.get(position)
            val url = GlideUtils.getHandleWHUrl(bean.search_channel_img, screenWidth, imageHeight)
            // The cast holds because onCreateViewHolder makes every row a bare ImageView.
            val imageView = holder.itemView as ImageView
            GlideUtils.loadImageViewLoadingFitCenter(holder.itemView.context,
                    url,
                    imageView,
                    R.drawable.serial_default,
                    R.drawable.serial_default
            )

            imageView.setOnClickListener(ChannelJoinClickListener(this, bean))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // A 14 dp top margin spaces the rows. The height repeats the imageHeight formula, so
            // the row matches the requested image size.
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
}
