/*
 * Lists what has finished downloading on one AR device. onCreateView builds the list and its
 * adapter, then creates the ARDeviceModel and attaches the response listener. Both refresh hooks
 * ask the model for the finished list. Each response stores the list, toggles the empty view and
 * hands the list to the adapter. The adapter reports item taps to onClick, which uses the view's
 * tag as the position. A delete removes the item locally only after the server confirms. A tap on
 * the content opens a season or episode screen.
 */
package cn.belrafen.cinema.activity.ar_device.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.ARDeviceDownloadAdapter
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.entity.ARDownloadedEntity
import cn.belrafen.cinema.utils.IntentUtil

/**
 * AR设备下载完成界面
 */
class ARDeviceDownloadedFragment(deviceId: String? = null) : BaseARDevicesDownloadFragment(), View.OnClickListener {

	init {
		// Kept in the arguments, so the fragment the system re-creates after rotation or process
		// death still has its device.
		arguments = Bundle().apply { putString("deviceId", deviceId) }
	}

	/**
	 * Read from the arguments on every access, so it is null when no device id was given.
	 */
	private val deviceId: String? get() = arguments?.getString("deviceId")

	private lateinit var mDeviceDownloadAdapter: ARDeviceDownloadAdapter
	/**
	 * Null until initData runs in onCreateView; any refresh before that does nothing because of
	 * the safe calls.
	 */
	private var arDeviceModel: ARDeviceModel? = null
	/**
	 * Null until the first response arrives; onClick returns early while it is null.
	 */
	private var dataList: MutableList<ARDownloadedEntity>? = null
	private lateinit var mStateNone:ConstraintLayout

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_ar_device_download,container,false)
		// initView must run before initData: the listener attached in initData uses mStateNone and
		// the adapter, which are lateinit and are set here.
		initView(view)
		initData()
		return view
	}

	override fun onResumeRefresh() {
		//上报设备，获取当前下载完成的剧集列表
		arDeviceModel?.arDownloadedFinishList(deviceId)
	}

	override fun refreshData() {
		//上报设备，获取当前下载完成的剧集列表
		arDeviceModel?.arDownloadedFinishList(deviceId)
	}

	private fun initData(){
		arDeviceModel = ARDeviceModel()
		arDeviceModel?.mARDeviceDownloadedFinishListener = listener
	}

	private fun initView(view: View){
		val recycleView = view.findViewById<RecyclerView>(R.id.fragment_ar_device_download)
		mStateNone = view.findViewById(R.id.activity_ar_device_download_none)
		// The fragment acts as the click listener, and onClick expects each clicked view's tag to
		// be an Int position into dataList.
		mDeviceDownloadAdapter = ARDeviceDownloadAdapter(this)
		recycleView.layoutManager = LinearLayoutManager(requireContext())
		recycleView.adapter = mDeviceDownloadAdapter
	}

	private val listener = object :ARDeviceModel.ARDeviceDownloadedFinishListener{
		override fun onARDeviceDownloadedFinishResp(list: List<ARDownloadedEntity>) {
			mStateNone.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
			this@ARDeviceDownloadedFragment.dataList = list as ArrayList<ARDownloadedEntity>
			mDeviceDownloadAdapter.setData(this@ARDeviceDownloadedFragment.dataList)
		}
	}

	override fun onClick(view: View) {
		val dataList = this.dataList?:return
		// For example, a tag of 2 selects the third downloaded item.
		val itemData = dataList[view.tag as Int]
		when (view.id) {
			R.id.adapter_ar_device_download_item_delete -> {
				//将删除的电影或者电影集ID上报至服务器
				val map = HashMap<String, Any?>()
				map["target_device_id"] = deviceId
				map["mqtt_msg_type"] = "DELETE_DOWNLOADING_MOVIE"
				map["delete_type"] = "DELETE_CHECK_TOP_MOVIE_ID"
				map["movie_id"] = itemData.movie_id
				// Season and series go out as 0, so only movie_id identifies what is deleted.
				map["movie_season_id"] = 0
				map["movie_series_id"] = 0
				// The MQTT message is sent right away, without waiting for the removal request
				// below or its result.
				arDeviceModel?.arSendMQTT(map)
				arDeviceModel?.arDownloadRemoveMovie(deviceId,itemData.movie_id, object : ARDeviceModel.ARDeviceDeleteDownloadMovieListener {
					override fun onARDeviceDeleteDownloadMovieResp(status: Boolean) {
						if (!status) {
							ToastUtil.showToast("删除失败")
							return
						}
						// Removal is by object rather than position, because the list may have
						// changed while the request was pending.
						dataList.remove(itemData)
						mDeviceDownloadAdapter.notifyDataSetChanged()
						//若列表为空，则显示空
						mStateNone.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
					}
				})
			}
			R.id.item_ar_device_download_content -> {
				//若类型为电影的时候，无法进入下一层次
				if (itemData.movie_type == 1) return
				//若季集为空时，无法进入下一层次
				if (itemData.season_info_list.isEmpty()) return
				// Indexing season_info_list[0] below is safe because the empty case returned
				// above. With 0 here, the episodes of the first season open directly, with no
				// season list in between.
				if (itemData.movie_season_is_show == 0) {
					//若等于0，仅显示集
					IntentUtil.jumpARDownloadedEpisodeActivity(requireContext(),deviceId, itemData.movie_name, itemData.season_info_list[0].series_info_list)
				} else {
					//若不为0，显示季
					IntentUtil.jumpARDownloadedSeasonActivity(requireContext(),deviceId,itemData.movie_name,itemData.season_info_list)
				}
			}
		}
	}
}
