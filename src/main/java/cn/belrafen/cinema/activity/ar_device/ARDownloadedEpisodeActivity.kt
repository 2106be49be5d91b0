/*
 * Lists the downloaded episodes of one title on an AR device and lets the user delete them one at
 * a time. The title, device id and episode list arrive as intent extras in initView, which hands
 * the list to the adapter. Taps reach onClick, where the back button leaves the screen and a
 * delete tap sends an MQTT delete request and then a removal call. Only that call's success
 * callback takes the episode out of the list and redraws it.
 */
package cn.belrafen.cinema.activity.ar_device

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.ARDeviceDownloadAdapter
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.entity.SeriesInfo
import com.belrafen.vcinemalibrary.base.BaseActivity

class ARDownloadedEpisodeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the episodes from the intent; onClick reads rows from it by index and removes deleted
     * ones from it.
     */
    private var seriesInfoList: ArrayList<SeriesInfo> ?= null
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mARDeviceDownloadBack: ImageView
    private lateinit var mARDeviceDownloadTitle: TextView
    private lateinit var downloadAdapter: ARDeviceDownloadAdapter
    private var arDeviceModel: ARDeviceModel? = null
    private var deviceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_downloaded_episode)
        initView()
    }

    private fun initView() {
        mARDeviceDownloadBack = findViewById(R.id.activity_ar_device_iv_back)
        mARDeviceDownloadBack.setOnClickListener(this)
        mARDeviceDownloadTitle = findViewById(R.id.activity_ar_device_title)
        mRecyclerView = findViewById(R.id.activity_ar_device_rv_list)
        downloadAdapter = ARDeviceDownloadAdapter(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = downloadAdapter
        mARDeviceDownloadTitle.text = intent.getStringExtra("movieName")
        deviceId = intent.getStringExtra("deviceId")
        // The extra is required: the cast is to a non-null list type, so a missing extra throws
        // before setData runs.
        seriesInfoList = intent.getSerializableExtra("seriesInfoList") as ArrayList<SeriesInfo>
        downloadAdapter.setData(seriesInfoList!!)
        arDeviceModel = ARDeviceModel()
    }

    override fun onClick(v: View) {
        if (v == mARDeviceDownloadBack) onBackPressed()
        else {
            seriesInfoList?.let {
                // Every clicked view other than the back button must carry its row index as an Int
                // tag; for example, tag 2 selects the third episode.
                val position = v.tag as Int
                val info = it[position]
                if (v.id == R.id.adapter_ar_device_download_item_delete){
                    // Ask the device over MQTT to delete the episode, then drop it from the download list
                    val map = HashMap<String, Any?>()
                    map["target_device_id"] = deviceId.toString()
                    map["mqtt_msg_type"] = "DELETE_DOWNLOADING_MOVIE"
                    map["delete_type"] = "DELETE_CHECK_EPISODE_ID"
                    // Movie and season ids are left as "0"; with this delete type the request
                    // names the episode only through movie_series_id.
                    map["movie_id"] = "0"
                    map["movie_season_id"] = "0"
                    map["movie_series_id"] = info.series_movie_id
                    arDeviceModel?.arSendMQTT(map)
                    // Nothing waits on the MQTT send; only this call's callback decides whether
                    // the row is removed.
                    arDeviceModel?.arDownloadRemoveMovie(deviceId, info.series_movie_id, object : ARDeviceModel.ARDeviceDeleteDownloadMovieListener{
                        override fun onARDeviceDeleteDownloadMovieResp(status: Boolean) {
                            // Drops the row only when the device reports success. It removes the
                            // item clicked, not the index captured at click time.
                            if (status) {
                                seriesInfoList?.remove(info)
                                downloadAdapter.notifyDataSetChanged()
                            }
                        }
                    })
                }
            }
        }
    }
}
