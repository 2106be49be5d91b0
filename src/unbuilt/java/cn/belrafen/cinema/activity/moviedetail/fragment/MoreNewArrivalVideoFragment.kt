/*
 * Lists a movie's extra trailers ten per page, with pull-up loading only. initView wires the
 * RecyclerView, adapter and load-more listener and requests page 1 at once, so movieId must be set
 * before the view is created. Each load-more raises mPageIndex and requests that page. The
 * response replaces or appends adapter data and tells the refresh layout whether more pages exist.
 */
package cn.belrafen.cinema.activity.moviedetail.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import cn.welrafen.view.DispatchTouchRecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.adapter.MoreVideoAdapter
import cn.belrafen.cinema.entity.newarrival.MoreNewArrivalBean
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.dp2px2Int

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 电影详情页的更多预告里的
 */
class MoreNewArrivalVideoFragment : Fragment() {

    var movieId = 0
    private var refresh_layout: SmartRefreshLayout? = null
    private var rv_movie_person: DispatchTouchRecyclerView? = null

    private var mAdapter: MoreVideoAdapter? = null
    /**
     * Last requested page, counted from 1; raised before each load-more request and lowered again
     * if that request fails.
     */
    private var mPageIndex = 1
    private lateinit var footView:TextView;

    /**
     * Builds a footer text row 65dp high with 15dp left padding and attaches it to the adapter.
     */
    private fun setTopAndFootView(){
        footView = TextView(context);
        footView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px2Int(65))
        footView.setPadding(dp2px2Int(15),0,0,0)
        footView.gravity = Gravity.CENTER_VERTICAL
        footView.setTextColor(footView.resources.getColor(R.color.color_9f9f9f))
        footView.textSize = 14f

        mAdapter?.setHeaderFooterEmpty(false,true)
        mAdapter?.addFooterView(footView)
    }

  fun getData(pageNum:Int){
      RequestManager.get_more_trailer(movieId,pageNum,10,object :ObserverCallback<MoreNewArrivalBean>(){
          override fun onSuccess(t: MoreNewArrivalBean?) {
              val contentBean = t?.content
              val data = contentBean?.data
              // A missing next_page flag counts as false, so the layout stops offering load-more.
              val next_page = contentBean?.next_page?:false
              refresh_layout?.setNoMoreData(!next_page)
              // Empty or missing data still ends the loading animation before returning.
              if (data==null||data.isEmpty()){
                  refresh_layout?.finishLoadMore()
                  return
              }
              // Page 1 replaces whatever the adapter holds; later pages are appended.
              if (pageNum==1){
                  mAdapter?.replaceData(data)
              }else{
                  mAdapter?.addData(data)
              }

              refresh_layout?.finishLoadMore()
          }
          override fun onFailed(message: String?) {
              // Rolls back only a failed load-more that is still the latest one. For example, page
              // 3 failing while mPageIndex is 3 sets it to 2, so the next pull retries page 3. A
              // failed page 1 leaves the index alone.
              if (pageNum > 1 && pageNum == mPageIndex) {
                  mPageIndex--
              }
              refresh_layout?.finishLoadMore(false)
          }
          // Network errors get the same rollback and failed finish as other failures.
          override fun onNetError(message: String?) {
              onFailed(message)
          }

      })
  }

    fun initView(view:View){
        refresh_layout = view.findViewById(R.id.refresh_layout)
        rv_movie_person = view.findViewById(R.id.rv_movie_person)
        mAdapter = MoreVideoAdapter(activity as AppCompatActivity)
        rv_movie_person?.apply {
            layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
            adapter = mAdapter
        }

        refresh_layout?.apply {
            // Pull-down refresh is off, so only load-more drives paging.
            setEnableRefresh(false);
            setOnLoadMoreListener(object :OnLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    mPageIndex++
                    getData(mPageIndex)
                }

            })
        }
        setTopAndFootView()
        // Reset so the first request is page 1 even when the view is rebuilt on the same fragment.
        mPageIndex = 1
        getData(mPageIndex)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        val view = inflater.inflate(R.layout.movie_person_video_fragment,null)
        initView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mAdapter?.onDestroyCover()
    }
}
