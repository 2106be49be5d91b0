/*
 * Holds play-source listener types, two holder classes and Util helpers that judge a
 * DemandMovieType list by its goods_paid_type codes. getType picks one entry, hasTypeData guards
 * against null or empty lists, and isOnlySupportPayVod and support classify the whole list.
 * isOnlySupportPayVod compares codes case-sensitively, while support uppercases them first.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import cn.welrafen.entity.PumpkinDataInterface
import cn.belrafen.cinema.entity.videodetail.DemandMovieType
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo
import java.util.Locale

object PumpkinVodCheckUtil {
    private interface OnGetPlaySourceListener {
        fun success(dataObj: PumpkinDataInterface?)
        fun fail(flagCode: Int, url: String?, error: Int)
        interface OnInitListener : OnGetPlaySourceListener {
            fun projectScreening()
        }
    }

    /**
     * The suppression lets this public class extend the private listener interface.
     * projectScreening is a no-op, so subclasses only implement success and fail; flagCode stays 0
     * unless the second constructor sets it.
     */
    @Suppress("EXPOSED_SUPER_INTERFACE")
    abstract class AbstractGetPlaySourceCallback : OnGetPlaySourceListener.OnInitListener {
        var flagCode = 0

        constructor()

        constructor(flagCode: Int) {
            this.flagCode = flagCode
        }

        override fun projectScreening() {}
    }

    class VideoDataContent {
        @JvmField
        var obj: Any? = null
        @JvmField
        var cla: Class<*>? = null
    }

    class HandlerActionObject {
        @JvmField
        var actionFromProjectScreen = false // 是否是投屏过来的
        @JvmField
        var videoDownloadInfo: VideoDownloadInfo? = null // 通过下载列表点击播放带过来的信息
        /**
         * When videoDownloadInfo is null, the fixed text omits actionFromProjectScreen.
         */
        override fun toString(): String {
            return if (videoDownloadInfo == null) "videoDownloadInfo == null" else "HandlerActionObject{" +
                    "actionFromProjectScreen=" + actionFromProjectScreen +
                    ", videoDownloadInfo=" + videoDownloadInfo +
                    '}'
        }
    }
    object Util{

        @JvmStatic
        fun getType(
            typeList: List<DemandMovieType>,
            format: String
        ): DemandMovieType? {
            // find is needed because type still holds the last element after an unmatched loop.
            // Matching is exact and case-sensitive, the first hit wins, and an empty list returns
            // null.
            var find = false
            var type: DemandMovieType? = null
            for (i in typeList.indices) {
                type = typeList[i]
                if (type.goods_paid_type != null && type.goods_paid_type == format) {
                    find = true
                    break
                }
            }
            return if (find) {
                type
            } else null
        }

        @JvmStatic
        fun hasTypeData(typeList: List<DemandMovieType>?): Boolean {
            return !(typeList == null || typeList.size == 0)
        }

        @JvmStatic
        fun isOnlySupportPayVod(typeList: List<DemandMovieType>?): Boolean {
            if (typeList != null) {
                var onlyPay = false
                var existPay = false
                if (typeList.size == 1) {
                    if (typeList[0].goods_paid_type != null && typeList[0].goods_paid_type == "R") {
                        onlyPay = true
                    }
                } else {
                    for (i in typeList.indices) {
                        if (typeList[i].goods_paid_type == "S") {
                            existPay = true
                            onlyPay = false
                            break
                        }
                    }
                    if (!existPay) {
                        onlyPay = true
                    }
                }
                return onlyPay
            }
            return false
        }

        @JvmStatic
        fun support(typeList: List<DemandMovieType>?): Boolean {
            var support = false
            if (hasTypeData(typeList)) {
                if (typeList != null) {
                    for (i in typeList.indices) {
                        val typeEntity = typeList[i]
                        // 类型为空时跳过，只有出现 R、S 以外的类型才不支持
                        if (typeEntity.goods_paid_type != null
                            && typeEntity.goods_paid_type.uppercase(Locale.getDefault()) != "R"
                            && typeEntity.goods_paid_type.uppercase(
                                Locale.getDefault()
                            ) != "S"
                        ) {
                            return false
                        }
                    }
                }
                support = true
            }
            return support
        }

    }
}
