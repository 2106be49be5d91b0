/*
 * Keeps the in-memory and database record of upload tasks and turns task callbacks into updates
 * that other code can collect. Listener callbacks and addStoreEntity only launch work on scope.
 * One coroutine started in init drains taskDataChannel in order: it updates entityMap, entityList
 * and the running, pause and error maps on the main dispatcher, and it writes the database on IO.
 * After each item it launches EmitRefreshAndCount, and other results go out through the shared
 * flows. Network changes resume matching tasks or report them again, and the companion keeps one
 * shared instance.
 */
package cn.belrafen.cinema.activity.pds.utils

import android.view.Gravity
import androidx.annotation.MainThread
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.alipush.ActivityShowingManager
import cn.belrafen.cinema.activity.pds.data.PauseAndPlayData
import cn.belrafen.cinema.activity.pds.data.PdsUpErrorData
import cn.belrafen.cinema.activity.pds.data.StructProgressData
import cn.belrafen.cinema.activity.pds.data.StructTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData
import cn.belrafen.cinema.activity.pds.data.TaskData.AddTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData.DelTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData.ErrorTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData.RefreshTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData.StateTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData.SuccessTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData.UpdateProgressTaskData
import cn.belrafen.cinema.alipds.iinterface.PdsTaskListener
import cn.belrafen.cinema.alipds.job.IBaseTaskJob
import cn.belrafen.cinema.entity.pukpds.PdsCreateFileRequestBody
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.view.ToastDialog
import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.PkLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Registers itself as a NetObserver in init, so each provider stays registered until reset removes
 * it.
 */
class UpTaskDataProvider : NetObserver {

    /**
     * Handed to upload jobs through getTaskListener. Each callback launches its work on scope and
     * returns at once, so the caller never waits on database or flow work.
     */
    internal val taskListener = object : PdsTaskListener<String> {
        override fun taskError(taskId: String, errorCode: Int?, msg: String?) {
            PkLog.d(TAG, "$taskId taskError $msg $errorCode")
            scope.launch {
                EmitTaskError(this@UpTaskDataProvider, taskId, errorCode).invoke()
            }
        }

        override fun taskProgress(taskId: String, progress: Int, speedString: String?, downloadProgress: Long) {
            // Progress for a taskId that is not in entityMap is dropped.
            val structTaskData = entityMap[taskId]
            structTaskData?.entity?.let { entity ->
                val oldProcess = entity.progress
                // Progress only moves forward. Example: with 40 stored, a callback with 40 or 35
                // changes nothing, while 41 stores 41, the speed (or "0MB"), and downloadProgress,
                // then emits on Main with 40 as the previous value.
                if (oldProcess.toInt() < progress) {
                    // Read before the overwrite below so EmitProgress receives the old value.
                    val dataProgress = structTaskData.entity.progress
                    structTaskData.entity.progress = progress.toLong()
                    val speedStr: String = speedString ?: "0MB"
                    structTaskData.entity.speedString = speedStr
                    structTaskData.entity.downloadProgress = downloadProgress
                    scope.launch(Dispatchers.Main) {
                        EmitProgress(this@UpTaskDataProvider, taskId, progress, speedStr, structTaskData, dataProgress.toInt()).invoke()
                    }
                }
            }
        }

        override fun taskStateChanged(taskId: String, state: Int) {
            PkLog.d(TAG, "$taskId state $state")
            scope.launch {
                EmitTaskState(this@UpTaskDataProvider, taskId, state).invoke()
            }
        }

        override fun taskSuccess(taskId: String, t: String?) {
            scope.launch {
                sendSuccessTask(t, taskId)
            }
        }
    }

    internal val database= LoggerDatabase.getInstance().pdsFileStoreDao
    /**
     * Keyed by taskId. It is a ConcurrentHashMap because listener callbacks read it from whatever
     * thread calls them, while adds and removals happen on the main dispatcher.
     */
    internal val entityMap: ConcurrentHashMap<String, StructTaskData> = ConcurrentHashMap()
    /**
     * These three maps hold the same StructTaskData objects as entityMap. dealState puts a task in
     * one of them and removes it from the other two.
     */
    internal val runningMap = HashMap<String, StructTaskData>()
    internal val pauseMap = HashMap<String, StructTaskData>()
    private val errorMap = HashMap<String, StructTaskData>()
    /**
     * Returned directly by getUpFileList, and tureAddStoreEntity skips entities it already
     * contains.
     */
    internal val entityList = arrayListOf<PdsTaskStoreEntity>()

