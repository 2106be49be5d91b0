/*
 * Shows the user's AR devices in a vertical list, highlights the one whose id came in the intent,
 * and opens the info screen for a tapped device. onCreate builds the views and adapter first.
 * initData then starts the list request on ARDeviceModel and wires both the model callback and the
 * adapter's tap listener. Results arrive in onARDeviceInfoResp, which fills the adapter and marks
 * the selection.
 */
package cn.belrafen.cinema.activity.ar_device

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.adapter.OtherDeviceListAdapter
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.entity.ARDeviceEntity
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.base.BaseActivity

class ARDeviceOtherDeviceActivity : BaseActivity(),
        ARDeviceModel.ARDeviceInfoListListener {

    /**
     * Created in initView, and initData attaches its tap listener to it, so initView must run
     * first or the safe call quietly skips the listener.
     */
    private var otherDeviceListAdapter: OtherDeviceListAdapter? = null

    private lateinit var mARDeviceOtherBack: ImageView
    private lateinit var mARDeviceRecyclerView: RecyclerView

    private var arDeviceModel: ARDeviceModel? = null

    /**
     * Id of the device to highlight, read from the "deviceId" extra; it is null when the extra is
     * absent.
     */
    private var deviceId: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_other_device)
        initView()
        initData()
    }

    private fun initData() {
        deviceId = intent.getStringExtra("deviceId")
        arDeviceModel = ARDeviceModel()
        arDeviceModel?.arListUserARDevice()
        arDeviceModel?.mARDeviceInfoListListener = this
        otherDeviceListAdapter?.selectARDeviceListener = object : OtherDeviceListAdapter.SelectARDeviceListener {
            override fun onSelectARDevice(position: Int, arDeviceEntity: ARDeviceEntity?) {
                VCLogGlobal.getInstance().setActionLog("AR35|" + arDeviceEntity?.device_name)
                // Opens the tapped device's info screen and closes this list, so going back from
                // there does not return here.
                IntentUtil.jumpARDeviceInfoActivity(this@ARDeviceOtherDeviceActivity, arDeviceEntity?.device_id)
                finish()
            }

        }
    }

    private fun initView() {
        mARDeviceOtherBack = findViewById(R.id.activity_ar_device_other_device_iv_back)
        mARDeviceRecyclerView = findViewById(R.id.activity_ar_device_rv_other_device_list)
        otherDeviceListAdapter = OtherDeviceListAdapter(this)
        mARDeviceRecyclerView.layoutManager = LinearLayoutManager(this)
        mARDeviceRecyclerView.adapter = otherDeviceListAdapter
        mARDeviceOtherBack.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR36")
            finish()
        }
    }

    /**
     * 获取AR设备列表成功
     */
    override fun onARDeviceInfoResp(list: MutableList<ARDeviceEntity>) {
        otherDeviceListAdapter?.setData(list)
        for (arDeviceEntity in list) {
            // TextUtils.equals treats two nulls as equal, so a null deviceId matches entries whose
            // device_id is null. Each match calls setSelect, and indexOf gives the position of the
            // first entry equal to the match.
            if (TextUtils.equals(arDeviceEntity.device_id, deviceId)) {
                otherDeviceListAdapter?.setSelect(list.indexOf(arDeviceEntity))
            }
        }
    }

    /**
     * 获取AR设备列表失败
     */
    override fun onARDeviceInfoRespError() {
    }

}
