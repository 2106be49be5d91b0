/*
 * Queues image and video uploads to a cloud drive through one coroutine that reads from a channel.
 * A lazily created singleton owns a main-thread scope, a rendezvous channel and the database DAO.
 * initDriver must run before anything is consumed: it starts the reader loop for one drive id and
 * asks it to resubmit that drive's stored tasks. upFile turns each supported entity into a task
 * record and sends it to the same loop, which hands it to the drive core. reset clears the flag on
 * the current instance and then replaces the instance.
 */
package cn.belrafen.cinema.activity.pds.utils

import android.net.Uri

import androidx.annotation.MainThread

import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.photo.entity.PkPhotoEntity
import cn.belrafen.cinema.activity.photo.isGif
import cn.belrafen.cinema.activity.photo.isImageType
import cn.belrafen.cinema.activity.photo.isVideo
import cn.belrafen.cinema.alipds.core.IPdsCore
import cn.belrafen.cinema.alipds.core.PdsHandle

import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.belrafen.pumpkin_log.database.PdsFileStoreDao
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import com.belrafen.vcinemalibrary.utils.PkLog

import java.util.UUID

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class UpFileManager {

    companion object {
        private const val TAG = "UpFileManager"

        @MainThread
        fun reset() {
            // Clearing the flag first means a caller still holding the old reference can run
            // initDriver on it again.
            instance?.apply {
                isInit = false
            }
            PkLog.d(TAG, "UpFileManager reset")
            createManger()
        }

        @Synchronized
        fun getInstance(): UpFileManager = instance ?: let {
            createManger()
            return@let instance!!
        }
@Synchronized
private fun createManger() {
    PkLog.d(TAG, "createManger")
    instance = UpFileManager()
}
private var instance: UpFileManager? = null
}

private var isInit = false
/**
 * Holds the drive id the reader loop was started for. An empty value means no loop is running.
 */
private var beforeDriverId = ""
private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + EmptyCoroutineContext)
private val pdsHandel: IPdsCore = PdsHandle.instance

/**
 * Marker message that tells the reader loop to reload stored tasks from the database.
 */
class FindAllDriverStore

/**
 * Capacity is rendezvous, so every send suspends until the reader loop receives it. Sends made
 * before initDriver starts the loop wait.
 */
private val taskChannel = Channel<Any>()
private val database: PdsFileStoreDao = LoggerDatabase.getInstance().getPdsFileStoreDao()

fun initDriver(driverId: String) {
    // The flag is set even when driverId is empty or unchanged. For example, initDriver("") starts
    // nothing, and later calls return early until reset.
    if (isInit) return
    isInit = true

    if (beforeDriverId != driverId && driverId.isNotEmpty()) {
        PkLog.d(TAG, "上传任务初始化 $driverId")
        beforeDriverId = driverId
        scope.launch {
            // Runs on the main dispatcher and handles messages one at a time, in send order, until
            // the channel is closed.
            for (entity in taskChannel) {
                when (entity) {
                    is FindAllDriverStore -> {
                        // These records already exist in the database, so they are resubmitted
                        // without inserting them again.
                        database.getPdsTaskByUserDriver(driverId).forEach {
                            submitUpTask(it, false)
                        }
                    }
                    is PdsTaskStoreEntity -> {
                        submitUpTask(entity, true)
                    }
                }
            }
        }

        // Sending from a separate coroutine keeps initDriver from suspending while the reader loop
        // starts.
        scope.launch {
            taskChannel.send(FindAllDriverStore())
        }
    }
}
private fun PkPhotoEntity.convertToPdsTaskStoreEntity(
    type: String,
    parentFileId: String?,
    driverId: String
): PdsTaskStoreEntity {
    // Joining a random UUID with nanoTime makes a task id. The file path is repeated in the ninth
    // argument only for image or video types.
    return PdsTaskStoreEntity(
        "${UUID.randomUUID()}_${System.nanoTime()}",
        driverId,
        System.currentTimeMillis(),
        0,
        1,
        parentFileId,
        this.path,
        this.name,
        if (type == "image" || type == "video") this.path else "",
        "file",
        type,
        this.size,
        null,
        0L
    )
}
private fun submitUpTask(entity: PdsTaskStoreEntity, isInsertDb: Boolean) {
    PkLog.d(TAG, "submitUpTask")
    // beforeSubmitJob registers the entity with the data provider, along with the value the core
    // passes in, and inserts it when isInsertDb is true.
    pdsHandel.submitUpTask(
        taskId = entity.taskId,
        uri = Uri.parse(entity.filePath),
        parentFileId = entity.parentFileId,
        mimeType = entity.category,
        driveId = entity.driverId,
        listener = UpTaskDataProvider.getInstance().taskListener,
        beforeSubmitJob = {
            UpTaskDataProvider.getInstance().addStoreEntity(
                entity,
                it,
                isInsertDb = isInsertDb
            )
            PkLog.d(TAG, "addStoreEntity")
        },
        storeEntity = entity
    )
}
fun isInit() = isInit

fun upFile(fileList: List<PkPhotoEntity>, parentFileId: String?) {
    // The drive id is read from the repository at call time, not taken from beforeDriverId.
    val driverId = PdsRepository.driverId

    if (driverId.isEmpty()) {
        PkLog.d(TAG, "云盘sdk 没有初始化 无法上传")
        return
    }

    scope.launch {
        for (entity in fileList) {
            // GIFs are filed as images. Any other type is logged and skipped.
            val category = when {
                entity.type.isImageType() -> "image"
                entity.type.isGif() -> "image"
                entity.type.isVideo() -> "video"
                else -> null
            }

            if (category != null) {
                taskChannel.send(entity.convertToPdsTaskStoreEntity(category, parentFileId, driverId))
            } else {
                PkLog.d(TAG, "暂不支持类型 ${entity.type}")
            }
        }
    }
}
}