    /**
     * SupervisorJob keeps one failing child from cancelling the others. Launches with no
     * dispatcher given run on IO.
     */
    internal val scope= CoroutineScope(SupervisorJob() + Dispatchers.IO + EmptyCoroutineContext)
    /**
     * No capacity is given, so this is a rendezvous channel: each send waits until the init loop
     * takes the item.
     */
    internal val taskDataChannel = Channel<TaskData>()

    val progressFlow = MutableSharedFlow<StructProgressData>()
    /**
     * The last known availability, which netChange compares against so it reacts only to a change.
     */
    var beforeNet = PumpkinNetObserved.getInstance().netWorkIsAvailable()

    init {
        PumpkinNetObserved.getInstance().addNetObserver(this)

        // This is the single consumer, so items are handled one at a time in send order, and a
        // delete cannot overlap an add or a state change.
        scope.launch {
            for (taskData in taskDataChannel) {
                when (taskData) {
                    is AddTaskData -> {
                        tureAddStoreEntity(taskData)
                    }
                    is ErrorTaskData -> {
                        trueErrorTask(taskData)
                    }
                    is StateTaskData -> {
                        // Captured before trueDeleteTask can remove the task from entityMap.
                        val entity = entityMap[taskData.taskId]?.entity
                        withContext(Dispatchers.Main) {
                            SetEntityState(entity, taskData).invoke()
                        }
                        // State 5 removes the task before dealState runs, so dealState finds no
                        // entry and returns without touching the maps or emitting.
                        if (taskData.state == 5) {
                            trueDeleteTask(taskData.taskId)
                        }
                        dealState(taskData.state, taskData.taskId)
                        val log = when (taskData.state) {
                            4 -> "任务恢复"
                            3 -> {
                                // Of all the states, only 3 writes the entity back to the database
                                // in this branch.
                                entity?.let { database.updateTask(entity) }
                                "任务暂停"
                            }
                            2 -> "任务运行"
                            7, 9 -> "任务错误"
                            6 -> "任务完成"
                            5 -> "任务取消"
                            else -> "unknown"
                        }
                        PkLog.d(TAG, "$log ${taskData.taskId} ${entityMap[taskData.taskId]?.entity?.fileName}")
                    }
                    is DelTaskData -> {
                        trueDeleteTask(taskData.taskId)
                    }
                    is SuccessTaskData -> {
                        PkLog.d(TAG, "true success ${taskData.taskId}")
                        trueSuccessTask(taskData)
                    }
                    // Progress and refresh items only go on to the list refresh below.
                    is UpdateProgressTaskData, is RefreshTaskData -> Unit
                }
                // Launched rather than awaited so the loop can take the next item at once. It runs
                // for every item, including progress and refresh items.
                scope.launch {
                    EmitRefreshAndCount(this@UpTaskDataProvider, taskData).invoke()
                }
            }
        }
    }

    /**
     * Runs on Main, so the three HashMaps are only changed there. States 1, 2 and 4 go to
     * runningMap, 3 goes to pauseMap, and 7 and 9 go to errorMap. Any other state leaves the maps
     * unchanged but still triggers EmitPauseAndPlay, while an unknown taskId returns before that
     * emit.
     */
    private suspend fun dealState(
        state: Int,
        taskId: String
    ): Unit = withContext(Dispatchers.Main) {
        val data = entityMap[taskId] ?: return@withContext
        // Moves the task into the map that matches its new state
        when (state) {
            1, 2 -> {
                runningMap.put(taskId, data)
                pauseMap.remove(taskId)
                errorMap.remove(taskId)
            }

            3 -> {
                pauseMap.put(taskId, data)
                errorMap.remove(taskId)
                runningMap.remove(taskId)
            }

            7, 9 -> {
                errorMap.put(taskId, data)
                pauseMap.remove(taskId)
                runningMap.remove(taskId)
            }

            4 -> {
                runningMap.put(taskId, data)
                pauseMap.remove(taskId)
                errorMap.remove(taskId)
            }
        }
        scope.launch {
            EmitPauseAndPlay(this@UpTaskDataProvider).invoke()
        }
    }

    /**
     * Registers the uploaded file through createCloudFile, using "root" as the parent when
     * parentFileId is null. The response goes to ReportCallback, which receives this provider.
     */
    private fun report(storeEntity: PdsTaskStoreEntity) {
        getApiServiceInstance().createCloudFile(PdsCreateFileRequestBody(
            storeEntity.driverId,
            storeEntity.fileName,
            storeEntity.fileType,
            storeEntity.fileId,
            storeEntity.parentFileId ?: "root",
            storeEntity.size,
            storeEntity.category
        )).enqueue(ReportCallback(storeEntity, this))
    }

