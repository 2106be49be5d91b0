/*
 * Builds, once, when the object is first used, the absolute paths the app uses for images, logs,
 * APK downloads, local video and internal files, most of them under the app's external files
 * directory. If the context or that directory is unavailable at that moment, the sandbox root
 * falls back to a fixed path and the internal root becomes an empty string, and every path built
 * from them inherits that value. Fields initialise in declaration order, so a path can only build
 * on fields declared above it. Some paths end with "/" and some don't, so callers must join file
 * names accordingly.
 */
package com.belrafen.vcinemalibrary.utils.file

import android.os.Environment
import android.text.TextUtils
import com.belrafen.vcinemalibrary.base.BaseApplication
import java.io.File
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 *  所有路径统一，需要创建的文件可以把父目录到地归纳到这个类，
 *  除了创建的文件，不要把父目录归纳到这里。
 */
object ConstantsFile {

    /**
     * ======================== 外部存储 → Android/data/{包名}/files/xx =======================
     */
    @JvmField
    val PATH_SANDBOX_FILE: String =
        BaseApplication.getContext()?.getExternalFilesDir(null)?.absolutePath
                ?: "/storage/emulated/0/Android/data/cn.belrafen.cinema/files"

    /*** 图片相关 */
    @JvmField
    val PATH_IMG_ROOT: String = "${PATH_SANDBOX_FILE}/img"

    // 影片拍照
    @JvmField
    val PATH_IMG_TAKEPHOTO: String = "${PATH_IMG_ROOT}/takephoto/"

    // 图片保存
    @JvmField
    val PATH_IMG_SAVEIMG: String = "${PATH_IMG_ROOT}/saveimg/"

    // 影片截图
    @JvmField
    val PATH_MOVIE_SHOT_SCREEN_TEMP: String = "${PATH_IMG_ROOT}/shot_temp.jpg"

    // 评论拍照临时图片存放
    @JvmField
    val PATH_MOVIE_COMMENT_PHOTO: String = "${PATH_IMG_ROOT}/comment_photo"


    /******************************************************************************************/


    /**
     * Log日志相关
     */
    @JvmField
    val PATH_LOG_ROOT: String = "${PATH_SANDBOX_FILE}/log"

    // MediaCodec 日志
    @JvmField
    val PAHT_BELRAFEN_MEDIA_LOG: String = "${PATH_LOG_ROOT}/belrafen_media_log/"

    // 崩溃记录保存
    @JvmField
    val PATH_CRASH_LOG: String = "${PATH_LOG_ROOT}/crash"


    /******************************************************************************************/

    /**
     * APK 下载
     */
    @JvmField
    val PAHT_UPDATE_APK: String = getSandboxPathByType(Environment.DIRECTORY_DOWNLOADS)




    /**
     * 本地缓存相关
     */
    // 本地影片保存
    @JvmField
    val PATH_LOCAL_VIDEO: String = "${PATH_SANDBOX_FILE}/local_video/"

    // 本地影片缓存路径
    @JvmField
    val PATH_DOWOLOAD_MOVIE: String = "/storage/emulated/0/Android/data/cn.belrafen.cinema/pumpkinvideo"



    /******************************************************************************************/


    /**
     * ======================== 内部存储 → data/data/{包名}/files =======================
     */
    @JvmField
    var PATH_INSIDE_FILES: String = BaseApplication.getContext()?.filesDir?.absolutePath ?: ""

    // APK 下载备用目录
    @JvmField
    val PAHT_UPDATE_APK_OTHER: String = PATH_INSIDE_FILES

    // 语音配置
    @JvmField
    val PATH_VOICE_MANAGER: String = "${PATH_SANDBOX_FILE}/"

    // 影片封面存储
    @JvmField
    val PATH_MOVIE_THUMBNAIL_IMG: String = PATH_INSIDE_FILES


    /**
     *  ------------------------------------------------------------------------
     * |==================== 各种方法以及兼容统一的方法封装 =======================|
     *  ------------------------------------------------------------------------
     */
    /**
     * 得到各个系统分类的文件目录 Android/data/<package name>/files/<type>
     * @param type 可以填null，这样就不会创建所谓的文件夹，直接放在<package name>/files 目录下
     */
    @JvmStatic
    fun getSandboxFileByType(type: String?): File? {
        // Returns null when the context is null, or when getExternalFilesDir finds shared storage
        // unavailable; otherwise the directory is created if needed, e.g.
        // Environment.DIRECTORY_DOWNLOADS gives ".../files/Download".
        return BaseApplication.getContext()?.getExternalFilesDir(type)
    }

    /**
     * 得到各个系统分类的文件目录 Android/data/<package name>/files/<type>
     * @param type 可以填null，这样就不会创建所谓的文件夹，直接放在<package name>/files 目录下
     */
    @JvmStatic
    fun getSandboxPathByType(type: String?): String {
        // A null directory becomes "", so callers building subpaths from the result must check for
        // an empty string; PAHT_UPDATE_APK stores this value once, during object initialisation.
        return getSandboxFileByType(type)?.absolutePath ?: ""
    }

    /**
     * 外部存储是否已挂载
     */
    @JvmStatic
    fun isReadAndWrite(): Boolean {
        // Only MEDIA_MOUNTED counts, so read-only media (MEDIA_MOUNTED_READ_ONLY) gives false, as
        // does a removed or unmounted card.
        return TextUtils.equals(android.os.Environment.getExternalStorageState(), android.os.Environment.MEDIA_MOUNTED)
    }


    /**
     *  ------------------------------------------------------------------------
     * |==================== 以下为系统目录 =======================|
     *  ------------------------------------------------------------------------
     */
    /**
     * sdcard 目录
     */
    @JvmField
    val PATH_SDCARD: String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * This is the system data root, not the app's own internal files directory
     * (PATH_INSIDE_FILES). The two system entries below are relative names such as
     * "Pictures/belrafen/", not absolute paths, so they need a root before use.
     */
    @JvmField
    val PATH_DATA: String = Environment.getDataDirectory().path


    /**
     * 所有系统类的文件目录的路径
     */
    // 图片类文件夹目录
    @JvmField
    val PATH_SYS_PICTURES: String = Environment.DIRECTORY_PICTURES + "/belrafen/"

    // DCIM 系统生成图片存放
    @JvmField
    val PATH_SYS_DCIM: String = Environment.DIRECTORY_DCIM


}
