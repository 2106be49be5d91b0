package com.belrafen.pumpkin_log

import android.content.ContentValues
import android.util.Log
import com.belrafen.base.library.util.SingleThreadExecutor
import com.belrafen.pumpkin_log.database.LoggerDatabase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valtarel.sdk.base.logger.entity.PlayerActionLoggerEntity
import com.valtarel.sdk.base.logger.entity.StartUpLoggerEntity
import com.valtarel.sdk.base.logger.entity.UserActionLoggerEntity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/**
 * 日志的保存与发送：每条日志先存入本地数据库，攒够 [BATCH_SIZE] 条后一起发送到日志服务器
 * （日志域名 + "v1/submit_log"），发送成功后删除。日志类型：0 启动，1 播放行为，3 接口。
 */
object LoggerGlobal {

    private const val TAG = "LoggerGlobal"
    private const val BATCH_SIZE = 10

    private val gson = Gson()
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    fun sendStarUpLogger(startUpLoggerEntity: StartUpLoggerEntity) {
        save("0", gson.toJson(startUpLoggerEntity))
    }

    fun sendPlayerActionLogger(playerActionLoggerEntity: PlayerActionLoggerEntity) {
        save("1", gson.toJson(playerActionLoggerEntity))
    }

    fun sendInterfaceLogger(userActionLoggerEntity: UserActionLoggerEntity) {
        save("3", gson.toJson(userActionLoggerEntity))
    }

    private fun save(type: String, json: String) {
        SingleThreadExecutor.submit {
            try {
                val db = LoggerDatabase.getInstance().writableDatabase
                val values = ContentValues()
                values.put("logger_type", type)
                values.put("logger_json", json)
                db.insert("logger_info", null, values)
                val count = android.database.DatabaseUtils.queryNumEntries(db, "logger_info")
                if (count >= BATCH_SIZE) {
                    flush()
                }
            } catch (e: Exception) {
                Log.e(TAG, "save log: $e")
            }
        }
    }

    /**
     * 发送库里的全部日志，成功后删除已发送的
     */
    private fun flush() {
        val setter = PumpkinLogLibrary.dataSetter ?: return
        val db = LoggerDatabase.getInstance().writableDatabase
        val logs = JsonArray()
        var maxId = 0L
        db.query("logger_info", null, null, null, null, null, "id ASC").use { c ->
            while (c.moveToNext()) {
                val item = JsonObject()
                item.addProperty("type", c.getString(c.getColumnIndexOrThrow("logger_type")))
                item.add("log", JsonParser.parseString(c.getString(c.getColumnIndexOrThrow("logger_json"))))
                logs.add(item)
                maxId = maxOf(maxId, c.getLong(c.getColumnIndexOrThrow("id")))
            }
        }
        if (logs.size() == 0) return
        val common = JsonObject().apply {
            addProperty("device_id", setter.getDeviceId())
            addProperty("user_id", setter.getUserId())
            addProperty("channel", setter.getChannel())
            addProperty("terminal_category", setter.getTerminal_category())
            addProperty("network_type", setter.getNetworkType())
            addProperty("isp_name", setter.getIspName())
            addProperty("ip", setter.getIp())
            addProperty("user_state", setter.getUserState())
            addProperty("low_ram", setter.isLowRamDeviceValue())
            addProperty("total_memory", setter.getTotalMemory())
            addProperty("free_memory", setter.getFreeMemory())
        }
        val body = JsonObject().apply {
            add("common", common)
            add("logs", logs)
        }
        val request = Request.Builder()
            .url(setter.getLogBaseUrl() + "v1/submit_log")
            .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body.toString()))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    db.delete("logger_info", "id <= ?", arrayOf(maxId.toString()))
                } else {
                    Log.e(TAG, "log upload: HTTP ${response.code()}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "log upload: $e")
        }
    }
}
