/*
 * Shows a horizontal row of drama categories above a three-column grid of dramas loaded from the
 * network, with pull-to-refresh and paged load-more. initData sets up the state view and requests
 * the categories. Their success fills the category row and loads the first category's list.
 * Tapping a category restarts the list at page 1, and tapping a drama logs the click and opens the
 * player. currentCategoryKey and page are shared by the initial load, refresh and load-more, and
 * load-more callbacks compare against them to discard responses that arrive after the category or
 * page changed.
 */
package cn.belrafen.cinema.activity.main.fragment.cooldrama

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseFragment
import cn.belrafen.cinema.activity.main.fragment.cooldrama.adapter.MainCoolDramaAdapter
import cn.belrafen.cinema.activity.main.fragment.cooldrama.adapter.MainCoolDramaTypeAdapter
import cn.belrafen.cinema.entity.cooldrama.CoolDramaCategoryEntity
import cn.belrafen.cinema.entity.cooldrama.HomeCoolDramaEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.handleNetworkError
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObserver
import com.belrafen.vcinemalibrary.utils.NetworkUtil

import retrofit2.Call
import retrofit2.Response

class CoolDramaFragment : PumpkinBaseFragment(), View.OnClickListener,OnRefreshLoadMoreListener,UnReadMessageNumObserver {
    private lateinit var coolDramaRv: RecyclerView
    private lateinit var coolDramaTypeRv: RecyclerView
    private lateinit var typeAdapter: MainCoolDramaTypeAdapter
    private lateinit var mAdapter: MainCoolDramaAdapter
    private lateinit var mSmartRefresh: SmartRefreshLayout
    private lateinit var layout_parent: ConstraintLayout
    /**
     * One-based page of the last list request: getCoolDramaListData resets it to 1, onLoadMore
     * increments it before requesting, and a failed load-more rolls it back.
     */
    private var page:Int = 1
    /**
     * Category whose list is shown; set at the start of getCoolDramaListData and reused by
     * onRefresh and onLoadMore.
     */
    private var currentCategoryKey: String = ""
    /**
     * Starts a category from scratch, fetching page 1 with a page size of "30"; success replaces
     * the adapter contents rather than appending.
     */
    private fun getCoolDramaListData(categoryKey: String) {
        showProgressDialog(context)
        currentCategoryKey = categoryKey
        page = 1
        // Clearing before the request hides the previous category's items while loading, and means
        // the empty check in onFailure normally picks the retry view when offline.
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        getApiServiceInstance().getHomeCoolDrama(categoryKey, "30", page.toString())
            .enqueue(object : BaseRetrofitCallBack<HomeCoolDramaEntity>() {
                override fun onFailure(call: Call<HomeCoolDramaEntity>, throwable: Throwable) {
                    dismissProgressDialog()
                    super.onFailure(call, throwable)
                    // dismissProgressDialog and super.onFailure run first; the views and
                    // requireContext are only touched while the fragment is still added, since
                    // requireContext throws otherwise.
                    if (!isAdded) {
                        return
                    }
                    val netWorkStates = NetworkUtil.isNetworkValidate(requireContext())
                    // The retry view or network error handling is shown only when the device is
                    // offline; other failures just stop the refresh and load-more animations
                    // below.
                    if (!netWorkStates) {
                        if (mAdapter.data.isEmpty()) {
                            stateView.showRetry()
                        } else {
                            handleNetworkError(throwable)
                        }
                    }
                    if (mSmartRefresh.isRefreshing) {
                        mSmartRefresh.finishRefresh()
                    }
                    if (mSmartRefresh.isLoading) {
                        mSmartRefresh.finishLoadMore()
                    }
                }

                override fun onSuccess(
                    call: Call<HomeCoolDramaEntity>,
                    response: Response<HomeCoolDramaEntity>,
                    entity: HomeCoolDramaEntity
                ) {
                    dismissProgressDialog()
                    // Empty data switches the state view to its empty layout, but the adapter is
                    // still replaced with the empty list.
                    if (entity.data.isEmpty()) {
                        stateView.showEmpty()
                    } else {
                        stateView.showContent()
                    }
                    mAdapter.setNewData(entity.data)
                    // next_page decides whether the footer can trigger onLoadMore for the next
                    // page.
                    mSmartRefresh.setEnableLoadMore(entity.next_page)
                    mSmartRefresh.finishRefresh()
                }

            })
    }
    /**
     * Called from initData; on success it chains into getCoolDramaListData for the first category,
     * so categories must arrive before any list is requested.
     */
    private fun getCoolDramaType() {
        showProgressDialog(context)
        getApiServiceInstance().getCoolDramaCategory().enqueue(object : BaseRetrofitCallBack<List<CoolDramaCategoryEntity>>() {
            override fun onFailure(call: Call<List<CoolDramaCategoryEntity>>, throwable: Throwable) {
                dismissProgressDialog()
                super.onFailure(call, throwable)
                // Once the fragment is detached or the activity is finishing, views are no longer
                // touched.
                if (!isAdded || requireActivity().isFinishing){
                    return
                }
                val netWorkState = NetworkUtil.isNetworkValidate(requireContext())
                if (!netWorkState){
                    if (mAdapter.data.isEmpty()){
                        stateView.showRetry()
                    }else{
                        handleNetworkError(throwable)
                    }
                }
            }

            override fun onSuccess(
                call: Call<List<CoolDramaCategoryEntity>>,
                response: Response<List<CoolDramaCategoryEntity>>,
                entity: List<CoolDramaCategoryEntity>
            ) {
                if (entity.isEmpty()){
                    stateView.showEmpty()
                }else{
                    stateView.showContent()
                }
                typeAdapter.setNewData(entity)
                // An empty category list starts no list request, leaving the grid empty behind the
                // empty state view.
                if (entity.isNotEmpty()) {
                    getCoolDramaListData(entity[0].category_key)
                }
                dismissProgressDialog()
            }

        })
    }
    /**
     * Image for the inflated state view: the no-data image when a network is available, the
     * no-network image otherwise.
     */
    private fun getEmptyViewRes(): Int {
        return if (NetworkUtil.isNetworkValidate(context)) {
            R.drawable.icon_cloud_disk_limit_empty
        } else {
            R.drawable.nonetwork_default
        }
    }
    /**
     * Text counterpart of getEmptyViewRes, chosen by the same network check.
     */
    private fun getEmptyViewTip(): Int {
        return if (NetworkUtil.isNetworkValidate(context)) {
            R.string.cool_drama_type_no_data
        } else {
            R.string.play_no_network
        }
    }
    /**
     * position comes from the grid adapter's click callback; offline, only a 2000 ms toast is
     * shown and nothing is logged or opened.
     */
    private fun selectCoolDrama(position:Int){
        if (!NetworkUtils.isNetworkConnected(context)){
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        CoolDramaLogManager.coolDramaClickImage((mAdapter.data[position] as HomeCoolDramaEntity.Data).playlet_key,"")
        // Opens the player for the tapped item's playlet_key, passing the fixed argument "-201".
        IntentUtil.jumpToCoolDramaPlayerActivity(context,(mAdapter.data[position] as HomeCoolDramaEntity.Data).playlet_key,"-201")
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_cool_drama
    }

    override fun initView(view: View?) {
        layout_parent = view!!.findViewById(R.id.layout_parent)
        coolDramaRv = view.findViewById(R.id.cool_drama_rv)
        coolDramaTypeRv = view.findViewById(R.id.cool_drama_type_rv)
        mSmartRefresh = view.findViewById(R.id.smart)
        coolDramaTypeRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each adapter receives a click lambda that gets the tapped position; a category tap
        // reloads the list for that key from page 1, then logs it.
        typeAdapter = MainCoolDramaTypeAdapter {
            getCoolDramaListData((typeAdapter.data[it] as CoolDramaCategoryEntity).category_key)
            CoolDramaLogManager.coolDramaClickType((typeAdapter.data[it] as CoolDramaCategoryEntity).category_key)
        }
        mAdapter = MainCoolDramaAdapter{
            selectCoolDrama(it)
        }
        coolDramaTypeRv.adapter = typeAdapter
        coolDramaRv.adapter = mAdapter
        LoginUserManager.getInstance().userInfo?.isUserRenew
        mSmartRefresh.setOnRefreshLoadMoreListener(this)
        // Three columns for the drama grid, while the category row above scrolls horizontally.
        val manager = GridLayoutManager(context, 3)
        coolDramaRv.layoutManager = manager
        // Subscribed here and unsubscribed in onDestroyView, so the observer registration follows
        // the view's lifetime.
        UnReadMessageNumObservable.INSTANCE.subscribe(this)
    }

    override fun getStateViewRetryView(): View {
        return layout_parent
    }

    override fun initData() {
        stateView?.let {
            // When the inflate code is 0, the inflated layout's image and text are filled from
            // getEmptyViewRes and getEmptyViewTip, so they reflect the network state at inflate
            // time.
            it.setOnInflateListener { code, inflatedView ->
                if (code == 0) {
                    val imageView = inflatedView.findViewById<ImageView>(R.id.imageView)
                    imageView.setImageResource(getEmptyViewRes())// 空数据显示的图片
                    val  textView = inflatedView.findViewById<TextView>(R.id.textView)
                    textView.text = resources.getString(getEmptyViewTip())

                }
            }
            it.setBackgroundColor(Color.BLACK)
        }
        // Kicks off the category request, which in turn loads the first category's list.
        getCoolDramaType()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returning true opts this fragment into unread message count updates.
     */
    override fun isOpenUpdateUnReadMsgNum(): Boolean {
        return true
    }

    override fun updateUnReadMsg(unReadMsgNum: Int, unReadMsgNumText: String) {

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the subscribe call in initView.
        UnReadMessageNumObservable.INSTANCE.unSubscribe(this)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            LoginUserManager.getInstance().userInfo?.isUserRenew
        }
     }
    override fun onClick(v: View?) {
        when(v?.id){

        }
    }

    /**
     * Offline, the refresh animation is ended at once; otherwise the current category is reloaded
     * from page 1 and the list callback finishes the refresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        if (!NetworkUtils.isNetworkConnected(context)){
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            mSmartRefresh.finishRefresh()
            return
        }
        getCoolDramaListData(currentCategoryKey)
    }

    /**
     * Example: with page 1 shown, page becomes 2 and "2" is requested. If a category tap resets
     * page to 1 before the response arrives, requestPage 2 no longer matches and the result is
     * dropped.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (!NetworkUtils.isNetworkConnected(context)){
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            mSmartRefresh.finishLoadMore()
            return
        }
        page += 1
        // Snapshot of the key and page this request belongs to, compared in both callbacks to
        // detect a newer refresh or category switch.
        val requestKey = currentCategoryKey
        val requestPage = page
        getApiServiceInstance().getHomeCoolDrama(currentCategoryKey, "30", page.toString()).enqueue(object :BaseRetrofitCallBack<HomeCoolDramaEntity>(){
            override fun onFailure(call: Call<HomeCoolDramaEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                // Only the request still matching the current state rolls page back, so a failed
                // page 2 leaves page at 1 and the next load-more asks for 2 again.
                if (requestKey == currentCategoryKey && requestPage == page) {
                    page -= 1
                }
                // The footer animation ends on every failure, whether or not page was rolled back.
                mSmartRefresh.finishLoadMore()
            }

            override fun onSuccess(
                call: Call<HomeCoolDramaEntity>,
                response: Response<HomeCoolDramaEntity>,
                entity: HomeCoolDramaEntity
            ) {
                if (requestKey != currentCategoryKey || requestPage != page) {
                    mSmartRefresh.finishLoadMore()
                    return
                }
                // Appends to the existing items, unlike setNewData in getCoolDramaListData.
                mAdapter.addData(entity.data)
                mSmartRefresh.setEnableLoadMore(entity.next_page)
                mSmartRefresh.finishLoadMore()
            }

        })
    }

    /**
     * With an activity and no connection, the retry view stays and a toast is shown; in every
     * other case, including a null activity, reloadInitData is called.
     */
    override fun retry() {
        if (activity != null && !NetworkUtils.isNetworkConnected(activity)) {
            this.stateView.showRetry()
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
        } else {
            this.reloadInitData()
        }
    }
}
