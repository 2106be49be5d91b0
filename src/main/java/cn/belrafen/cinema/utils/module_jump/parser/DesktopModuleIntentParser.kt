/*
 * Turns a home-screen shortcut intent into an AliExtBean and stores it in
 * ModuleJumpManager.moduleJumpEntity. The SHORT_CUT_INDEX extra selects the jump type through
 * typeFromIndex. An optional click_source extra is copied to ModuleJumpManager.clickSource. When
 * PumpkinGlobal reports isVipDute, the type is replaced with a fixed value. The top-level
 * constants below are the actions ModuleJumpParser routes here and the index values expected in
 * that extra.
 */
@file:JvmName("DesktopModuleIntentParserKt")

package cn.belrafen.cinema.utils.module_jump.parser

import android.content.Intent

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.alipush.AliExtBean
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

class DesktopModuleIntentParser : ModuleIntentParser {
    
    val TAG = "ModuleJump_Function"
    
    override fun parser(intent: Intent) {
        //从桌面快捷按钮中进入的模块，添加其他的一些状态
        val originIndex = intent.getIntExtra("SHORT_CUT_INDEX", -1)
        // A missing extra defaults to -1 and is rejected here, so moduleJumpEntity keeps whatever
        // value it had before this call.
        if (originIndex < 0) {
            LogUtil.d(TAG, "desktop module parser error.index error")
            return
        }
        //正式解析
        val targetEntity = AliExtBean()
        targetEntity.type = typeFromIndex(originIndex)
        val source = intent.getIntExtra("click_source", -1)
        // -1 means the extra was absent, and in that case clickSource keeps its earlier value
        // rather than being reset.
        if (source != -1) {
            ModuleJumpManager.clickSource = source
        }
        if (PumpkinGlobal.getInstance().isVipDute()) {
            //VIP到期时改用固定的跳转类型
            targetEntity.type = "58"
        } else {
            // Movie fields are read only for the play-movie index and only outside the VIP case,
            // so index 4 with isVipDute true stores type "58" with no movie id.
            if (originIndex == PLAY_MOVIE_JUMP) {
                //快捷入口为播放影片时，解析出影片信息
                targetEntity.id = intent.getStringExtra("MOVIE_ID")
                targetEntity.movieType = intent.getStringExtra("MOVIE_TYPE")
                targetEntity.viewSource = intent.getStringExtra("CATEGORY_ID")
            }
        }
        LogUtil.d(TAG, "desktop module parser complete:" + targetEntity)
        ModuleJumpManager.moduleJumpEntity = targetEntity
    }
    
    /**
     * An index with no branch, e.g. 7, yields "-1", and parser still stores that entity, since it
     * rejects only negative indexes.
     */
    private fun typeFromIndex(originIndex: Int): String {
        when (originIndex) {
            HISTORY_JUMP -> {
                return "68"
            }
            FAVORITE_JUMP -> {
                return "69"
            }
            SCAN_JUMP -> {
                return "74"
            }
            OFFLINE_CACHE_JUMP -> {
                return "66"
            }
            PLAY_MOVIE_JUMP -> {
                return "11"
            }
            else -> {
                return "-1"
            }
        }
    }
}

//通知跳转的频道
const val MODULE_JUMP_ACTION = "cn.belrafen.cinema.module_jump"
/**
 * ModuleJumpParser maps these four actions to HISTORY_JUMP through OFFLINE_CACHE_JUMP, writing
 * that index and click_source 1 into the intent before this parser runs.
 */
const val MODULE_JUMP_ACTION_HISTORY = "cn.belrafen.cinema.module_jump_history"
const val MODULE_JUMP_ACTION_FAVORITE = "cn.belrafen.cinema.module_jump_favorite"
const val MODULE_JUMP_ACTION_SCAN = "cn.belrafen.cinema.module_jump_scan"
const val MODULE_JUMP_ACTION_OFFLINE = "cn.belrafen.cinema.module_jump_offline"
//静态桌面快捷方式的跳转
const val MODULE_JUMP_ACTION_DEFAULT = "cn.belrafen.cinema.module_jump_default"

//这是一组，按照index排列的跳转参数
const val HISTORY_JUMP = 0
const val FAVORITE_JUMP = 1
const val SCAN_JUMP = 2
const val OFFLINE_CACHE_JUMP = 3
const val PLAY_MOVIE_JUMP = 4
