package cn.belrafen.cinema.activity.nearbypeople.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.activity.NearbyPeopleActivity

/**
 * Asks the user to turn on the location service (GPS), without which nearby people cannot be
 * found. "去开启" opens the system location settings for result REQUEST_OPEN_GPS, so the nearby
 * page retries the real location on return; "取消" only closes the dialog.
 */
class NearbyOpenGpsFragmentDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_nearby_open_gps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_nearby_open_gps_cancel)?.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_nearby_open_gps_confirm)?.setOnClickListener {
            requireActivity().startActivityForResult(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                NearbyPeopleActivity.REQUEST_OPEN_GPS
            )
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCanceledOnTouchOutside(false)
            window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView.setPadding(0, 0, 0, 0)
                val width = (resources.displayMetrics.widthPixels * 0.75).toInt()
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    dimAmount = 0.65f
                }
                setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
