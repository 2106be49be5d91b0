/*
 * Shows an actor's films as a paged list, with a header giving the total and a footer giving the
 * data source. onCreateView builds the adapter, header and footer, reads actorId from the host
 * activity, enables load-more only and requests the first page. Each reply with films goes through
 * addList. resultListener then advances page, fills the header and footer and hands the list to
 * the adapter. Empty replies stop further loading.
 */
package cn.belrafen.cinema.activity.movie_person.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.movie_person.BottomDialogActivity
import cn.belrafen.cinema.activity.movie_person.MoviePersonDetailActivity
import cn.belrafen.cinema.activity.movie_person.adapter.MoviePersonProductionAdapter1
import cn.belrafen.cinema.entity.movieperson.MpActorFilmsEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.dp2px2Int

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 *  描述：影人 作品列表页面
 */
class MoviePersonProductionFragment : Fragment(), View.OnClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var noNetFillView: TextView
    lateinit var adapter: MoviePersonProductionAdapter1
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Null until the first non-empty reply, which is then kept and used for every later addList
     * call.
     */
    private var filmsEntity: MpActorFilmsEntity? = null
    private lateinit var footView: TextView
    private lateinit var noData: View
    private lateinit var topView: TextView
    private val TAG = "MoviePersonProductionFragmentTag"
    /**
     * Page number sent with each request. It starts at 1 and rises by one only in
     * resultListener.onSuccess, so after page 1 is accepted the next load asks for page 2.
     */
    private var page = 1
    private var actorId = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_movie_person_production, container, false)
        recyclerView = view.findViewById(R.id.movie_person_production_list)
        refreshLayout = view.findViewById(R.id.movie_person_production_list_layout)
        noData = view.findViewById(R.id.no_data)
        noNetFillView = view.findViewById(R.id.no_net_fillView)
        noNetFillView.text = "暂无影人作品"
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = MoviePersonProductionAdapter1(R.layout.view_movie_person_production_content_item)
        adapter.clickListener = this
        // Must run after the adapter exists and before loadFilms, because resultListener writes to
        // topView and footView, which are created here.
        addHeaderAndFooter()
        recyclerView.adapter = adapter
        // The host is MoviePersonDetailActivity or BottomDialogActivity. actorId must be set here,
        // before loadFilms runs below.
        actorId = (activity as? MoviePersonDetailActivity)?.aId ?: (activity as BottomDialogActivity).getActorId()
        /** 刷新设置  */
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        refreshLayout.setOnLoadMoreListener(ProductionLoadMoreListener(this))
        initItemClickListener()
        loadFilms()
        return view
    }

    override fun onClick(v: View) {
    }

    fun loadFilms() {
        // Asks for ten films of actorId at the current page. The callback either stops paging or
        // passes the reply on to addList.
        RequestManager.get_actor_films(actorId, page, 10, object : ObserverCallback<MpActorFilmsEntity>() {
            override fun onSuccess(t: MpActorFilmsEntity) {
                // A missing content, data or actor_data, or an empty actor_data, counts as the
                // end. No more data is flagged, and the empty view shows only when the adapter
                // holds no items yet.
                if (t.content == null || t.content?.data == null || null == t.content?.data?.actor_data || t.content?.data?.actor_data?.size == 0) {
                    refreshLayout.setNoMoreData(true)
                    refreshLayout.finishLoadMore()
                    if (adapter.data.size == 0) {
                        noData.visibility = View.VISIBLE
                    } else {
                        noData.visibility = View.GONE
                    }
                } else {
                    refreshLayout.finishLoadMore()
                    // The first reply is stored and passed to its own addList. Later replies go to
                    // addList on that stored entity.
                    if (null == filmsEntity) {
                        filmsEntity = t
                        filmsEntity?.addList(filmsEntity, resultListener)
                    } else {
                        filmsEntity!!.addList(t, resultListener)
                    }
                }
            }

            override fun onFailed(message: String?) {
                // page is not advanced on failure, so the next load-more asks for the same page
                // again.
                refreshLayout.finishLoadMore()
            }
        })
    }

    private val resultListener: MpActorFilmsEntity.ResultListener = object : MpActorFilmsEntity.ResultListener {
        override fun onSuccess(t: MpActorFilmsEntity?) {
            if (t == null)
                throw NullPointerException()
            page++
            if (t.list.size == 0) {
                // An empty t.list hides the whole list and shows the empty view.
                refreshLayout.visibility = View.GONE
                noData.visibility = View.VISIBLE
            } else {
                // The header shows the total from content.total, and the footer shows the
                // data_from text of this reply.
                topView.text = "共" + t.content.total + "部"
                footView.text = t.content.data.data_from
                refreshLayout.visibility = View.VISIBLE
                noData.visibility = View.GONE
                // The adapter's items are replaced by t.list as a whole.
                adapter.setNewData(t.list)
            }
        }

        override fun onError() {
            // Only an empty adapter switches to the empty view; rows already shown stay on screen.
            if (adapter.data.size == 0) {
                refreshLayout.visibility = View.GONE
                noData.visibility = View.VISIBLE
            }
        }
    }

    private fun initItemClickListener() {
        adapter.setOnItemChildClickListener(ProductionItemClickListener(this@MoviePersonProductionFragment))
    }

    private fun addHeaderAndFooter() {
        topView = TextView(context)
        topView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px2Int(33))
        topView.setPadding(dp2px2Int(15), dp2px2Int(15), 0, 0)
        topView.setTextColor(topView.resources.getColor(R.color.color_9f9f9f))
        topView.textSize = 14f
        adapter.addHeaderView(topView)

        footView = TextView(context)
        footView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px2Int(65))
        footView.setPadding(dp2px2Int(15), 0, 0, 0)
        footView.gravity = Gravity.CENTER_VERTICAL
        footView.setTextColor(footView.resources.getColor(R.color.color_9f9f9f))
        footView.textSize = 14f
        // Keeps the footer, but not the header, shown together with the adapter's empty view.
        adapter.setHeaderFooterEmpty(false, true)
        adapter.addFooterView(footView)
    }

    fun getTAG(): String {
        return TAG
    }
}
