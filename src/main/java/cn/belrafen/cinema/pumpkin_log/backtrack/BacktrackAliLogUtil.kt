/*
 * Builds the Aliyun SLS producer setup used for backtrack logs: initConfig creates a
 * LogProducerConfig with disk-persistent caching under the app's files directory, and initClient
 * wraps that config in a LogProducerClient. The client's add-log interceptor copies every field of
 * the default scheme into each log it sends. Callers are expected to pass the result of initConfig
 * straight into initClient, which returns null when given null. Exceptions in either step are
 * caught and logged instead of thrown.
 */
package cn.belrafen.cinema.pumpkin_log.backtrack

import android.content.Context

import cn.belrafen.cinema.utils.AliLogUtitls

import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.scheme.Scheme
import com.belrafen.vcinemalibrary.utils.PkLog

object BacktrackAliLogUtil {

    /**
     *  初始化阿里云data
     */
    fun initConfig(
        context: Context,
        endpoint: String?,
        project: String?,
        logstore: String?,
        accesskeyid: String?,
        accesskeysecret: String?,
        securityToken: String?,
        plugin_app_id: String
    ): LogProducerConfig? {
        // Stays null if the constructor throws; if a later setter throws, the partly configured
        // object is still returned.
        var config: LogProducerConfig? = null
        try {
            // The access key secret is never printed, only a fixed mask, while endpoint, key id,
            // app id and project are logged as is.
            PkLog.d(
                AliLogUtitls.TAG, "BacktrackAliLogUtil  initSlsConfig   endpoint   ：   " + endpoint
                    + "\n " + "accesskeyid   :   " + accesskeyid
                    + "\n  " + "accesskeysecret " + " :   " + "******"
                    + "  \n" + "  pluginAppId   " + " :  " + plugin_app_id
                    + " \n" + "  project  " + " :   " + project
            )
            config = LogProducerConfig(
                endpoint,// 向指定的endpoint地址发送日志
                project,// 创建的project名称
                logstore,// 创建的logstore名称
                accesskeyid,// STS或RAM获取到的accessKeyId
                accesskeysecret,// STS或RAM获取到的accessKeySecret
                securityToken // STS获取到的securityToken
            )

            config.setTopic("aph") // 所有日志增加一个公共字段__topic__

            // 持久化配置
            config.setPersistent(1) // 是否开启日志持久化缓存
            // The cache file lives in the app's private files directory, for example
            // "/data/user/0/<package>/files/logV2.dat".
            val path = context.filesDir.toString() + "/logV2.dat"
            PkLog.d(AliLogUtitls.TAG, "path    ：   $path")
            config.setPersistentFilePath(path) // 如果开启日志持久化，需要指定持久化缓存文件所在的路径
            config.setPersistentMaxFileCount(10) // 本地最多缓存多少个文件
            // 10 * 1024 * 1024 = 10,485,760 bytes per file, so with 10 files the cache can hold up
            // to about 100 MiB.
            config.setPersistentMaxFileSize(10 * 1024 * 1024) // 本地每个文件最多缓存多少字节
            // 64 * 1024 = 65,536 log entries at most across the cache.
            config.setPersistentMaxLogCount(64 * 1024) // 本地最多缓存日志条数
            // The value 0 turns dropping off here, so delayed logs stay in the cache.
            config.setDropDelayLog(0) // 本地缓存是否丢弃延迟的日志
            config.setDropUnauthorizedLog(0) // 是否丢弃鉴权失败的日志
        } catch (e: Exception) {
            PkLog.d(AliLogUtitls.TAG, "initSlsConfig    Exception   ：  $e")
        }
        return config
    }

    /**
     *  初始化client
     */
    fun initClient(context: Context, config: LogProducerConfig?, callback: LogProducerCallback?): LogProducerClient? {
        // A failed initConfig that returned null makes this return null without building a client.
        if (config == null) {
            return null
        }
        var client: LogProducerClient? = null

        try {
            // 配置初始化完成 传入对象调用构造函数创建对象
            client = LogProducerClient(config, callback)
            // The scheme map is rebuilt from the captured context on every added log, so each
            // record carries the device and app fields current at send time.
            client!!.setAddLogInterceptor { log ->
                val map = Scheme.createDefaultScheme(context).toMap()
                for ((key, value) in map) {
                    log.putContent(key, value)
                }
            }
        } catch (e: Exception) {
            PkLog.d(AliLogUtitls.TAG, "初始化异常   Exception ：   $e")
        }
        return client
    }
}
