/*
 * Shows the entry screen for manual pairing, where each of three views gets its own click action.
 * The rounded pairing panel logs "AR8", opens the nearby-device screen and closes this one. The
 * back icon only closes this screen. The more-info icon logs "AR53" and opens a web view with a
 * URL read from SPUtils.
 */
package cn.belrafen.cinema.activity.ar_device

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.vcinemalibrary.base.BaseActivity
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 *AR设备手动搜索页面
 */
class ARDeviceManualPairActivity : BaseActivity() {
    private lateinit var mARDeviceManualPairBack: ImageView
    private lateinit var mARDeviceManualPair: ConstraintLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_manual_pair)
        mARDeviceManualPairBack = findViewById(R.id.activity_ar_device_manual_pair_iv_back)
        mARDeviceManualPair = findViewById(R.id.activity_ar_device_manual_pair)

        // Gives the pairing panel a rounded dark background built in code instead of a layout
        // drawable.
        mARDeviceManualPair.background = ShapeFactory.newInstance(20f, Color.parseColor("#323142"))
        mARDeviceManualPair.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR8")
            IntentUtil.jumpARDeviceNearbyDeviceActivity(this)
            // This screen finishes after launching the nearby-device screen, so pressing back
            // there skips past it.
            finish()
        }
        mARDeviceManualPairBack.setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.activity_ar_device_manual_pair_iv_more_info)
            .setOnClickListener {
                VCLogGlobal.getInstance().setActionLog("AR53")
                // The URL is read on each tap, so a value stored in SPUtils after this screen
                // opened is still used.
                val url = SPUtils.getInstance().getString("AR_OFFICIAL_WEBSITE_FAQS_URL")
                IntentUtil.jumpWebView(this, url)
            }

    }
}
