/*
 * Confirms a Bluetooth pairing by showing the paired device's name, and on Next asks ARDeviceModel
 * to verify the device before moving on. A true result opens the Wi-Fi network list. Two specific
 * error codes open the security screen in mode 2 or 3, and any other outcome only closes the
 * loading dialog. Leaving through the back icon or the back key clears the shared connected device
 * in BluetoothReceiveDataParser and disconnects every BLE device.
 */
package cn.belrafen.cinema.activity.ar_device

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.BleManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.dialog.ArLoadingDialog
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.bluetooth.BluetoothReceiveDataParser
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.vcinemalibrary.base.BaseActivity

class ARDevicePairSuccessActivity : BaseActivity(), View.OnClickListener {

    private var loadingDialog: ArLoadingDialog? = null

    private lateinit var mARDevicePairSuccessAndNext: TextView
    private lateinit var arDeviceModel: ARDeviceModel
    private var deviceId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_pair_success)
        val mARDevicePairSuccessBack = findViewById<ImageView>(R.id.activity_ar_device_pair_success_iv_back)
        mARDevicePairSuccessAndNext = findViewById(R.id.activity_ar_device_pair_success_next)
        mARDevicePairSuccessAndNext.setOnClickListener(this)
        mARDevicePairSuccessBack.setOnClickListener(this)
        // onClick later passes this with !!, so tapping Next when the extra is missing throws.
        deviceId = intent?.getStringExtra("deviceId")
        arDeviceModel = ARDeviceModel()
        loadingDialog = ArLoadingDialog.get(this)

        val mARDevicePairSuccessTv = findViewById<TextView>(R.id.activity_ar_device_pair_success_title)
        val connectedDevice = BluetoothReceiveDataParser.connectedDevice
        // Shows the name of the device held in the shared parser state; the title is blank when no
        // device is stored.
        mARDevicePairSuccessTv.text = connectedDevice?.name
        mARDevicePairSuccessAndNext.background = ShapeFactory.newInstanceGradient(10f, Color.parseColor("#95E7FC"), Color.parseColor("#6498EB"), false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.activity_ar_device_pair_success_next -> {
                VCLogGlobal.getInstance().setActionLog("AR7|" + BluetoothReceiveDataParser.connectedDevice?.name)
                loadingDialog?.show()
                // Both callbacks dismiss the dialog. A false result keeps the user on this screen
                // with no navigation.
                arDeviceModel.arDeviceVerify(deviceId!!, { mixADeviceRespVPost ->
                    loadingDialog?.dismiss()
                    if (mixADeviceRespVPost) {
                        //跳转至配网列表
                        IntentUtil.jumpARDeviceWiFiListActivity(this, from = "ARDevicePairSuccessActivity")
                    }
                }, { errorCode ->
                    loadingDialog?.dismiss()
                    //根据错误码跳转至安全认证界面
                    if (TextUtils.equals("350500000000", errorCode)) {
                        // Error codes other than these two only close the dialog.
                        IntentUtil.jumpARDeviceSecurityActivity(this, 2, deviceId)
                    } else if (TextUtils.equals("350110000000", errorCode)) {
                        IntentUtil.jumpARDeviceSecurityActivity(this, 3, deviceId)
                    }
                })
            }
            R.id.activity_ar_device_pair_success_iv_back -> {
                // Resets the shared connection state so it no longer refers to the device being
                // disconnected.
                BluetoothReceiveDataParser.connectedDevice = null
                BleManager.getInstance().disconnectAllDevice()
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Repeats the back-icon cleanup. This screen does not finish when it moves forward to the
        // Wi-Fi list or the security screen, so the connection is kept only on those paths.
        BluetoothReceiveDataParser.connectedDevice = null
        BleManager.getInstance().disconnectAllDevice()

    }

}
