/*
 * Reads and writes images in the device's shared MediaStore image collection. queryImages builds a
 * cold Flow that runs on the IO dispatcher, reads every image row newest first into one list of
 * AlbumImageEntity and emits that list once. findSysPicturesAll and findSysPicturesForPath block
 * the caller with runBlocking until the list reaches their callback; the second first keeps only
 * entries whose path contains a given substring. saveToSysPictures inserts a new row, writes the
 * compressed bitmap through the returned Uri and reports the result both to its callback and as
 * its return value. Columns differ by API level: Q and later use RELATIVE_PATH and DISPLAY_NAME,
 * while earlier releases use the absolute DATA path.
 */
package com.belrafen.vcinemalibrary.utils.file

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.belrafen.vcinemalibrary.entity.AlbumImageEntity
import com.belrafen.vcinemalibrary.utils.PkLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 *
 * 操作系统公共相册文件的辅助类。
 *
 *  Storage Utils
 */
object StoragePublicAlbumUtil {
    private val tag = StoragePublicAlbumUtil::class.java.simpleName

    /**
     * Public read-only access to the private tag.
     */
    val TAG: String
        get() = tag

    /**
     * 查询系统相册中的图片
     *
     * @param context
     *
     * @return Flow<ArrayList<AlbumImageEntity>>
     */
    private fun queryImages(
            context: Context?
    ): Flow<ArrayList<AlbumImageEntity>> = flow {
        // Any exception is printed and swallowed, including a missing column from
        // getColumnIndexOrThrow, so the flow completes without emitting and collectors' callbacks
        // never run.
        try {
            val images = ArrayList<AlbumImageEntity>()
            // A null context or a null cursor also means nothing is emitted, so the callback is
            // not invoked, not even with an empty list.
            val cursor = context?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} desc"
            )
            cursor?.use {
                while (cursor.moveToNext()) {
                    // The content Uri is built from the row id; for example, id 42 gives
                    // EXTERNAL_CONTENT_URI followed by "/42".
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    val imageUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    val relativePath: String
                    val imageNameWithSuffix: String
                    // On Q and later the stored path is a relative directory such as "Pictures/".
                    // Before Q it is the full file path, and the name is taken from its last
                    // segment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        relativePath =
                                it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH))
                        imageNameWithSuffix =
                                it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                    } else {
                        relativePath =
                                it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        val file = File(relativePath)
                        imageNameWithSuffix = file.name
                    }
                    images.add(AlbumImageEntity(id, imageUri, imageNameWithSuffix, relativePath))
                    PkLog.d(TAG, "获取Pictures目录图片成功 -----> $imageNameWithSuffix")
                }
                it.close()
                // Emitted once, after all rows are read; an empty collection emits an empty list.
                emit(images)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 查询系统相册数据
     *
     * @param context
     * @param onCall
     */
    fun findSysPicturesAll(
            context: Context?,
            onCall: (list: ArrayList<AlbumImageEntity>) -> Unit = {}
    ) {
        // runBlocking holds the calling thread until the flow completes, so calling this from the
        // main thread stalls it while the query runs on IO.
        runBlocking {
            queryImages(context).collect {
                onCall(it)
            }
        }
    }


    /**
     * 从系统相册中获取到 包含指定路径里面的数据
     *
     * @param context
     * @param path
     * @param onCall
     */
    @JvmStatic
    fun findSysPicturesForPath(
            context: Context?,
            path: String = ConstantsFile.PATH_SYS_PICTURES,
            onCall: (list: ArrayList<AlbumImageEntity>) -> Unit = {}
    ) {
        runBlocking {
            queryImages(context).map { entityList ->
                val result = ArrayList<AlbumImageEntity>()
                entityList.forEach { pictureEntity ->
                    PkLog.d(TAG, "对象地址：${pictureEntity.path}, 查询地址：$path")
                    // This is a case-sensitive substring match anywhere in the path. For example,
                    // "Pictures" matches "Pictures/" on Q and "/storage/emulated/0/Pictures/a.jpg"
                    // before Q.
                    if (pictureEntity.path.contains(path)) {
                        result.add(pictureEntity)
                    }
                }
                result
            }.collect {
                onCall(it)
            }
        }
    }


    /**
     * 保存图片到系统相册
     *
     * @param context
     * @param bitmap
     * @param onCall
     * @param displayName
     * @param directory
     * @param mimeType
     * @param compressFormat
     */
    @JvmStatic
    fun saveToSysPictures(
            context: Context?,
            bitmap: Bitmap,
            displayName: String = System.currentTimeMillis().toString(),
            directory: String = ConstantsFile.PATH_SYS_PICTURES,
            mimeType: String = "image/jpeg",
            compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
            onCall: (status: Boolean, uri: Uri?) -> Unit = { _, _ -> }
    ): Uri? {
        // Only the DATA path before Q uses this name; e.g. displayName "1700" with JPEG gives
        // ".../1700.jpg".
        val fileName = "$displayName." + when (compressFormat) {
            Bitmap.CompressFormat.JPEG -> "jpg"
            Bitmap.CompressFormat.PNG -> "png"
            else -> "webp"
        }

        // 设置要保存的文件信息
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName) // 文件名
            put(MediaStore.Images.Media.MIME_TYPE, mimeType) // 文件类型
            // From Q, MediaStore places the file under the directory itself. Before Q, the
            // directory is created here and an absolute DATA path is supplied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, directory) // 相对目录
            } else {
                val savePath = ConstantsFile.PATH_SDCARD + "/$directory/"
                val file = File(savePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                put(MediaStore.Images.Media.DATA, "$savePath$fileName")
            }
        }
        // insert yields null when the context is null or the insert is rejected, which leads to
        // onCall(false, null).
        val imageUri =
                context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        imageUri?.let {
            val outputStream = context?.contentResolver?.openOutputStream(it)
            outputStream?.let {
                // Quality 100 is the maximum for lossy formats; PNG is lossless and ignores it.
                bitmap.compress(compressFormat, 100, it)
                it.close()
                PkLog.d(tag, "添加图片到Pictures目录成功 -----> $displayName")
                onCall(true, imageUri)
                return imageUri
            }
        }
        // Reached when either insert or openOutputStream produced null.
        onCall(false, null)
        return null
    }
}
