/*
 * Hosts an AMap MapView and forwards the activity's create, resume, pause, destroy and save-state
 * callbacks to it, so the map follows the screen's lifecycle.
 */
package cn.belrafen.cinema.activity

import android.os.Bundle
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer

class MapActivity : PumpkinBaseActivity() {
    val TAG = "NearbyPeopleActivityTag"
    var mMapView: MapView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        // Both privacy calls run before the map view is found and created.
        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        mMapView = findViewById<MapView>(R.id.view_map)
        // Passing savedInstanceState lets the map restore what onSaveInstanceState stored into the
        // same bundle.
        mMapView?.onCreate(savedInstanceState)
        mMapView?.getMap()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

}
