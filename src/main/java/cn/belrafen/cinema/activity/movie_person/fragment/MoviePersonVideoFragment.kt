/*
 * Shows an actor's videos as a paged list that loads more when scrolled up, and pauses or resumes
 * the shared SinglePlayer as the fragment leaves or returns. onCreateView calls initView, which
 * reads the actor id and sets up the refresh layout and adapter. It then adds a count header and a
 * source footer and requests page 1. getData's callback replaces the list on page 1 or appends on
 * later pages, updates the header and footer, and switches between the list and the no-data view
 * by the adapter's item count. The page field is shared between the load-more listener, which
 * raises it before each request, and the failure handler, which lowers it again.
 */
package cn.belrafen.cinema.activity.movie_person.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.welrafen.view.DispatchTouchRecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.movie_person.MoviePersonDetailActivity
import cn.belrafen.cinema.activity.movie_person.adapter.MovieVideoAdapter
import cn.belrafen.cinema.entity.movieperson.MpActorVideoEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.dp2px2Int
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * 功能：影人详情-相关视频
 */
class MoviePersonVideoFragment : Fragment() {
    /**
     * Created in initView, so calls through it before then do nothing.
     */
    var adapter: MovieVideoAdapter? = null
    lateinit var rv_movie_person: DispatchTouchRecyclerView
    lateinit var refresh_layout: SmartRefreshLayout
    /**
     * Read once from the host activity in initView and sent with every page request.
     */
    var actorId: String = ""
    private lateinit var noDataView: View
    private lateinit var emptyHintView: TextView

    /**
     * One-based number of the page last requested.
     */
    var page: Int = 1
    private lateinit var footView: TextView
    private lateinit var topView: TextView
    lateinit var data: Collection<MpActorVideoEntity.ContentBean.DataBean.ActorDataBean>
    /**
     * Needs adapter to exist, so it must run after the adapter is created in initView. The header
     * later shows the total count and the footer the data source.
     */
    private fun addHeaderAndFooter() {
        val headerTextView = TextView(context)
        // dp2px2Int turns the dp sizes into pixels, giving a 33 dp header and a 65 dp footer.
        headerTextView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px2Int(33))
        headerTextView.setPadding(dp2px2Int(15), dp2px2Int(15), 0, 0)
        headerTextView.setTextColor(headerTextView.resources.getColor(R.color.color_9f9f9f))
        headerTextView.textSize = 14f
        topView = headerTextView
        adapter?.addHeaderView(topView)

