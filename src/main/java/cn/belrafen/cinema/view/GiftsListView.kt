/*
 * A frame layout that fetches the gift list from the API and shows a loading view, then either a
 * paged grid of gifts or a retry view. The fetched list is cached in gifts, and onClick reads it
 * using the clicked view's tag as an index. Clicking a gift item marks that one gift selected and
 * rebinds the adapter. Clicking a TextView hands the gift's seed value to sendClickListener and
 * posts a send request. Both kinds of click log actions that include channelId and ownerId, so
 * callers should set those fields before the user can click.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.GiftsAdapter
import cn.belrafen.cinema.entity.GiftEntity
import cn.belrafen.cinema.entity.GiftSendResultStatusEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.pagerlayout.PagerGridLayoutManager
import cn.belrafen.cinema.view.pagerlayout.PagerGridSnapHelper
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.PhoneLoadingView
import com.belrafen.basic.view.state_view.RetryView
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

class GiftsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), View.OnClickListener, PagerGridLayoutManager.PageListener {
    private lateinit var errorView: RetryView
    private lateinit var listView: RecyclerView
    private lateinit var adapter: GiftsAdapter
    private lateinit var loadingView: PhoneLoadingView


    // 礼物列表的缓存
    private var gifts: List<GiftEntity>? = null

    /**
     * Invoked with the clicked gift's emoji_img_seed just before the send request is enqueued,
     * whatever the request's outcome.
     */
    var sendClickListener: ((url: Int) -> Unit)? = null
    val TAG = "GiftsListView"


    /**
     * Read at click and retry time for logging and for the send request body; the first fetch in
     * init runs while this is still the empty default.
     */
    var channelId = ""
    var ownerId = ""

    /**
     * Clears the flag on every gift, so after onClick sets one gift to 1, exactly one gift in the
     * cached list is marked.
     */
    private fun resetEmojiStatus(temp: List<GiftEntity>) {
        temp.forEach { giftEntity ->
            giftEntity.setEmoji_default_status(0)
        }
    }

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // This runs after the FrameLayout constructor, so it replaces any id given in XML.
        id = R.id.gift_layout
        // Inflating with this as root attaches the layout's children directly under this view.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_gifts_list_view, this)
        errorView = rootView.findViewById(R.id.view_gifts_list_view_error)
        loadingView = rootView.findViewById(R.id.view_gifts_list_view_loading)
        // Retry passes true, so the loading view shows again and a repeated failure brings the
        // error view back.
        errorView.setRetryClickListener(object : PageState.RetryClickListener {
            override fun onRetry() {
                VCLogGlobal.getInstance().setActionLog("FYY107|${channelId}")
                getData(true)
            }
        })
        listView = rootView.findViewById<RecyclerView>(R.id.view_gifts_list_view)
        // Hidden until the first successful fetch makes it visible.
        listView.visibility = View.GONE
        val layoutManager = GridLayoutManager(context, 4)
        listView.layoutManager = layoutManager
        // The adapter receives this view as its click listener, and onClick requires each clicked
        // view's tag to be an Int index into the cached list.
        adapter = GiftsAdapter(this)
        listView.adapter = adapter
        val pageHelper = PagerGridSnapHelper()
        pageHelper.attachToRecyclerView(listView)

        getData(true)
    }


    /**
     * With showLoading false the spinner is skipped and a failure leaves the current list on
     * screen; only with true does a failure swap in the error view.
     */
    fun getData(showLoading: Boolean) {
        if (showLoading) {
            loadingView.startLoading()
        }

        getApiServiceInstance().getGiftsList().enqueue(object : BaseRetrofitCallBack<List<GiftEntity>>() {
            override fun onSuccess(call: Call<List<GiftEntity>>, response: Response<List<GiftEntity>>, entity: List<GiftEntity>) {


                loadingView.stopLoading()
                errorView.visibility = View.GONE
                listView.visibility = View.VISIBLE

                // Replaces the cache that onClick indexes into, so positions always refer to the
                // most recent successful response.
                gifts = entity

                adapter.setData(entity)

                if (entity.size % 8 == 0) {
                    entity.size / 8
                } else {
                    entity.size / 8
                }

            }


            // The spinner is stopped on every failure, but the error view replaces the list only
            // when this fetch was started with showLoading.
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<GiftEntity>>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)

                loadingView.stopLoading()
                if (showLoading) {
                    this@GiftsListView.errorView.visibility = View.VISIBLE
                    this@GiftsListView.listView.visibility = View.GONE
                }
            }
        })

    }

    override fun onClick(v: View) {
        val temp = gifts ?: return
        // The tag must hold an Int within the cached list's bounds; otherwise the cast or get
        // throws.
        val position: Int = v.tag as Int

        val gift = temp.get(position)
        val userId = UserInfoGlobal.getInstance().userId
        val P0146 = PageManager.P0146(channelId)
        val E0162 = ElementManager.E0162(gift.emoji_id, gift.emoji_img_spend_desc)

        // Item views change the selection, TextViews send the gift, and any other view only
        // performs the lookup.
        if (v is GiftItemInListView) {
            // Reset first, then mark the clicked gift, then rebind, so the grid redraws with a
            // single selected gift.
            resetEmojiStatus(temp)
            gift.setEmoji_default_status(1)
            adapter.setData(temp)


            VCLogGlobal.getInstance()
                .setActionLog("FYY48|${gift.emoji_id}|${channelId}|${ownerId}|${userId}")
            val P0096 = PageManager.P0096(channelId)
            VCLogGlobal.getInstance().setActionLog("CLICK", "C0476", P0146, P0096, E0162)

        } else if (v is TextView) {
            val emojiId = gift.emoji_id
            // Body of the send request: current user id, the channelId set by the caller, and the
            // clicked gift's id.
            val data: MutableMap<String, Any> = HashMap()
            data["user_id"] = userId
            data["channel_id"] = channelId
            data["emoji_id"] = emojiId


            sendClickListener?.invoke(gift.emoji_img_seed)


            // The success callback ignores the result; failures go to BaseRetrofitCallBack's
            // default handling.
            getApiServiceInstance().sendGifts(data)
                .enqueue(object : BaseRetrofitCallBack<GiftSendResultStatusEntity>() {
                    override fun onSuccess(
                        call: Call<GiftSendResultStatusEntity>,
                        response: Response<GiftSendResultStatusEntity>,
                        entity: GiftSendResultStatusEntity
                    ) {


                    }

                })


            // Both branches write the same FYY48 line; only the click code differs (C0473 here,
            // C0476 for item clicks).
            VCLogGlobal.getInstance()
                .setActionLog("FYY48|${gift.emoji_id}|${channelId}|${ownerId}|${userId}")
            val P0096 = PageManager.P0096(channelId)
            VCLogGlobal.getInstance().setActionLog("CLICK", "C0473", P0146, P0096, E0162)

        }
    }

    override fun onPageSelect(pageIndex: Int) {

    }

    override fun onPageSizeChanged(pageSize: Int) {

    }

    override fun onOffsetChange(pxToLeft: Int, pxToRight: Int) {
        // Fraction of the list width scrolled: for example 540 px to the left on a 1080 px wide
        // list gives 0.5; a width of 0 yields Infinity or NaN from float division. The value is
        // only logged.
        val hd = pxToLeft.toFloat()/ listView.width.toFloat()

        LogUtil.d(TAG,"onOffsetChange:${hd}")


    }

    fun isLastPage(): Boolean {
        return true;
    }
}
