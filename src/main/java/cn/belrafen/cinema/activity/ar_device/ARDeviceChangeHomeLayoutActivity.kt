/*
 * Shows the AR device's home layout styles as swipeable pages and lets the user make the page on
 * screen the device's home layout. onCreate binds and styles the views, attaches the adapter and
 * calls initData, which loads the layouts for the intent's deviceId and jumps to the entry flagged
 * as default. A page-change callback keeps mCurrentSelectedPosition and the indicator in step with
 * swiping. The confirm button sends that position's layout_type to the model and, on success, logs
 * it, reloads the list and publishes a CHANGE_HOME_LAYOUT MQTT message.
 */
package cn.belrafen.cinema.activity.ar_device

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.ChangeHomeLayoutAdapter
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.entity.ARHomeLayoutEntity
import cn.belrafen.cinema.pumpkin_log.ARLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.IndicatorView

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.base.BaseActivity

import java.util.HashMap

/**
 * 修改首页布局的页面
 */
class ARDeviceChangeHomeLayoutActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mARDeviceHomeLayoutVp: ViewPager2
    private var deviceId: String? = null
    private lateinit var mARDeviceChangeHomeLayout: TextView
    private lateinit var mIndicatorView: IndicatorView
    private lateinit var arDeviceModel: ARDeviceModel
    /**
     * Filled only in initData's callback, so onClick checks isInitialized before indexing it.
     */
    private lateinit var homeLayoutList: List<ARHomeLayoutEntity>
    /**
     * Index into homeLayoutList of the page on screen; set from the default entry in initData and
     * from every page selection, and read by onClick to pick the layout to apply.
     */
    private var mCurrentSelectedPosition: Int = 0

    private val mChangeHomeLayoutAdapter: ChangeHomeLayoutAdapter by lazy {
        ChangeHomeLayoutAdapter()
    }

    private fun initData() {
        arDeviceModel.arHomeLayout(deviceId) {
            homeLayoutList = it
            mChangeHomeLayoutAdapter.setNewData(it)
            mIndicatorView.setIndicatorItemCount(it.size)
            // Entries are scanned in order, so if several are flagged default the last one wins,
            // and if none is, the pager and position keep their previous values; for example flags
            // [false, true, false] put the pager on page 1.
            it.forEachIndexed { index, arHomeLayoutEntity ->
                if (arHomeLayoutEntity.default_status) {
                    mCurrentSelectedPosition = index
                    mARDeviceHomeLayoutVp.currentItem = mCurrentSelectedPosition
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.activity_ar_device_change_home_layout -> {
                //去设置AR的首页布局样式
                //需要发送一个MQTT消息
                //需要网络请求，切换当前默认的首页变成选中的
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }
                // Ignores taps made before any layout list has arrived.
                if (!::homeLayoutList.isInitialized) {
                    return
                }
                // layout_type is converted with toInt() for this call but passed unconverted to
                // the log and the MQTT params.
                arDeviceModel.arChangeHomeLayout(deviceId, homeLayoutList[mCurrentSelectedPosition].layout_type.toInt()) {
                    if (it) {
                        ARLogManager.changeARHomeType(homeLayoutList[mCurrentSelectedPosition].layout_type)
                        // Reloads the layouts so the pager is placed again on whichever entry is
                        // now flagged default.
                        initData()
                        //当切换主页成功需要发送一条MQTT消息
                        val params = HashMap<String, Any?>()
                        params["target_device_id"] = deviceId
                        params["layout_type"] = homeLayoutList[mCurrentSelectedPosition].layout_type
                        params["mqtt_msg_type"] = "CHANGE_HOME_LAYOUT"
                        // Sent only after arChangeHomeLayout reports true, carrying the target
                        // device id, the chosen layout_type and the fixed message type.
                        arDeviceModel.arSendMQTT(params)
                    }
                }
            }

            R.id.activity_ar_device_iv_back -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_change_home_layout)
        val mARDeviceBack = findViewById<ImageView>(R.id.activity_ar_device_iv_back)
        mARDeviceHomeLayoutVp = findViewById(R.id.vp_home_layout_style)
        mARDeviceChangeHomeLayout = findViewById(R.id.activity_ar_device_change_home_layout)
        mIndicatorView = findViewById(R.id.iv_indicator)
        mARDeviceChangeHomeLayout.setOnClickListener(this)
        mARDeviceBack.setOnClickListener(this)
        arDeviceModel = ARDeviceModel()
        // Null if the starter supplied no "deviceId" extra; it is passed unchanged to every model
        // call.
        deviceId = intent.getStringExtra("deviceId")
        mIndicatorView.background = ShapeFactory.newInstance(getDp2Float(12),Color.parseColor("#323142"))
        mARDeviceChangeHomeLayout.background = ShapeFactory.newInstanceGradient(getDp2Float(10),
            Color.parseColor("#95E7FC"),
            Color.parseColor("#6498EB"))
        // Keeps one page on each side of the current page built.
        mARDeviceHomeLayoutVp.offscreenPageLimit = 1
        mARDeviceHomeLayoutVp.adapter = mChangeHomeLayoutAdapter
        initData()
        mARDeviceHomeLayoutVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mCurrentSelectedPosition = position
                mIndicatorView.setCurrentSelectedPosition(position)
                // Logs the layout type of each page the user lands on.
                ARLogManager.showCurrentARHomeType(homeLayoutList[position].layout_type)
            }
        })
    }
}