    /**
     * A non-suspending entry point that moves emitReportError onto scope.
     */
    internal fun reportError(storeEntity: PdsTaskStoreEntity) {
        scope.launch {
            emitReportError(storeEntity)
        }
    }

    /**
     * Unknown ids return before anything is deleted. The database row is removed on the caller's
     * IO context first, and then every in-memory reference is cleared on Main.
     */
    private suspend fun trueDeleteTask(taskId: String) {
        PkLog.d(TAG, "start trueDeleteTask")
        val data = entityMap[taskId] ?: return
        database.delete(data.entity)
        withContext(Dispatchers.Main) {
            entityMap.remove(taskId)
            entityList.remove(data.entity)
            runningMap.remove(taskId)
            pauseMap.remove(taskId)
            errorMap.remove(taskId)
            PkLog.d(TAG, "pauseAndStartChangedFlow before")
            scope.launch {
                emitPauseAndPlayData()
            }
            PkLog.d(TAG, "pauseAndStartChangedFlow end")
            // Fires once no task is running and at least one success is recorded. Example: 3
            // successes with 1 paused and 1 errored task shows 3 files done and 2 still to start;
            // with empty pause and error maps the second part is left out. The set is then cleared
            // so counting starts again.
            if (runningMap.isEmpty() && successTaskSet.isNotEmpty()) {
                ToastDialog.toast(
                    (ActivityShowingManager.getInstance()).currentActivity,
                    "${successTaskSet.size}文件上传完成${if (pauseMap.isEmpty() && errorMap.isEmpty()) "" else "，${pauseMap.size + errorMap.size}文件待开始"}",
                    Gravity.CENTER_HORIZONTAL or Gravity.TOP,
                    marginY = getDp(14),
                    animation = R.style.PopupTopAnimation
                )
                successTaskSet.clear()
            }
            PkLog.d(TAG, "当前任务个数 ${entityList.size}")
        }
    }

    /**
     * Unknown ids are ignored. TrueErrorTaskAction changes the entity on Main first, and the
     * database write that follows saves those changes.
     */
    private suspend fun trueErrorTask(taskData: ErrorTaskData) {
        val data = entityMap[taskData.taskId]
        data?.let {
            withContext(Dispatchers.Main) {
                TrueErrorTaskAction(data, taskData)(this)
            }
            database.updateTask(data.entity)
        }
    }

    /**
     * Read and cleared by trueDeleteTask when it shows the completion toast.
     */
    internal val successTaskSet = HashSet<String>()

    private suspend fun trueSuccessTask(taskData: SuccessTaskData) {
        val data = entityMap[taskData.taskId]
        data ?: return
        PkLog.d(TAG, "trueSuccessTask ${data.entity.state}")
        val entity = data.entity
        // TrueSuccessTaskAction runs on Main and may set this to false. Only while it stays true
        // is the task saved and reported. A Ref lets the lambda change a value that is read after
        // withContext returns.
        val fire = Ref.BooleanRef()
        fire.element = true
        withContext(Dispatchers.Main) {
            TrueSuccessTaskAction(entity, fire, taskData)(this)
        }
        if (fire.element) {
            database.updateTask(entity)
            PkLog.d(TAG, "当前任务 success ${taskData.taskId}")
            report(entity)
            PkLog.d(TAG, "当前任务个数 ${entityList.size}")
        }
    }

    private suspend fun tureAddStoreEntity(addTaskData: AddTaskData) {
        PkLog.d(TAG, "tureAddStoreEntity ${addTaskData.taskId}")
        // Duplicate taskIds are ignored before any database insert happens.
        if (entityMap.containsKey(addTaskData.taskId)) return
        val entity = addTaskData.data.entity
        if (addTaskData.isInsertDb) {
            database.insert(entity)
        }
        // entityMap is filled last, so listener callbacks can only find the task once it is
        // already in entityList.
        withContext(Dispatchers.Main) {
            if (!entityList.contains(entity)) {
                entityList.add(entity)
            }
            PkLog.d(TAG, "当前任务个数 ${entityList.size}")
            entityMap[entity.taskId] = addTaskData.data
        }
    }

