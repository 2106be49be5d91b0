/*
 * Handles push payloads in the older format, given either as an extraMap JSON intent extra read
 * with Gson or as a cold-start map with keys t, v and k. Both paths build an AliExtBean with fixed
 * view and start-log sources and store it in ModuleJumpManager.moduleJumpEntity. The entity is
 * then dropped in teenager mode when its type is "1". Only the intent path also sends a start-up
 * log and a PUSH action log.
 */
package cn.belrafen.cinema.utils.module_jump.parser

import android.content.Intent

import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.alipush.AliExtBean
import cn.belrafen.cinema.utils.extension.sendStartUpLog
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.welrafen.api.http.callback.parse.GsonInstance
import com.valtarel.sdk.base.logger.entity.StartUpLoggerEntity
import com.belrafen.vcinemalibrary.utils.SPUtils

import org.json.JSONObject

class PushModuleIntentParser : ModuleIntentParserMap {
    
    val TAG = "ModuleJump_Function"
    
    private fun logAction() {
        //记录PUSH Action 信息，格式PUSH|是否跳转到首页|logId
        val actionPrefix = if (ModuleJumpManager.isGoHomed) {
            "1"
        } else {
            "0"
        }
        val moduleJumpEntity = ModuleJumpManager.moduleJumpEntity
        moduleJumpEntity?.let {
            VCLogGlobal.getInstance().setActionLog("PUSH|$actionPrefix|${it.logId}")
        }
    }
    
    private fun clearTeenagerEntity(jumpEntity: AliExtBean) {
        //青少年模式下清除类型为1的跳转
        if (SharedUtils.getIsTeenagerModel() && jumpEntity.type == "1") {
            ModuleJumpManager.moduleJumpEntity = null
        }
    }
    
    override fun parseMap(map: Map<String, String>?) {
        if (map == null) return
        parser(map)
    }
    
    override fun parser(intent: Intent) {
        //每一次都重置值
        ModuleJumpManager.moduleJumpEntity = null
        val jsonData = intent.getStringExtra("extraMap")
        try {
            val jsonObject = jsonData?.let { JSONObject(jsonData) }
            val containTerminalCode = jsonObject?.has("terminal_code") ?: false
            // Such payloads belong to NewPushModuleIntentParserV2, which ModuleJumpParser runs
            // after this parser.
            if (containTerminalCode) {
                return
            }
            val gson = GsonInstance.getGson()
            val moduleJumpEntity: AliExtBean = gson.fromJson<AliExtBean>(jsonData, AliExtBean::class.java)
            //设置一些附加信息
            moduleJumpEntity.viewSource = "-23"
            moduleJumpEntity.startLogSource = "300"
            ModuleJumpManager.moduleJumpEntity = moduleJumpEntity
            // If this call clears the entity, the start-up log below is still sent from the local
            // copy, but logAction finds null and writes no action log.
            clearTeenagerEntity(moduleJumpEntity)
            val locationCity = SPUtils.getInstance().getString("LOCATION_CITY")
            val startUpLoggerEntity = StartUpLoggerEntity()
            startUpLoggerEntity.startKind = "300"
            startUpLoggerEntity.startTime = "${VCLogGlobal.getInstance().serverTimeStamp}"
            startUpLoggerEntity.pushId = moduleJumpEntity.logId
            startUpLoggerEntity.gps = locationCity
            startUpLoggerEntity.packageNames = ""
            sendStartUpLog(startUpLoggerEntity)
            logAction()
            LogUtil.d(TAG, "push parser complete")
        } catch (e: Exception) {
            LogUtil.d(TAG, "push parser failed: $e")
        }
    }
    
    /**
     * Unlike the intent path, this path sends no start-up or action log, and missing keys leave
     * their fields null.
     */
    fun parser(map: Map<String, String>) {
        LogUtil.d(TAG, "应用冷启动的push详情:$map")
        val resultEntity = AliExtBean()
        resultEntity.type = map["t"]
        resultEntity.id = map["v"]
        resultEntity.logId = map["k"]
        resultEntity.startLogSource = "300"
        resultEntity.viewSource = "-23"
        LogUtil.d(TAG, "parser over entity is:" + resultEntity.toString())
        ModuleJumpManager.moduleJumpEntity = resultEntity
        clearTeenagerEntity(resultEntity)
    }
}
