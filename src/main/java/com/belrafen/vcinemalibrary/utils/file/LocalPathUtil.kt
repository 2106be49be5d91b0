/*
 * Turns image content URIs into bitmaps, JPEG files or size-limited bitmaps, measures bitmaps and
 * URIs, and wraps a path or content URI in an OkHttp request body for upload. Reads go through the
 * application context's ContentResolver. contentWeiboUriToBitmap checks a bitmap's in-memory size
 * from getBitmapSize against 100 KB and, above that, hands it to compressToSize, which limits the
 * JPEG byte count instead. The bitmap and file methods catch exceptions and return null, while
 * localPathToRequestBody lets a failing read reach its caller.
 */
package com.belrafen.vcinemalibrary.utils.file

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.belrafen.vcinemalibrary.base.BaseApplication
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic

/**
 * 通过uri读到bit流
 */
object LocalPathUtil {

    /**
     * 逐步降低 JPEG 质量压缩，直到字节数不超过 sizeTarget
     */
    private fun compressToSize(image: Bitmap?, sizeTarget: Int): Bitmap? {
        image ?: return null
        var quality = 90
        val inputStream: InputStream
        val baos = ByteArrayOutputStream()
        // The first pass uses quality 100. The loop then tries 90, 80, 70 and so on, 10 lower each
        // pass, until the JPEG byte count is at most sizeTarget or quality 0 has been tried.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // The check quality >= 0 lets quality 0 be tried last; quality then drops to -10 and the
        // loop ends even if the bytes still exceed sizeTarget. Example: target 102,400, and 300 KB
        // at 100, 180 KB at 90, 95 KB at 80 stops after quality 80.
        while (baos.toByteArray().size > sizeTarget && quality >= 0) {
            baos.reset()
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            quality -= 10
        }
        inputStream = ByteArrayInputStream(baos.toByteArray())
        // The decoded bitmap's memory is width × height × bytes per pixel, not the JPEG size, so
        // getBitmapSize of the result can still exceed sizeTarget.
        return BitmapFactory.decodeStream(inputStream, null, null)
    }

    @JvmStatic
    fun contentUriToBitmap(contentUri: String): Bitmap? {
        return try {
            val inputStream =
                    BaseApplication.getContext().contentResolver.openInputStream(Uri.parse(contentUri))
            val opts = BitmapFactory.Options()
            // ARGB_8888 uses 4 bytes per pixel, so a 1000×1000 image takes 4,000,000 bytes;
            // undecodable data gives null from decodeStream, and any thrown exception also gives
            // null.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888
            inputStream.use { BitmapFactory.decodeStream(it, null, opts) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun contentUriToFile(contentUri: String, filePathAndName: String, onCall: (File?) -> Unit = {}) {
        // Each call starts a new thread, and onCall runs on that worker thread, not the main
        // thread.
        thread {
            try {
                val file = File(filePathAndName)
                val image = contentUriToBitmap(contentUri)
                if (image == null) {
                    onCall(null)
                    return@thread
                }
                // FileOutputStream overwrites an existing file but creates no parent directories;
                // a missing parent throws, which is caught and reported as onCall(null).
                val bos = BufferedOutputStream(FileOutputStream(file))
                bos.use {
                    image?.apply {
                        compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        bos.flush()
                        bos.close()
                    }
                }

                onCall(file)
            } catch (e: Exception) {
                e.printStackTrace()
                onCall(null)
            }
        }
    }

    @JvmStatic
    fun contentWeiboUriToBitmap(contentUri: String): Bitmap? {
        return try {
            val inputStream =
                    BaseApplication.getContext().contentResolver.openInputStream(Uri.parse(contentUri))
            val opts = BitmapFactory.Options()
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, opts) }

            // The threshold is 102,400 bytes of bitmap memory, about 160×160 pixels at 4 bytes
            // each; larger bitmaps are re-encoded so their JPEG bytes stay under the same number.
            if (getBitmapSize(bitmap) < 100 * 1024) {
                bitmap
            } else {
                compressToSize(bitmap, 100 * 1024)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取图片占用内存大小
     */
    @JvmStatic
    fun getBitmapSize(bitmap: Bitmap?): Int {
        bitmap ?: return 0
        return when {
            // allocationByteCount can exceed byteCount when a bitmap reuses a larger buffer. The
            // last branch computes the same size by hand, e.g. 1000×500 ARGB_8888 gives 4000 row
            // bytes × 500 = 2,000,000.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> {
                bitmap.allocationByteCount
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 -> {
                bitmap.byteCount
            }
            else -> {
                bitmap.rowBytes * bitmap.height
            }
        }

    }

    /**
     * 获取文件大小
     */
    @JvmStatic
    fun getFileSize(context: Context, uri: Uri): Long {
        var statSize = 0L
        // Content URIs use the descriptor's stat size, which is -1 when it isn't a regular file,
        // and 0 on failure. File URIs use File.length, which is 0 for a missing file, and any
        // other scheme also gives 0.
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                statSize = try {
                    val fileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
                    fileDescriptor?.use { it.statSize } ?: 0
                } catch (e: Exception) {
                    0L
                }
            }
            ContentResolver.SCHEME_FILE -> {
                if (uri.path != null) {
                    val path = File(uri.path!!)
                    statSize = path.length()
                }
            }
        }
        return statSize
    }

    /**
     * 本地路径转消息体
     */
    @JvmStatic
    fun localPathToRequestBody(path: String?): RequestBody? {

        // Null or empty paths give null.
        if (TextUtils.isEmpty(path))
            return null

        return if (TextUtils.equals(Uri.parse(path).scheme, ContentResolver.SCHEME_CONTENT)) {
            // uri
            val byteArray = BaseApplication.getContext()?.contentResolver?.openInputStream(Uri.parse(path))
                    ?.use { it.readBytes() }

            // The whole content is read into memory first; a null context or stream gives null.
            byteArray?.let {
                RequestBody.create(MediaType.parse("multipart/form-data"), it)
            }

        } else {
            // file
            val file = File(path)
            if (!file.exists()) {
                null
            } else {
                // A file body is read from disk when the request is written, not here.
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            }
        }
    }


}
