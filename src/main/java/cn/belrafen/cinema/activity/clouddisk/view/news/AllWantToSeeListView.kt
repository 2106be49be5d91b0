/*
 * Shows a hidden list of strings that everyone wants to see, and reveals it only after a
 * successful fetch. The init block inflates the layout and sets up the RecyclerView once. After
 * that, each refreshData call sends the request. Only onSuccess is overridden here, so a success
 * is the only path that makes the view visible and replaces the adapter's data.
 */
package cn.belrafen.cinema.activity.clouddisk.view.news

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.adapter.AllWantToSeeListAdapter
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.view.ChildRecyclerView
import cn.belrafen.cinema.view.VerticalItemDecoration

import retrofit2.Call
import retrofit2.Response

/**
 * description : 所有人想看的 View
 */

class AllWantToSeeListView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mAdapter = AllWantToSeeListAdapter()
    private var mListView: ChildRecyclerView? = null

    init {
        View.inflate(context, R.layout.view_cloud_disk_all_want_to_see_list, this)

        initView()
    }

    private fun initView() {
        // Starts GONE, so the list takes no layout space until the first successful response
        // arrives.
        this.visibility = View.GONE

        mListView = findViewById(R.id.view_cloud_disk_all_want_to_see_list_view)

        mListView?.also {
            it.adapter = mAdapter
            // Nested scrolling is off so that an enclosing scrolling parent moves this list along
            // with its other content.
            it.isNestedScrollingEnabled = false

            it.layoutManager = LinearLayoutManager(it.context)

            val hexColor = Color.parseColor("#333333")
            it.addItemDecoration(VerticalItemDecoration(it.context, 0.5f, 0f, 0f, hexColor))
            it.isNestedScrollingEnabled=false
        }

    }

    fun refreshData(){
        // Each call sends a new request, and each success replaces the whole adapter list with the
        // response.
        apiServiceInstance.getAllWantToSee().enqueue(object : BaseRetrofitCallBack<List<String>>() {
            override fun onSuccess(call: Call<List<String>>, response: Response<List<String>>, entity: List<String>) {
                // The view becomes visible on any success, even when the returned list is empty.
                this@AllWantToSeeListView.visibility=View.VISIBLE
                mAdapter.setNewData(entity)

            }
        })
    }

}
