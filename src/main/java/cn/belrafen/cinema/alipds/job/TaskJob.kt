/*
 * Wraps a low-level IJob in a state machine. Lifecycle calls such as start, pause and cancel only
 * move the TaskJobStateManager, and stateChanged turns each state into an action on the wrapped
 * job. The wrapped job reports back through this object's PdsBaseTaskListener methods, which store
 * a TaskJobResult and then move to FINISH or ERROR. The handlers for those states forward the
 * stored result to the external PdsTaskListener, and equality rests on taskId alone.
 */
package cn.belrafen.cinema.alipds.job

import android.util.Log
import cn.belrafen.cinema.alipds.core.ITaskManager
import cn.belrafen.cinema.alipds.core.TaskJobResult
import cn.belrafen.cinema.alipds.core.TaskJobStateManager
import cn.belrafen.cinema.alipds.iinterface.PDS_OUT_TASK_COUNT
import cn.belrafen.cinema.alipds.iinterface.PDS_TASK_CANCEL
import cn.belrafen.cinema.alipds.iinterface.PDS_TASK_ERROR
import cn.belrafen.cinema.alipds.iinterface.PDS_TASK_FINISH
import cn.belrafen.cinema.alipds.iinterface.PDS_TASK_INIT
import cn.belrafen.cinema.alipds.iinterface.PDS_TASK_PAUSE
import cn.belrafen.cinema.alipds.iinterface.PDS_TASK_RESUME
import cn.belrafen.cinema.alipds.iinterface.PDS_TASK_RUNNING
import cn.belrafen.cinema.alipds.iinterface.PdsBaseTaskListener
import cn.belrafen.cinema.alipds.iinterface.PdsTaskListener

/**
 * 具体的任务类
 */
@Suppress("UNCHECKED_CAST")
class TaskJob<T> constructor(taskId: String,
                             private val taskJob: IJob<T>,
                             firstState: Int,
                             private val taskListener: PdsTaskListener<in T>?,
                             private val taskManager: ITaskManager<String>?)
    : ITaskJob<T>, ITaskJobStateChangeListener, PdsBaseTaskListener<T> {

    override val taskId = taskId
    /**
     * Seeded with firstState; every state change of this job goes through it.
     */
    private val stateManager = TaskJobStateManager(firstState)
    /**
     * Written just before a move to FINISH or ERROR and read by stateChanged for that state; when
     * it is null, the listener gets null content, code and message.
     */
    private var taskResult: TaskJobResult<T>? = null
    private var stateChangeListener: ITaskJobStateChangeListener? = null
    /**
     * Bit set in which only ASYNC_FLAG (bit 0) is used, e.g. 0, then set true gives 1, then set
     * false gives 1 and ~1 = 0.
     */
    private var asyncFlags = 0
    override val createTime = System.currentTimeMillis()

    /**
     * Registers as the wrapped job's result listener and as a state listener, so both results and
     * transitions route back through this object.
     */
    init {
        taskJob.setPdsBaseTaskListener(this)
        stateManager.addStateListener(this)
    }

    override fun afterStateChanged(state: Int) {
        taskListener?.taskStateChanged(taskId, state)
    }

    companion object {
        const val ASYNC_FLAG = 0x01
    }

    override fun cancel() {
        stateManager.moveToState(PDS_TASK_CANCEL)
    }

    override fun error() {
        stateManager.moveToState(PDS_TASK_ERROR)
    }

    /**
     * Any IBaseTaskJob with the same taskId counts as equal, whatever it wraps, which matches
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is IBaseTaskJob<*>) {
            this.taskId == other.taskId
        } else
            false
    }

    override val taskState: Int
        get() = stateManager.state

    override fun hashCode(): Int {
        return taskId.hashCode()
    }

    override var isAsynchronous: Boolean
        get() {
            return (asyncFlags and ASYNC_FLAG) > 0
        }
        set(isAsync) {
            asyncFlags = if (isAsync) asyncFlags or ASYNC_FLAG else asyncFlags and ASYNC_FLAG.inv()
        }

    override fun moveToResume() {
        stateManager.moveToState(PDS_TASK_RESUME)
    }

    override fun pause() {
        stateManager.moveToState(PDS_TASK_PAUSE)
    }

    /**
     * Reports the over-limit error straight to the listener without touching the state.
     */
    override fun rejectJob() {
        taskListener?.taskError(taskId, PDS_OUT_TASK_COUNT, "超出最大任务限制")
    }

    /**
     * The return inside the inline apply leaves resume itself: when the manager refuses, the job
     * drops back to INIT and returns false, and a null manager returns false with no state change.
     */
    override fun resume(): Boolean {
        taskManager?.apply {
            if (!this.taskIsResumed(this@TaskJob)) {
                stateManager.moveToState(PDS_TASK_INIT)
                return false
            }
        }
        return taskManager != null
    }

    override fun setStateChangeListener(iTaskJobStateChangeListener: ITaskJobStateChangeListener?) {
        // The old listener is unregistered only if it differs from the new one, so passing null
        // detaches it.
        stateChangeListener.let {
            if (it != iTaskJobStateChangeListener && it != null) {
                stateManager.removeStateListener(it)
            }
        }
        stateChangeListener = iTaskJobStateChangeListener
        stateChangeListener?.let { stateManager.addStateListener(it) }
    }

    override fun setProgress(progress: Int) {

    }

    override fun setTaskResult(taskJobResult: TaskJobResult<T>?) {
        taskResult = taskJobResult
    }

    override fun start() {
        stateManager.moveToState(PDS_TASK_RUNNING)
    }

    /**
     * INIT, REPORT_END and OTHER_ERROR fall through with no action.
     */
    override fun stateChanged(state: Int) {
        when (state) {
            PDS_TASK_RUNNING -> {
                Log.i("UploadTaskJob", "stateChanged start")
                taskJob.start()
            }
            PDS_TASK_PAUSE -> {
                taskJob.pause()
            }
            PDS_TASK_RESUME -> {
                taskJob.resume()
            }
            PDS_TASK_CANCEL -> {
                taskJob.cancel()
            }
            PDS_TASK_FINISH -> {
                // 正常执行完任务
                taskListener?.taskSuccess(taskId, taskResult?.content)
            }
            PDS_TASK_ERROR -> {
                val errorCode = taskResult?.errorCode
                taskListener?.taskError(taskId, errorCode, taskResult?.msg)
            }
        }
    }

    /**
     * The callback's taskId is ignored, and the result must be stored before the move so the ERROR
     * branch reads it.
     */
    override fun taskError(taskId: String, errorCode: Int?, msg: String?) {
        taskResult = TaskJobResult(false, null, errorCode, msg)
        stateManager.moveToState(PDS_TASK_ERROR)
    }

    override fun taskProgress(taskId: String, progress: Int, speedString: String?, downloadProgress: Long) {
        taskListener?.taskProgress(taskId, progress, speedString, downloadProgress)
    }

    /**
     * Same order as taskError: the result is stored first so the FINISH branch sends this content.
     */
    override fun taskSuccess(taskId: String, t: T?) {
        taskResult = TaskJobResult(true, t, null, null)
        stateManager.moveToState(PDS_TASK_FINISH)

    }
}