    /**
     * Main.immediate lets AddStoreEntity start without a dispatch when this is called on the main
     * thread.
     */
    fun addStoreEntity(entity: PdsTaskStoreEntity, job: IBaseTaskJob<String>, isInsertDb: Boolean) {
        scope.launch(Dispatchers.Main.immediate) {
            AddStoreEntity(entity, job, this@UpTaskDataProvider, isInsertDb).invoke()
        }
    }

    /**
     * Cancels each job and does not change any map here.
     */
    fun cancelAll() {
        entityMap.forEach {
            it.value.job.cancel()
        }
    }

    /**
     * A null id or an id not in entityMap does nothing.
     */
    fun cancelByTaskId(taskId: String?) {
        taskId ?: return
        entityMap[taskId]?.job?.cancel()
    }

    /**
     * replay = 1 hands a new collector the latest value at once. errorFlow and refreshFlow have no
     * replay or buffer, so anything they emit while nobody is collecting is lost.
     */
    val taskCountFlow =
        MutableSharedFlow<Int>(replay = 1)
    val errorFlow = MutableSharedFlow<PdsUpErrorData>()
    val refreshFlow = MutableSharedFlow<TaskData>()
    val pauseAndStartChangedFlow = MutableSharedFlow<PauseAndPlayData>(replay = 1)

    fun getItem(taskId: String) = entityMap[taskId]
    fun getTaskListener() = taskListener
    fun getJob(taskId: String) = entityMap[taskId]?.job
    fun getUpFileList() = entityList

    /**
     * Only a change to available resumes tasks, and losing the network just records the new value.
     */
    override fun netChange(available: Boolean) {
        if (available != beforeNet) {
            if (available){
                resumeNetError(false)
            }
        }
        beforeNet = available
    }

    override fun nowNetIsMobile() {
        // Tasks resume only when the network was previously recorded as unavailable.
        if (!beforeNet) {
            resumeNetError(true)
        }
        // The toast is shown whenever a task is running, even when the network was already up.
        scope.launch(Dispatchers.Main.immediate) {
            if (runningMap.size > 0) {
                ToastDialog.toast(
                    (ActivityShowingManager.getInstance()).currentActivity,
                    "正在使用流量上传",
                    Gravity.CENTER_HORIZONTAL or Gravity.TOP,
                    marginY = getDp(14),
                    animation = R.style.PopupTopAnimation
                )
            }
        }
        // Both network-type callbacks treat the network as available afterwards.
        beforeNet = true
    }

    override fun nowNetIsWifi() {
        if (!beforeNet) {
            resumeNetError(false)
        }
        beforeNet = true
    }

    fun pauseAll() {
        entityMap.forEach {
            it.value.job.pause()
        }
    }

    fun reportById(taskId: String) {
        val data = entityMap[taskId] ?: return
        // Only tasks in state 6 or 9 are reported again
        if (data.entity.state != 6 && data.entity.state != 9) return
        // State 6 is set before the refresh is emitted, so collectors and later calls already see
        // it. report is then sent again without waiting for the emit.
        data.entity.state = 6
        scope.launch {
            refreshFlow.emit(RefreshTaskData(taskId))
        }
        report(data.entity)
    }

    fun resumeAll() {
        entityMap.forEach {
            it.value.job.resume()
        }
    }

    /**
     * isMobile is not read. A task in state 7 with errorDescCode -112234 has its job resumed, and
     * a task in 6 or 9 goes to reportById. return@forEach only skips to the next entry.
     */
    fun resumeNetError(isMobile: Boolean) {
        entityMap.forEach { data ->
            if (data.value.entity.state == 7 && data.value.entity.errorDescCode == -112234) {
                data.value.job.resume()
            }
            if (data.value.entity.state != 9 && data.value.entity.state != 6) return@forEach
            val entity = data.value.entity
            reportById(entity.taskId)
        }
    }

    companion object {
        const val PDS_REPORT_ERROR = -1001123

        private const val TAG = "UpTaskDataProvider"
        /**
         * Created lazily by getInstance and replaced by reset.
         */
        private var instance: UpTaskDataProvider? = null

        @Synchronized
        private fun createProvider() {
            instance = UpTaskDataProvider()
        }

        @Synchronized
        fun getInstance(): UpTaskDataProvider {
            // Synchronized on the companion, so two threads cannot both find it null and create
            // separate providers.
            return if (instance == null) {
                createProvider()
                instance!!
            } else {
                instance!!
            }
        }

        @MainThread
        fun reset() {
            instance?.let {
                it.pauseAll()
                PumpkinNetObserved.getInstance().removeNetObserver(it)
            }
            PkLog.d(TAG, "UpTaskDataProvider reset")
            createProvider()
        }
    }
}