        val footerTextView = TextView(context)
        footerTextView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px2Int(65))
        footerTextView.setPadding(dp2px2Int(15), 0, 0, 0)
        footerTextView.gravity = Gravity.CENTER_VERTICAL
        footerTextView.setTextColor(footerTextView.resources.getColor(R.color.color_9f9f9f))
        footerTextView.textSize = 14f
        footView = footerTextView
        adapter?.setHeaderFooterEmpty(false, true)
        adapter?.addFooterView(footView)
    }

    fun initData() {
        getData(page)
    }

    /**
     * Order matters here: the views and the adapter must exist before addHeaderAndFooter, and both
     * header and footer must exist before initData, because its callback writes to them.
     */
    fun initView(view: View) {
        // This is a non-null cast, so hosting the fragment in any other activity throws.
        actorId = (activity as MoviePersonDetailActivity).aId
        noDataView = view.findViewById(R.id.no_data)
        emptyHintView = view.findViewById(R.id.no_net_fillView)
        emptyHintView.text = "暂无影人视频"

        refresh_layout = view.findViewById(R.id.refresh_layout)
        rv_movie_person = view.findViewById(R.id.rv_movie_person)
        // Only loading more is enabled; the list is never refreshed by pulling down.
        refresh_layout.setEnableRefresh(false)
        adapter = MovieVideoAdapter(R.layout.movie_person_video_item)
        adapter?.activity = activity
        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener { // 上拉加载
            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                // The page is raised before the request, so onFailed can step it back and a retry
                // asks for the same page again.
                page += 1
                getData(page)
            }
        })
        rv_movie_person.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rv_movie_person.adapter = adapter
        adapter?.bindToRecyclerView(rv_movie_person)
        addHeaderAndFooter()
        initData()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null root, the layout parameters of the XML root are not applied when the view is
        // inflated.
        val view: View = inflater.inflate(R.layout.movie_person_video_fragment, null)
        initView(view)
        return view
    }

    override fun onPause() {
        super.onPause()
        // The shared player is paused whenever this fragment pauses.
        SinglePlayer.get().pause()
    }

    override fun onResume() {
        super.onResume()
        // 4: paused
        if (SinglePlayer.get().state == 4) {
            // Resuming only when the network is available avoids restarting playback offline.
            if (NetworkUtil.isNetworkAvailable(activity)) {
                SinglePlayer.get().resume()
            }
        }
    }

    /**
     * This reacts to pager visibility. Hidden pauses the player; shown resumes it only from state
     * 4, and unlike onResume it does not check the network.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            SinglePlayer.get().pause()
        } else if (SinglePlayer.get().state == 4) {
            SinglePlayer.get().resume()
        }
    }

    fun getData(page: Int) {
        // Requests ten items per page; page shadows the field of the same name.
        RequestManager.get_actor_video_list(actorId, page, 10, object : ObserverCallback<MpActorVideoEntity>() {
            override fun onSuccess(mpActorVideoEntity: MpActorVideoEntity?) {

                // A non-null actor_data list takes the update path. Page 1 replaces the list and
                // any later page appends to it.
                if (mpActorVideoEntity?.content?.data?.actor_data != null) {
                    //更新UI
                    if (page == 1) {
                        // The footer's source text is taken from page 1 only.
                        footView.text = mpActorVideoEntity.content!!.data!!.data_from
                        adapter?.replaceData(mpActorVideoEntity.content!!.data!!.actor_data)
                    } else {
                        if (mpActorVideoEntity.content == null) {
                            refresh_layout.setNoMoreData(true)
                            refresh_layout.finishLoadMore()
                            return
                        }
                        if (mpActorVideoEntity.content?.data == null) {
                            refresh_layout.setNoMoreData(true)
                            refresh_layout.finishLoadMore()
                            return
                        }
                        if (mpActorVideoEntity.content?.data?.actor_data == null) {
                            refresh_layout.setNoMoreData(true)
                            refresh_layout.finishLoadMore()
                            return
                        }
                        adapter?.addData(mpActorVideoEntity.content!!.data!!.actor_data)
                        refresh_layout.finishLoadMore()
                    }

                    // The header shows the server's total, not the number loaded. For example,
                    // with 10 of 23 loaded it shows 23.
                    topView.text = "视频（${mpActorVideoEntity.content?.total}）"
                    adapter?.let {
                        // Visibility depends on the adapter's accumulated items, so a later page
                        // that adds nothing still leaves the list shown.
                        if (it.data.size == 0) {
                            refresh_layout.visibility = View.GONE
                            noDataView.visibility = View.VISIBLE
                        } else {
                            noDataView.visibility = View.GONE
                            refresh_layout.visibility = View.VISIBLE
                        }
                    }
                } else {
                    adapter?.let {
                        if (it.data.size == 0) {
                            refresh_layout.visibility = View.GONE
                            noDataView.visibility = View.VISIBLE
                        } else {
                            noDataView.visibility = View.GONE
                            refresh_layout.visibility = View.VISIBLE
                        }
                    }
                    // A missing list ends paging, even on page 1, so no further load-more requests
                    // are made.
                    refresh_layout.setNoMoreData(true)
                    refresh_layout.finishLoadMore()
                }

            }

            override fun onFailed(message: String?) {
                // On page 3, for example, a failure sets the field back to 2, and the load-more
                // spinner ends as failed. A failure on page 1 changes nothing.
                if (page > 1) {
                    this@MoviePersonVideoFragment.page = page - 1
                    refresh_layout.finishLoadMore(false)
                }
            }

            override fun onNetError(message: String?) {
                // Network errors are handled exactly like other failures.
                onFailed(message)
            }

        })
    }


}
