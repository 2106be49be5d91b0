/*
 * Two coroutine timers build a flow of tick values on Dispatchers.Default, then hand each value to
 * onTick and finally call onFinish on Dispatchers.Main. The flow is launched in the given scope,
 * which is GlobalScope by default. The returned Job lets the caller cancel the timer. onCompletion
 * also runs when the job is cancelled or fails.
 */
@file:JvmName("TimingToolUtilKt")

package cn.belrafen.cinema.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * describe：计时器Kotlin版
 */
fun countDownTime(
    count: Int,
    onTick: (Int) -> Unit = {},
    onFinish: () -> Unit = {},
    scope: CoroutineScope = GlobalScope
): Job {
    return flow {
        // The range includes 0, so count 3 emits 3, 2, 1, 0 and finishes after about 4 s; a
        // negative count emits nothing.
        for (index in count downTo  0) {
            emit(index)
            delay(1000)
        }
    }.flowOn(Dispatchers.Default).onCompletion {
        onFinish()
    }.onEach {
        onTick(it)
    }.flowOn(Dispatchers.Main).launchIn(scope)
}

fun countPositiveTime(
    limit: Long,
    interval: Long = 1000L,
    onTick: (Long) -> Unit = {},
    onFinish: () -> Unit = {},
    scope: CoroutineScope = GlobalScope
): Job {
    return flow {
        var index = 0L
        // limit 3 emits 0, 1, 2; a limit of 0 or less calls onFinish without any tick.
        while (index < limit) {
            emit(index)
            delay(interval)
            index++
        }
    }.flowOn(Dispatchers.Default).onCompletion {
        onFinish()
    }.onEach {
        onTick(it)
    }.flowOn(Dispatchers.Main).launchIn(scope)
}
