/*
 * Keeps skip-ending records per series id in LitePal CacheSkipInfoTvEntity rows keyed by movie_id,
 * reached through one lazily created instance. Each method looks up the last matching row
 * asynchronously. The writers create a row when none exists, set or change ignore_tip_count_end,
 * and save it with saveOrUpdate under the same movie_id condition. stateLogicControlAction maps
 * the count to a state through a callback. Results arrive only in listener callbacks, so callers
 * must not expect the change or the state when the method returns.
 */
package cn.belrafen.cinema.view.player.tip.formal.util

import cn.belrafen.cinema.entity.videodetail.CacheSkipInfoTvEntity

import com.belrafen.vcinemalibrary.utils.PkLog

import org.litepal.LitePal

/**
 * CachePlayerSkipTailUtil
 *
 * 跳过片尾缓存相关的工具类
 */

class CachePlayerSkipTailUtil {
    companion object {

        /**
         * SYNCHRONIZED lazy initialisation gives every thread the same instance.
         */
        val INSTANCE: CachePlayerSkipTailUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CachePlayerSkipTailUtil() }

        /** 跳过片尾提示的状态 **/
        const val STATE_SHOW_NO = 0
        const val STATE_SHOW = 1
        const val STATE_AUTO_SKIP = 2
    }

    /**
     * True only for STATE_AUTO_SKIP.
     */
    fun isOpenSkipTail(state: Int) = state == STATE_AUTO_SKIP

    /** 关闭电视剧跳过片尾 **/
    fun closeTvSkipTail(movieSeriesId: Int) {

        LitePal.where("movie_id = ?", movieSeriesId.toString())
                .findLastAsync(CacheSkipInfoTvEntity::class.java)
                .listen {
                    (it ?: CacheSkipInfoTvEntity()).apply {
                        this.movie_id = movieSeriesId
                        // A count of 0 is below the threshold of 3, so later lookups report
                        // STATE_SHOW.
                        ignore_tip_count_end = 0
                    }.saveOrUpdateAsync("movie_id = ?", movieSeriesId.toString())
                            .listen {
                                PkLog.d("nihao_yxl", "关闭跳过片尾是否成功：$it")
                            }
                }
    }

    /** 开启电视剧跳过片尾 **/
    fun openTvSkipTail(movieSeriesId: Int) {

        LitePal.where("movie_id = ?", movieSeriesId.toString())
                .findLastAsync(CacheSkipInfoTvEntity::class.java)
                .listen {
                    (it ?: CacheSkipInfoTvEntity()).apply {
                        this.movie_id = movieSeriesId
                        // 3 equals the threshold in stateLogicControlAction, so later lookups
                        // report STATE_AUTO_SKIP.
                        ignore_tip_count_end = 3
                    }.saveOrUpdateAsync("movie_id = ?", movieSeriesId.toString())
                            .listen {
                                PkLog.d("nihao_yxl", "开启跳过片尾是否成功：$it")
                            }
                }
    }

    /** 记录一次跳过片尾 **/
    fun saveTvSkipCount(movieSeriesId: Int) {
        LitePal.where("movie_id = ?", movieSeriesId.toString())
                .findLastAsync(CacheSkipInfoTvEntity::class.java)
                .listen {
                    (it ?: CacheSkipInfoTvEntity()).apply {
                        this.movie_id = movieSeriesId
                        // Each call adds one; for example, going from 2 to 3 switches later
                        // lookups to STATE_AUTO_SKIP.
                        this.ignore_tip_count_end++
                    }.saveOrUpdateAsync("movie_id = ?", movieSeriesId.toString())
                            .listen {
                                PkLog.d("nihao_yxl", "点击跳过片尾是否成功：$it")
                            }
                }
    }

    /**
     * 根据缓存返回跳过片尾的状态
     * 没有缓存记录或者跳过次数不足3次时为STATE_SHOW，跳过次数达到3次时为STATE_AUTO_SKIP
     */
    fun stateLogicControlAction(movieSeriesId: Int, skipIsShow: (Int) -> Unit = {}) {
        LitePal.where("movie_id = ?", movieSeriesId.toString())
                .findLastAsync(CacheSkipInfoTvEntity::class.java)
                .listen {
                    // No row gives STATE_SHOW, a count of 3 or more gives STATE_AUTO_SKIP, and any
                    // lower count gives STATE_SHOW; the default callback ignores the result.
                    when {
                        it == null -> skipIsShow(STATE_SHOW)
                        it.ignore_tip_count_end >= 3 -> skipIsShow(STATE_AUTO_SKIP)
                        else -> skipIsShow(STATE_SHOW)
                    }
                }
    }
}
