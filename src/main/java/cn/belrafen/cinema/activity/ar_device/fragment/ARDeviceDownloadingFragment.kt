/*
 * Shows the items a device is downloading and lets the user delete one. ARDeviceModel fetches the
 * list when the fragment resumes and on the base class's refresh calls. The model's listener then
 * fills dataList, the adapter and the empty-state view. A delete click sends a message through the
 * model, then asks the model to remove the item. On success it drops the entity from dataList and
 * redraws the list.
 */
package cn.belrafen.cinema.activity.ar_device.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.ARDeviceDownloadingAdapter
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.entity.ARDownloadingEntity

/**
 * @des AR设备下载
 */
class ARDeviceDownloadingFragment(deviceId : String? = null) : BaseARDevicesDownloadFragment(),View.OnClickListener{

    init {
        // Kept in the arguments, so the fragment the system re-creates after rotation or process
        // death still has its device.
        arguments = Bundle().apply { putString("deviceId", deviceId) }
    }

    /**
     * The id is read from the arguments on each access rather than stored, so it is null when no
     * id was passed.
     */
    private val deviceId : String? get() = arguments?.getString("deviceId")

    private var arDeviceModel : ARDeviceModel = ARDeviceModel()
    private var dataList    : ArrayList<ARDownloadingEntity> = arrayListOf()
    lateinit var downloadAdapter : ARDeviceDownloadingAdapter
    lateinit var mStateNone  : ConstraintLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_ar_device_download, container, false)
        initView(view)
        initData()
        return view
    }

    override fun onResume() {
        super.onResume()
        // When the fragment is visible, super.onResume has already requested the list through
        // refreshData. This call runs whether or not the fragment is visible.
        arDeviceModel.arDownloadingList(deviceId)
    }

    override fun refreshData() {
        arDeviceModel.arDownloadingList(deviceId)
    }

    override fun onResumeRefresh() {
        arDeviceModel.arDownloadingList(deviceId)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The listener is set in onCreateView, which runs before onResume sends the first request.
        // Each response replaces dataList, so click positions refer to the newest list.
        arDeviceModel.mARDeviceDownloadingListener = object : ARDeviceModel.ARDeviceDownloadingListener{
            override fun onARDeviceDownloadingResp(list: List<ARDownloadingEntity>) {
                // An empty response shows the empty-state view and hides it otherwise.
                mStateNone.visibility = if(list.isEmpty()) View.VISIBLE else View.GONE
                dataList  = list as ArrayList<ARDownloadingEntity>
                downloadAdapter.loadData(dataList)
            }
        }
    }

    /**
     * 初始化view
     */
    private fun initView(view: View){
        val recyclerView     = view.findViewById<RecyclerView>(R.id.fragment_ar_device_download)
        mStateNone   = view.findViewById(R.id.activity_ar_device_download_none)
        //适配器
        downloadAdapter = ARDeviceDownloadingAdapter(this)
        //recyclerview 设置
        recyclerView.layoutManager    = LinearLayoutManager(requireContext())
        recyclerView.adapter          = downloadAdapter
    }

    override fun onClick(v : View) {
        // The list is captured here, so the delete callback removes the entity from the list that
        // was shown at click time, even if a refresh has replaced dataList since.
        val dataList = this.dataList
        if(dataList == null){
            return
        }
        // The clicked view's tag must hold the Int position of its row in dataList.
        val entity = dataList[v.tag as Int]
        when(v.id){
            //删除
            R.id.adapter_ar_device_download_item_delete->{
                val map = HashMap<String, Any?>()
                map["target_device_id"] = deviceId
                map["mqtt_msg_type"] = "DELETE_DOWNLOADING_MOVIE"
                map["delete_type"] = "DELETE_CHECK_THREE_FIELD"
                map["movie_id"] = entity.movie_id
                // TextUtils.isEmpty treats null and "" alike, so a missing season or series id is
                // sent as 0. Any other value is sent as its string, so the map can hold either
                // type.
                map["movie_season_id"] = if (TextUtils.isEmpty(entity.movie_season_id)) 0 else entity.movie_season_id
                map["movie_series_id"] = if (TextUtils.isEmpty(entity.movie_series_id)) 0 else entity.movie_series_id
                // The message is sent before the removal request, whatever that request's result
                // turns out to be.
                arDeviceModel.arSendMQTT(map)
                // For movie_type 2 the series id names the item to remove. Any other type uses
                // movie_id.
                val tvId = if(entity.movie_type == 2) entity.movie_series_id else entity.movie_id
                arDeviceModel.arDownloadRemoveMovie(deviceId,tvId,object : ARDeviceModel.ARDeviceDeleteDownloadMovieListener{
                    override fun onARDeviceDeleteDownloadMovieResp(status: Boolean) {
                        if(!status){
                            ToastUtil.showToast("删除失败")
                            return
                        }
                        dataList.remove(entity)
                        // The whole list is redrawn, and the empty-state view appears once the
                        // last item is gone.
                        downloadAdapter.notifyDataSetChanged()
                        mStateNone.visibility = if(dataList.isEmpty()) View.VISIBLE else View.GONE
                    }
                })
            }
        }
    }

}
