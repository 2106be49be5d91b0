/*
 * Shows a grid of tags loaded from the API's tag list and opens a tag search when one is tapped.
 * initData wires up the list and fetches the data, and the change button fetches it again. Each
 * result replaces both the cached tagItems and the adapter's data, so click positions index the
 * same list the adapter shows. Tile size is set after layout, based on the list's height.
 */
package cn.belrafen.cinema.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.TagListAdapter
import cn.belrafen.cinema.entity.home.TagItemEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.PointLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.basic.view.list.TagLayoutManager
import com.belrafen.vcinemalibrary.utils.NetworkUtil

import retrofit2.Call
import retrofit2.Response

/**
 * 标签
 */
class TagFragment : BaseFragment(), View.OnClickListener {

    private lateinit var listView: RecyclerView
    private lateinit var adapter: TagListAdapter

    private var tagItems: List<TagItemEntity>? = null

    override fun getLayoutId() = R.layout.fragment_tag

    override fun initData() {
        findViewById<View>(R.id.fragment_tag_change).setOnClickListener(this)

        listView = findViewById(R.id.fragment_tag_list) as RecyclerView //标签列表
        val layoutManager = TagLayoutManager()

        listView.layoutManager = layoutManager
        adapter = TagListAdapter(this)

        listView.adapter = adapter

        // Posting defers sizing until the list has been measured. Each square tile gets a side of
        // height / 3.5, so a 700 px tall list gives 200 px tiles.
        listView.post {
            val width = listView.measuredHeight / 3.5f
            layoutManager.setItemWidthHeight(width.toInt(), width.toInt())
            TagListAdapter.itemWidth = width.toInt()
            adapter.notifyDataSetChanged()
        }

        getData()
    }

    override fun onClick(v: View) {

        if (v.id == R.id.fragment_tag_change) {
            PointLogManager().clickChange()
            getData()
        } else {
            // When offline, tag clicks are refused with a toast, while the change button still
            // fetches again.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return
            }
            val position = v.tag

            // Every view other than the change button reaches this point. Only an Int tag is
            // treated as a list position, and a click before any data arrives is ignored because
            // tagItems is still null.
            if (position is Int) {
                val tagItem = tagItems?.get(position) ?: return
                //根据id+name进入搜索界面
                PointLogManager().clickPointSearch(tagItem.tag_name, tagItem.tag_id)
                IntentUtil.jumpToTagSearchActivity(context, tagItem.tag_id, tagItem.tag_name)
            }
        }
    }

    /**
     * 请求标签列表数据
     */
    private fun getData() {
        getApiServiceInstance().getTagList().enqueue(object : BaseRetrofitCallBack<List<TagItemEntity>>() {
            override fun onSuccess(call: Call<List<TagItemEntity>>, response: Response<List<TagItemEntity>>, entity: List<TagItemEntity>) {
                // Only the success callback is overridden here, so the previous tags stay in place
                // when a request does not succeed.
                tagItems = entity
                adapter.setData(entity)
            }
        })
    }
}
