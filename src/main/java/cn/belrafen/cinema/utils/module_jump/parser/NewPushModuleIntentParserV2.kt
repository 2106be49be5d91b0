/*
 * Handles push payloads in the newer format keyed by terminal_code. The extraMap JSON is turned
 * into a map, and terminal_code, resource_value and k are wrapped into a fresh AliExtBean. That
 * bean is stored in ModuleJumpManager and followed by a PUSH action log. A payload without
 * terminal_code stores nothing.
 */
package cn.belrafen.cinema.utils.module_jump.parser

import android.content.Intent

import cn.belrafen.cinema.entity.alipush.AliExtBean
import cn.belrafen.cinema.entity.alipush.AliExtNewBean
import cn.belrafen.cinema.utils.extension.toJsonMap
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.utils.PkLog

import org.json.JSONObject

class NewPushModuleIntentParserV2 : ModuleIntentParserMap {

    private fun logAction() {
        val actionPrefix = if (ModuleJumpManager.isGoHomed) "1" else
            "0"
        val moduleJumpEntity = ModuleJumpManager.moduleJumpEntity
        moduleJumpEntity?.let {
            VCLogGlobal.getInstance().setActionLog("PUSH|$actionPrefix|${it.logId}")
        }
    }

    private fun storePushEntity(terminalCode: String, resourceValueString: String?, logId: String?) {
        PkLog.d("new_push_parser", "terminalCode---->$terminalCode \n resourceValueString--->$resourceValueString")
        // resource_value is kept only if it parses as a JSON object, so a plain value such as
        // "123" or invalid JSON is stored as null.
        val isJsonValue = try {
            resourceValueString?.let {
                JSONObject(it)
                true
            } ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        val instance = AliExtBean()
        instance.moduleJumpNewEntity = AliExtNewBean(
            terminalCode,
            if (isJsonValue) resourceValueString else null
        )
        ModuleJumpManager.moduleJumpEntity = instance
        // logId is set after the assignment so that logAction, which reads moduleJumpEntity back
        // from ModuleJumpManager, includes it.
        ModuleJumpManager.moduleJumpEntity?.logId = logId
        logAction()
    }

    override fun parseMap(map: Map<String, String>?) {
        map?.let {
            storePushEntity(it["terminal_code"] ?: return, it["resource_value"], it["k"])
        }
    }

    override fun parser(intent: Intent) {
        parseMap(intent.getStringExtra("extraMap")?.toJsonMap())
    }

}
