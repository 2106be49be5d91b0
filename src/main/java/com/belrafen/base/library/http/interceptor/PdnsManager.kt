/*
 * Holds the global switch and the one-time setup for the DNSResolver SDK that PDnsImpl consults.
 * initSdk configures caching, IPv6, speed testing, prefetch and the query scheme, then preloads a
 * fixed host list. It returns early unless isNeedAliDnsPrase is already true, and isInit turns
 * later calls into no-ops. The whole setup runs under lock, so concurrent callers cannot both pass
 * the isInit check.
 */
package com.belrafen.base.library.http.interceptor

import android.app.Application
import android.os.Build
import cn.belrafen.base.util_lib.LogUtil
import com.alibaba.pdns.DNSResolver

public object PdnsManager {

    val TAG = "PdnsManagerTag"
    public var isNeedAliDnsPrase = false
    public var isInit = false
    private val accountID = "YOUR_ACCOUNT_ID"
    private val MAX_TTL_CACHE = 3600
    private val MAX_NEGATIVE_CACHE = 30
    private val CACHE_MAX_NUMBER = 100
    /**
     * These hosts are handed to preLoadDomains at the end of initSdk.
     */
    val list = arrayOf(
            //管理后台
            "oauth-api.media.example", "open-secret-api-v2.media.example", "log.media.example",
            "upgrade-api.media.example", "terminal-behavior-log.media.example"
            //广告相关
            , "ad-data-upload.ads.example", "ad-api.ads.example",
            //客户端图片相关，只要域名对应的图片
            "m-image-v2.media.example", "screenshot-image.media.example", "online-resource.storage.example",
            //行为、投屏相关
            "h-image.media.example", "s.image.media-cdn.example"

    )

    var lock: Any = Object()


    fun initSdk(application: Application) {
        synchronized(lock) {
            LogUtil.d(TAG, "PdnsManager initSdk   ：  ${android.os.Process.myTid()}")
            //不需要初始化的时候
            if (!isNeedAliDnsPrase) {
                LogUtil.d(TAG, "PdnsManager initSdk  isNeedAliDnsPrase  is false   return")
                return
            }

            // isInit is checked inside the lock, so a second thread waiting on lock sees the first
            // thread's result.
            if (isInit) {
                LogUtil.d(TAG, "PdnsManager initSdk  isInit  is true   return")
                return
            }
            DNSResolver.Init(application, accountID)
            //关闭本地短开关
            DNSResolver.setEnableShort(false)
            //开启IPV6结果可能插入
            DNSResolver.setEnableIPv6(true)
            //开启缓存配置
            DNSResolver.setEnableCache(true)
            //开启DNS测速缓存功能
            DNSResolver.setEnableSpeedTest(true)
            //开启预解析策略
            DNSResolver.setEnableSchedulePrefetch(true)
            DNSResolver.setMaxTtlCache(MAX_TTL_CACHE) // 设置DNS最大ttl为一小时
            DNSResolver.setMaxNegativeCache(MAX_NEGATIVE_CACHE) // 设置负缓存ttl为30s
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DNSResolver.setSchemaType("https");
            } else {
                DNSResolver.setSchemaType("http");
            }
            DNSResolver.setSpeedPort(80); // 设置端口为80;
            DNSResolver.getInstance().setMaxCacheSize(CACHE_MAX_NUMBER) // 设置最大可缓存100条。
            DNSResolver.getInstance().preLoadDomains("1", list);
            // isInit is set only after every configuration call has returned. If one of them
            // throws, isInit stays false and the next call repeats the full setup.
            isInit = true
            LogUtil.d(TAG, "PdnsManager initSdk Success   ：  ${android.os.Process.myTid()}")
        }
    }

}
