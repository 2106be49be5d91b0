/*
 * Writes a bitmap to a file as JPEG at quality 90 on a background coroutine. saveBitmapToFile
 * returns at once; all work, including every callback call, runs on Dispatchers.IO in GlobalScope,
 * so callers must switch threads before touching views. The bitmap is compressed into an in-memory
 * buffer first, and the bytes are then written in one call.
 */
package cn.belrafen.cinema.imagepicker.util

import android.graphics.Bitmap
import com.belrafen.vcinemalibrary.utils.PkLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BitmapUtils {
    private const val LOG_TAG = "bitmap_utils"

    /**
     * 将bitmap写入图进  这里已经默认在IO线程了
     * @param bitmap 要写的图片
     * @param fileName 要写入的图片名及类型
     * @param dirPath 要写入的文件夹位置 兼容路径不存在的情况
     * @param invokeCallbackBeforeDelete 为false时在删除文件前先回调一次，默认是true
     * @param callback 保存完的回调  参数可能为null
     */
    @JvmStatic
    fun saveBitmapToFile(
        bitmap: Bitmap?,
        fileName: String?,
        dirPath: String?,
        invokeCallbackBeforeDelete : Boolean = true,
        callback: ((File?) -> Unit)? = null
    ) {
        // A missing fileName or dirPath ends the job with callback(null) before any file work.
        GlobalScope.launch(Dispatchers.IO) {
            fileName ?: run {
                callback?.invoke(null)
                return@launch
            }
            dirPath ?: run {
                callback?.invoke(null)
                return@launch
            }

            var fos: FileOutputStream? = null
            //用于存储图片二进制流
            var baos: ByteArrayOutputStream? = null
            try {
                val file = File(dirPath, fileName)
                //先判断目录文件夹存不存在
                val saveFile = File(dirPath)
                if (!saveFile.exists()) {
                    //不存在就创建这个文件夹
                    saveFile.mkdirs()
                }
                // An existing file is replaced. With invokeCallbackBeforeDelete false, the
                // callback first receives that old file, so it can be called twice: once before
                // deletion and once with the result.
                if (file.exists()) {
                    if(!invokeCallbackBeforeDelete){
                        callback?.invoke(file)
                    }
                    file.delete()
                }

                file.createNewFile()
                fos = FileOutputStream(file)
                baos = ByteArrayOutputStream()
                //将bitmap对象写入此流
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                //temp为待存入SD卡的字节数组
                val temp = baos.toByteArray()
                //将字节数组写入文件
                fos.write(temp)

                //刷新流
                baos.flush()
                fos.flush()
                PkLog.d(LOG_TAG, "${file.absolutePath}写入成功")
                callback?.invoke(file)
            } catch (e: Exception) {
                // Any exception from directory creation through writing is logged and reported as
                // callback(null).
                e.printStackTrace()
                PkLog.d(LOG_TAG, "$fileName 写入失败 ${e.message}")
                callback?.invoke(null)
            } finally {
                //关闭流 记得关
                baos?.close()
                // Both streams are closed in finally, whether the write succeeded or failed.
                fos?.close()
            }
        }
    }
}
