/*
 * Shows an AR device's downloaded seasons as an expandable list, with each season grouping its
 * episodes, and handles swipe-to-delete on an episode. initView reads the device id, title and
 * season list from intent extras, then builds the adapter around that list and installs its swipe
 * listener. On a swipe the listener sends an MQTT delete request and a removal call for the
 * episode. When that call reports success, the episode is removed from its season and the list is
 * redrawn.
 */
package cn.belrafen.cinema.activity.ar_device

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.SeasonExpandableAdapter
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.entity.SeasonInfo
import com.belrafen.vcinemalibrary.base.BaseActivity

class ARDownloadedSeasonActivity : BaseActivity() {
    private lateinit var mExpandableListView: ExpandableListView
    var seasonInfoList: ArrayList<SeasonInfo> ?= null
    private var deviceId: String? = null
    private var seasonName: String? = null
    private lateinit var mARDeviceDownloadBack: ImageView
    private lateinit var mARDeviceDownloadTitle: TextView
    private lateinit var mSeasonExpandableAdapter: SeasonExpandableAdapter
    private var arDeviceModel: ARDeviceModel ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_downloaded_season)
        initView()
    }

    private fun initView() {
        mARDeviceDownloadBack = findViewById(R.id.activity_ar_device_iv_back)
        mARDeviceDownloadTitle = findViewById(R.id.activity_ar_device_title)
        mExpandableListView = findViewById(R.id.activity_ar_device_lv_list)
        deviceId = intent.getStringExtra("deviceId")
        seasonName = intent.getStringExtra("seasonName")
        // The season list extra is required: the cast is to a non-null type, and the adapter below
        // is built on it.
        seasonInfoList = intent.getSerializableExtra("seasonInfoList") as ArrayList<SeasonInfo>
        mARDeviceDownloadTitle.text = seasonName
        arDeviceModel = ARDeviceModel()

        mSeasonExpandableAdapter = SeasonExpandableAdapter(this, seasonInfoList!!)
        mSeasonExpandableAdapter.mOnSwipeListener = object : SeasonExpandableAdapter.OnSwipeListener{
            override fun onDelete(
                groupPosition: Int,
                childPosition: Int,
                movieId: String
            ) {
                // Ask the device over MQTT to delete the episode, then drop it from its season
                val map = HashMap<String, Any?>()
                map["target_device_id"] = deviceId.toString()
                map["mqtt_msg_type"] = "DELETE_DOWNLOADING_MOVIE"
                map["delete_type"] = "DELETE_CHECK_EPISODE_ID"
                map["movie_id"] = "0"
                map["movie_season_id"] = "0"
                map["movie_series_id"] = movieId
                // The episode object is captured before the asynchronous call, so the callback
                // removes that exact item even if positions shift meanwhile. For example, if the
                // user swipes group 0, child 2, and child 0 is removed before the reply, the
                // callback still removes the swiped episode, not the one now at index 2.
                val seriesList = seasonInfoList!![groupPosition].series_info_list
                val episode = seriesList[childPosition]
                arDeviceModel?.arSendMQTT(map)
                // The swipe does not remove the row by itself; the row stays visible until this
                // callback reports success.
                arDeviceModel?.arDownloadRemoveMovie(deviceId, movieId, object : ARDeviceModel.ARDeviceDeleteDownloadMovieListener{
                    override fun onARDeviceDeleteDownloadMovieResp(status: Boolean) {
                        // Removes the swiped episode only when the device reports success. A
                        // season left with no episodes stays in the list.
                        if (!status) return
                        seriesList.remove(episode)
                        mSeasonExpandableAdapter.notifyDataSetChanged()
                    }
                })
            }

        }
        mExpandableListView.setAdapter(mSeasonExpandableAdapter)
        mARDeviceDownloadBack.setOnClickListener { finish() }
    }
}
