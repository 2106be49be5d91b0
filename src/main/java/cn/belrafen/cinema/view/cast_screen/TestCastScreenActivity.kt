/*
 * Provides a manual test screen for casting. onCreate registers a connectivity receiver and calls
 * initLelink on the PumpkinGlobal singleton. It then wires a button that, on each tap, builds a
 * new CastScreenTVView with a fixed trailer URL and title and adds it to the frame.
 */
package cn.belrafen.cinema.view.cast_screen

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

import com.belrafen.vcinemalibrary.pumpkin_network.NetBroadCastReceiver

class TestCastScreenActivity : AppCompatActivity() {
    private lateinit var castScreenView: CastScreenTVView
    private lateinit var frameLayout: FrameLayout
    private lateinit var testButton: Button
    private var netReceiver: NetBroadCastReceiver? = null

    private fun playTestVideo(view: View) {

        castScreenView = CastScreenTVView(this)
        castScreenView.setVideo(
            "https://trailer.example/202207/VAvkDOPE/aXgUPuHMRG.mp4?auth_key=YOUR_AUTH_KEY", "测试视频"
        )
        // Each tap stacks another view over earlier ones, and castScreenView keeps only the
        // latest.
        frameLayout.addView(castScreenView)
    }

    private fun registerNetReceiver() {
        // Registered only on Android N and later, where connectivity-change broadcasts reach
        // receivers registered at runtime rather than in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val myIntentFilter = IntentFilter()
            myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            netReceiver = NetBroadCastReceiver()
            registerReceiver(netReceiver, myIntentFilter)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_cast_screen)
        registerNetReceiver()
        PumpkinGlobal.getInstance().initLelink()
        frameLayout = findViewById(R.id.frame)
        testButton = findViewById(R.id.test_button)
        testButton.setOnClickListener {
            playTestVideo(it)
        }
    }
}
