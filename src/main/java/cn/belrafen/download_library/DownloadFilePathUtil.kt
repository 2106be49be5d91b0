/*
 * Gives the File for an entity's save path. It throws when no Application is registered or the
 * external files dir is missing, and it creates missing parent folders.
 */
package cn.belrafen.download_library

import java.io.File

object DownloadFilePathUtil {

    /**
     * 获取下载文件的存放地址
     */
    fun getDownloadFile(requestEntity: PumpkinDownloadEntity): File {
        val application = DownloadLibraryApplication.application
                ?: throw IllegalStateException("application is null.")
        // Throws when getExternalFilesDir returns null.
        application.getExternalFilesDir(null)?.absolutePath
                ?: throw IllegalStateException("need permission of write STORAGE")
        requestEntity.getDownloadId()
        // Throws if fileSavePath returns null.
        val file = File(requestEntity.fileSavePath()!!)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        return file
    }
}
