package cn.belrafen.cinema.utils

import android.content.Context
import android.content.Intent

import cn.belrafen.cinema.activity.FragmentTestActivity
import cn.belrafen.cinema.activity.TestActivity

object IntentUtil {

    /**
     * Expects an Activity context, since these intents carry no FLAG_ACTIVITY_NEW_TASK.
     */
    fun jumpFragmentTestActivity(context: Context) {
        val intent = Intent(context, FragmentTestActivity::class.java)
        context.startActivity(intent)
    }

    fun jumpTestActivity(context: Context) {
        val intent = Intent(context, TestActivity::class.java)
        context.startActivity(intent)
    }

}
