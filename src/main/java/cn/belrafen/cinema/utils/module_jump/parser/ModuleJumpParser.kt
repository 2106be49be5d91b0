/*
 * Entry point that decides which parser handles a launch intent or a push map, and the chosen
 * parser is what fills ModuleJumpManager.moduleJumpEntity. An intent carrying a non-empty extraMap
 * extra is treated as a push and never reaches the action dispatch. Otherwise the intent action
 * selects the desktop or the scheme parser, and the four shortcut actions first write
 * SHORT_CUT_INDEX and click_source into the intent. Map input is routed by whether it has a
 * terminal_code key.
 */
package cn.belrafen.cinema.utils.module_jump.parser

import android.content.Intent

import cn.belrafen.base.util_lib.LogUtil

import org.json.JSONObject

/**
 * 跳转解析的入口类，这部分的解析结果就是得到当前的跳转url是要跳转到哪一个页面中，
 * 并且将当前的所有内容放到全局的Entity对象中
 */
class ModuleJumpParser : ModuleIntentParserMap {
    
    val TAG = "ModuleJump_Function"
    
    private fun handlePushIntent(intent: Intent): Boolean {
        //根据解析到的intent进行实际的解析跳转页面，然后解析出最终需要跳转到哪一个页面的解析类
        val jsonData = intent.getStringExtra("extraMap")
        LogUtil.d(TAG, "dealPushIntent  jsonData:" + jsonData)
        if (jsonData.isNullOrEmpty()) return false
        LogUtil.d(TAG, "push parse:$jsonData")
        /**
         * 在这里控制新老解析器
         */
        parsePushModule(intent)
        // Both parsers run in this order. The old one resets moduleJumpEntity and returns early
        // when terminal_code is present, and then the new one fills it for such payloads, so for
        // those the new format wins.
        parseNewPushModule(intent)
        return true
    }
    
    private fun parsePushModule(intent: Intent) {
        //老push解析器
        val jsonData = intent.getStringExtra("extraMap")
        if (jsonData.isNullOrEmpty()) return
        PushModuleIntentParser().parser(intent)
    }
    
    private fun parseNewPushModule(intent: Intent) {
        //新push解析器
        val jsonData = intent.getStringExtra("extraMap")
        if (jsonData.isNullOrEmpty()) return
        // Malformed JSON is only printed here, because the old parser has already caught its own
        // failure and left moduleJumpEntity null.
        try {
            val jsonObject = JSONObject(jsonData)
            if (jsonObject.has("terminal_code")) {
                NewPushModuleIntentParserV2().parser(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun chooseMapParser(map: Map<String, String>): ModuleIntentParserMap {
        val containTerminalCode = map.containsKey("terminal_code")
        return if (containTerminalCode) {
            NewPushModuleIntentParserV2()
        } else {
            PushModuleIntentParser()
        }
    }
    
    override fun parseMap(map: Map<String, String>?) {
        if (map == null) return
        chooseMapParser(map).parseMap(map)
    }
    
    override fun parser(intent: Intent) {
        if (handlePushIntent(intent)) {
            //优先，尝试处理推送业务
            return
        }
        // A null action ends parsing with nothing stored, while any unlisted action still goes to
        // the scheme parser.
        when (intent.action ?: return) {
            MODULE_JUMP_ACTION -> {
                //静态模块跳转的Action
                DesktopModuleIntentParser().parser(intent)
            }
            MODULE_JUMP_ACTION_HISTORY -> {
                //静态快捷入口-历史
                intent.putExtra("SHORT_CUT_INDEX", HISTORY_JUMP)
                // Writing these extras lets DesktopModuleIntentParser treat the action like a
                // shortcut, e.g. history becomes index 0 with click source 1.
                intent.putExtra("click_source", 1)
                DesktopModuleIntentParser().parser(intent)
            }
            MODULE_JUMP_ACTION_FAVORITE -> {
                //静态快捷入口-收藏
                intent.putExtra("SHORT_CUT_INDEX", FAVORITE_JUMP)
                intent.putExtra("click_source", 1)
                DesktopModuleIntentParser().parser(intent)
            }
            MODULE_JUMP_ACTION_SCAN -> {
                //静态快捷入口-扫一扫
                intent.putExtra("SHORT_CUT_INDEX", SCAN_JUMP)
                intent.putExtra("click_source", 1)
                DesktopModuleIntentParser().parser(intent)
            }
            MODULE_JUMP_ACTION_OFFLINE -> {
                //静态快捷入口-离线缓存
                intent.putExtra("SHORT_CUT_INDEX", OFFLINE_CACHE_JUMP)
                intent.putExtra("click_source", 1)
                DesktopModuleIntentParser().parser(intent)
            }
            Intent.ACTION_VIEW -> {
                //外链的Scheme
                SchemeModuleIntentParser().parser(intent)
            }
            MODULE_JUMP_ACTION_DEFAULT -> {
                //默认的桌面入口
                DesktopModuleIntentParser().parser(intent)
            }
            "cn.belrafen.cinema.scheme_jump" -> {
                //Scheme跳转
                SchemeModuleIntentParser().parser(intent)
            }
            else -> {
                SchemeModuleIntentParser().parser(intent)
            }
        }
    }
}
