/*
 * Footer for the cloud home page that shows reward records in a vertical list and opens the full
 * reward list when its title is tapped. Construction inflates the layout and then binds the list
 * and the click listener. Callers push data through setData, which replaces the adapter's
 * contents. A title tap always logs the click, but it navigates only when a network connection is
 * present.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskMyRewardAdapter
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardDetailEntity
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.VerticalItemDecoration

class CloudHomeRewardFooterView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null)
    :FrameLayout(context, attrs),View.OnClickListener {

    // Both views are null until initView runs from init; afterwards they hold whatever
    // findViewById returned.
    private var mTitleLayout: ConstraintLayout? = null
    private var mDataContainerLayout: RecyclerView? = null
    private val mAdapter = CloudDiskMyRewardAdapter()

    init {
        // Inflation must happen before initView, because findViewById can only find children that
        // already exist.
        inflate(context, R.layout.view_footer_cloud_home_reward, this)
        initView()
    }

    private fun initView() {
        mTitleLayout = findViewById(R.id.view_footer_cloud_home_reward_title)
        mDataContainerLayout = findViewById(R.id.view_footer_cloud_home_reward_container)

        mDataContainerLayout?.let {
            it.adapter = mAdapter
            it.layoutManager = LinearLayoutManager(it.context)
            // Adds divider lines between reward rows, drawn with a translucent white parsed as
            // ARGB.
            it.addItemDecoration(
                VerticalItemDecoration(
                    it.context,
                    0.5f,
                    16f,
                    16f,
                    Color.parseColor("#1AFFFFFF")
                )
            )
        }
        // Only the title row is clickable; rows in the list get no listener here.
        mTitleLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            //点击到奖励记录列表
            R.id.view_footer_cloud_home_reward_title -> {
                // The log call comes before the network check, so taps are logged even when
                // offline.
                CloudDiskLogManager.homeClickToRewardListPageLog()
                // Offline, the page is not opened and a toast says there is no network.
                if(NetworkUtils.isNetworkConnected(context)) {
                    IntentUtil.jumpToCloudDiskMyRewardListActivity(context)
                }else {
                    ToastUtil.showToast("当前无网络")
                }
            }
        }
    }

    fun setData(data: CloudDiskRewardDetailEntity?) {
        // A null entity or null data falls back to an empty list, which clears any rows already
        // shown.
        mAdapter.setNewData(data?.data ?: arrayListOf())
    }
}
