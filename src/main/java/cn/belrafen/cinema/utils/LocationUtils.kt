/*
 * Tells whether location services are switched on, using the application context's
 * LocationManager.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.location.LocationManager
import android.os.Build
import cn.belrafen.cinema.application.PumpkinApplication

object LocationUtils {
    fun isOpenLocationService(): Boolean {
        val locationManager =
            PumpkinApplication.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val ret: Boolean
        // From API 28 the system-wide switch is read directly. Earlier versions count location as
        // on if either GPS or network is enabled, so GPS off with network on gives true.
        ret = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            val gps: Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val network: Boolean = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            gps || network
        }
        return ret
    }
}
