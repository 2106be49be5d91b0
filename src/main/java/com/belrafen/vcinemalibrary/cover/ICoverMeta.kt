/*
 * Describes a cover that has an ID and can send intents itself. It receives touch, player,
 * receiver and error events through default bodies that do nothing, and is given its data, an
 * optional sender and a view model.
 */
package com.belrafen.vcinemalibrary.cover

import android.os.Bundle
import android.view.MotionEvent

/**
 * 封面的基础类
 */
interface ICoverMeta<T, VM : ICoverViewModel> : ICoverMetaId, IIntentSender {
    fun dealTouchEvent(event: MotionEvent?) {

    }

    //是封面的时候查看是否改发送播放器事件
    fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

    }

    //是封面的时候查看是否改发送事件接受器
    fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    //是封面的时候查看是否改发送接收或者错误事件
    fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    fun notifyData(data: T)

    fun setSender(sender: IIntentSender?)

    fun setViewModel(viewModel: VM)
}
