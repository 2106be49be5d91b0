package cn.belrafen.cinema.alipds.iinterface

/**
 * TaskJob.afterStateChanged forwards every state the job moves into to taskStateChanged.
 */
interface PdsTaskListener<T> : PdsBaseTaskListener<T> {
    /**
     * 任务状态改变
     * @param state 任务当前状态
     */
    fun taskStateChanged(taskId: String, state: Int);
}
