/*
 * Shows a movie's seasons and their episode lists in a refreshable list, loading one season per
 * request. onCreate reads the season list and marks the season flagged current as the starting
 * index. initData and retry call loadSeasonData, which fetches the season picked by refreshMode
 * and either fills the empty adapter or inserts the result at the top or the bottom. sendValue
 * swaps in a new season list, clears the shown data and loads again from the current season.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.privtecinema.adapter.SeriesAdapter
import cn.belrafen.cinema.entity.privatelive.SeasonList
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.DirectionScrollListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SeriesFragment : BaseFragment2() {

    private lateinit var rootView: View
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Filled in onCreate or replaced by sendValue; loadSeasonData indexes into it.
     */
    var seasonIds: ArrayList<SeasonList> ?= null
    var currentSeasonIndex: Int = 0
    /**
     * Starts equal to currentSeasonIndex and is read only while refreshMode is true.
     */
    var refreshSeasonIndex : Int = 0 //上下刷新时使用，刷到了第几季
    var refreshMode : Boolean = false
    var isFirstLoad : Boolean = true
    /**
     * Grows by one entry per successful request and is emptied only in sendValue.
     */
    var seasonEntities : ArrayList<MovieSeriesListEntity.ContentBean> = ArrayList()
    var adapter : SeriesAdapter = SeriesAdapter()
    internal var movieId : String = "" //playing movieId

    internal fun getBaseLiveActivity() : BaseLiveActivity? {
        return activity as? BaseLiveActivity
    }

    /**
     * getOrNull yields null for an index outside the list, for example index 3 with two seasons,
     * so no request is made and the refresh layout is not finished here.
     */
    fun loadSeasonData() {
        // skip the request when the season index is outside the list
        val seasonId = if (refreshMode) seasonIds?.getOrNull(refreshSeasonIndex) else seasonIds?.getOrNull(currentSeasonIndex)
        seasonId?.let {
            RequestManager.get_movie_season_info(it.movie_id,object :  ObserverCallback<MovieSeriesListEntity>(){
                override fun onSuccess(response: MovieSeriesListEntity?) {
                    response?.run {
                        // Appended before the adapter branch, so the order here follows response
                        // arrival rather than list position.
                        seasonEntities.add(content)
                        var seasonNames = ArrayList(content.movie_serious_list)
                        // An empty adapter means first load or a cleared list, so the season
                        // replaces everything whatever refreshMode says.
                        if (adapter.data.isNullOrEmpty()){
                            adapter.setNewData(response.content.movie_name,seasonNames)
                        }else{
                            if (refreshMode){
                                smartRefreshLayout?.finishRefresh()
                                //向上刷新
                                adapter.addData(response.content.movie_name,0,seasonNames)
                            }else{
                                //向下刷新
                                smartRefreshLayout?.finishLoadMore()
                                // -1 is the position passed for appending after the existing rows,
                                // mirroring 0 for inserting above them.
                                adapter.addData(response.content.movie_name,-1,seasonNames)
                            }
                        }

                    }
                }

                // Both finish calls run because this callback does not know which gesture started
                // the request.
                override fun onFailed(message: String?) {
                    smartRefreshLayout?.finishRefresh()
                    smartRefreshLayout?.finishLoadMore()
                }
            })
        }
    }

    private fun resetRefreshState() {
        // With refreshMode false the next load uses currentSeasonIndex.
        refreshMode = false
        smartRefreshLayout?.setEnableLoadMore(true)
        smartRefreshLayout?.setEnableRefresh(true)
    }

    override fun getStateViewRetryView(): View {
        return rootView
    }

    override fun initData() {
        loadSeasonData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_viewer_list
    }

    override fun initView(view: View) {
        rootView = view.findViewById(R.id.frg_fl_root_view)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.frg_smart_refresh_layout)
        refreshLayout.setEnableRefresh(true)
        // Both listeners get the layout and this fragment, so they can reach its public fields and
        // loadSeasonData.
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(refreshLayout, this))
        refreshLayout.setOnRefreshListener(RefreshListener(refreshLayout, this))
        smartRefreshLayout = refreshLayout
        recyclerView = view.findViewById(R.id.frg_rv_viewer_list)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter.bindToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : DirectionScrollListener() {
            override fun onScrollTopFromBottom() {
                VCLogGlobal.getInstance().setActionLog("FY38")
            }

            override fun onScrollBottomFromTop() {
                VCLogGlobal.getInstance().setActionLog("FY38")
            }
        })

        adapter.setOnItemClickListener(SeriesItemClickListener(this))
    }

    override fun retry() {
        loadSeasonData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is used only when it still holds SEASON_ID; otherwise the arguments from
        // newInstance are read.
        val datas = savedInstanceState?.takeIf { it.containsKey("SEASON_ID") } ?: arguments
        seasonIds =  datas?.getParcelableArrayList("SEASON_ID")?: ArrayList()
        // When several seasons are flagged, the last one wins.
        seasonIds?.forEachIndexed { index, seasonList ->
            if (seasonList.current_status){
                currentSeasonIndex = index
                refreshSeasonIndex = index
            }
        }
        // getInt returns 0 for a missing key, so 1 applies only when datas itself is null.
        val seasonShow = datas?.getInt("season_show")?: 1
        adapter.setMovieNameShowing(seasonShow)
    }

    fun sendValue(seasonShow : Int,seasonIds: ArrayList<SeasonList>){
        var same = false
        // With no seasons held yet, the new list is always taken.
        if (!this.seasonIds.isNullOrEmpty()){
            // Equal size plus containsAll counts as the same list, so order changes alone do not
            // trigger a reload.
            if (seasonIds.containsAll(this.seasonIds!!) && seasonIds.size == this.seasonIds!!.size){
                same = true
            }
        }
        if (same)return
        this.seasonIds = seasonIds
        adapter.setMovieNameShowing(seasonShow)
        this.seasonIds?.forEachIndexed { index, seasonList ->
            if (seasonList.current_status){
                currentSeasonIndex = index
                refreshSeasonIndex = index
            }
        }
        // Clearing the adapter first makes the next success take the setNewData path.
        adapter.clearData()
        seasonEntities.clear()
        resetRefreshState()
        loadSeasonData()
    }

    fun setMovieId(movieId : String){
        this.movieId = movieId
        adapter.updateMovieId(movieId)
    }
    companion object {
        @JvmStatic
        fun newInstance(seasonShow:Int,seasonIds: ArrayList<SeasonList>) : SeriesFragment {
            val fragment = SeriesFragment()
            val bundle = Bundle()
            // Keys must match the ones onCreate reads.
            bundle.putParcelableArrayList("SEASON_ID",seasonIds)
            bundle.putInt("season_show",seasonShow)
            fragment.arguments = bundle
            return fragment
        }
    }
}
