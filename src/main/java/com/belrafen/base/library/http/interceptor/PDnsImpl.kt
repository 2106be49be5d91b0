/*
 * Resolves host names for OkHttp. When PdnsManager.isNeedAliDnsPrase is set, it uses the
 * DNSResolver singleton's IPv4 answer; otherwise it uses the system resolver. The flag is read on
 * every lookup.
 */
package com.belrafen.base.library.http.interceptor

import android.util.Log
import cn.belrafen.base.util_lib.LogUtil
import com.alibaba.pdns.DNSResolver
import java.net.InetAddress
import java.util.Arrays
import okhttp3.Dns

class PDnsImpl : Dns {
    private val TAG = PDnsImpl::class.java.simpleName
    private val mDNSResolver = DNSResolver.getInstance()

    override fun lookup(hostname: String): List<InetAddress> {
        //是否需要走阿里dns解析
        if (!PdnsManager.isNeedAliDnsPrase) {
            LogUtil.d(PdnsManager.TAG, "PDnsImpl lookup 不需要解析，直接走系统的dns解析")
            return Dns.SYSTEM.lookup(hostname)
        }

        LogUtil.d(PdnsManager.TAG, "PDnsImpl lookup 尝试走阿里的解析")
        // A null answer from the resolver falls through to the system resolver at the end.
        val mDnsCache = mDNSResolver.getIPV4ByHost(hostname)
        Log.d(PdnsManager.TAG, "阿里解析结果    hostname ： $hostname    mDnsCache IP: $mDnsCache")
        if (mDnsCache != null) {
            return Arrays.asList(*InetAddress.getAllByName(mDnsCache))
        }
        return Dns.SYSTEM.lookup(hostname)
    }

    companion object {
        val INSTANCE: PDnsImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PDnsImpl() }
    }

}
