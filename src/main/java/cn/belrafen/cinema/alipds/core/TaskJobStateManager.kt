/*
 * Enforces a table of allowed state changes for one task and tells registered listeners whenever a
 * change is applied. moveToState checks the current state against the table, and applyState writes
 * the new state and then calls the listeners in two passes: every stateChanged first, then every
 * afterStateChanged. A listener is told the current state as soon as it is added.
 */
package cn.belrafen.cinema.alipds.core

import cn.belrafen.cinema.alipds.job.ITaskJobStateChangeListener
import cn.belrafen.cinema.utils.extension.addItems

import com.belrafen.vcinemalibrary.utils.PkLog

import java.util.HashMap
import java.util.HashSet

/**
 * 状态控制器
 * 别乱改状态值 ，切换条件不能乱改
 *
 */
class TaskJobStateManager(intState: Int = 1) {
    /**
     * Starts at the constructor value, 1 by default, and changes only through applyState.
     */
    var state = intState
     private set

    // 状态监听
    private val listeners = mutableListOf<ITaskJobStateChangeListener>()

    companion object {
        // 不能乱改
        private val stateTransitions: HashMap<Int, Set<Int>>

        // States 5 and 8 have no entry, so from either of them only a move to 1 succeeds. Entries
        // for 4, 6 and 7 include themselves, so asking for the same state re-notifies listeners.
        init {
            val states = HashMap<Int, Set<Int>>()

            // 当前状态 -> 允许切换到的状态
            states[1] = HashSet<Int>().addItems(2, 4, 3, 5, 7)

            states[2] = HashSet<Int>().addItems(3, 4, 6, 5, 7)

            states[3] = HashSet<Int>().addItems(4, 5, 7, 2)

            states[4] = HashSet<Int>().addItems(3, 4, 6, 5, 7, 2)

            states[7] = HashSet<Int>().addItems(2, 4, 5, 7, 3)

            states[6] = HashSet<Int>().addItems(6, 4, 5, 8)
            stateTransitions = states

        }
    }


    /**
     * Adding the same listener twice is ignored, and a new listener gets the current state
     * replayed to it at once.
     */
    fun addStateListener(listener: ITaskJobStateChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            listener.stateChanged(state)
            listener.afterStateChanged(state)
        }
    }


    fun removeStateListener(listener: ITaskJobStateChangeListener) {
        listeners.remove(listener)
    }


    fun clearListener() {
        listeners.clear()
    }

    /**
     * 改变状态
     * @param requireState 目标状态
     */
    fun moveToState(requireState: Int) {
        PkLog.d("TaskJobStateManager","requireState $state $requireState")
        when {
            // A move to 1 is allowed from any state, even those with no table entry.
            requireState == 1 -> {
                applyState(requireState)
            }

            // Asking for 4 while in 6 keeps state 6 but still notifies listeners with 6. For
            // example, in state 6, moveToState(4) applies 6 instead of 4.
            requireState == 4 && state == 6 -> {
                applyState(6)
            }

            // 检测状态是否符合要求
            stateTransitions[state]?.contains(requireState) == true -> {

                // If the current state has no entry, the safe call yields null, which is not true,
                // so the request falls to rejection. For example, in state 5, moveToState(3) is
                // rejected.
                applyState(requireState)
            }

            else -> {
                // A rejected move only logs, and listeners are not called.
                rejectStateChange(requireState)
            }
        }
    }


    /**
     * 正式应用状态
     */
    private fun applyState(requireState: Int) {
        state = requireState

        // 状态回调
        listeners.forEach {
            it.stateChanged(state)
        }

        // 状态改变后
        listeners.forEach {
            it.afterStateChanged(state)
        }
        PkLog.d("TaskJobStateManager","改变状态  $state")

    }


    /**
     * 拒绝状态更改
     */
    private fun rejectStateChange(requireState: Int) {
        PkLog.d("TaskJobStateManager","拒绝改变状态 $state $requireState")
    }



}
