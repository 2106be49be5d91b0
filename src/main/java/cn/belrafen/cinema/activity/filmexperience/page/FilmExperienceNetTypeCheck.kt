/*
 * Waits two seconds, then shows a toast if the network type is "0", the value treated as mobile
 * data.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved

import kotlinx.coroutines.delay

suspend fun filmExperienceNetTypeCheck(){
    delay(2000.toLong())
    if (PumpkinNetObserved.getInstance().nowNetType.equals("0")) {
        ToastUtil.showToast("当前正在使用流量播放")
    }
}
