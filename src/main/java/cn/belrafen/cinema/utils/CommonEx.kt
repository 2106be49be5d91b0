/*
 * Extension helpers that reformat a timestamp string as a Chinese year-month-day date, reuse or
 * create a fragment keyed by its class, and load an ImageView through Glide with a shared default
 * placeholder and error drawable.
 */
package cn.belrafen.cinema.utils

import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.belrafen.cinema.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 格式化时间，把2022-11-17 18：00：00 格式化 2022年11月17日
 */
fun String.formatTime(): String {
    return if (isNotEmpty()) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Input that does not match the pattern makes parse throw ParseException, which is not
        // caught here.
        val parseTime = simpleDateFormat.parse(this)

        val yearFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        return yearFormat.format(parseTime ?: return "")
    } else {
        ""
    }
}

fun <T : Fragment> FragmentManager.getFragment(clazz: Class<T>): T {
    // Lookup uses the simple class name as tag; a freshly created instance is not added to the
    // manager, so callers must add it under that tag for later calls to find it.
    var tag = findFragmentByTag(clazz.simpleName)
    tag?.let {
        return it as T
    }
    val newInstance = clazz.newInstance()

    return newInstance
}
fun ImageView.loadCircle(url: String?, placeholder: Int = R.drawable.userphoto_login, errorRes: Int = R.drawable.userphoto_login) {
    Glide.with(this).load(url ?: "").placeholder(placeholder).error(errorRes).transform(CircleCrop()).into(this)
}

fun ImageView.loadImage(url: String?, placeholder: Int = R.drawable.userphoto_login, errorRes: Int = R.drawable.userphoto_login) {
    Glide.with(this).load(url ?: "").centerCrop().placeholder(placeholder).error(errorRes).into(this)
}
