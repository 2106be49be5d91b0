// Stands in for Aliyun's HTTP DNS SDK (com.alibaba.sdk.android.httpdns): an asynchronous lookup answers
// what is already known and resolves the host in the background through the system resolver
// (java.net.InetAddress), so a later call has the address; null until then, as the callers expect.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {
    private final Map<String, String> resolved = new ConcurrentHashMap<>();

    public String getIpByHostAsync(final String host) {
        if (host == null) {
            return null;
        }
        String ip = resolved.get(host);
        if (ip == null) {
            new Thread(() -> {
                try {
                    resolved.put(host, InetAddress.getByName(host).getHostAddress());
                } catch (Exception ignored) {
                    // unresolved: asked again on the next call
                }
            }, "httpdns").start();
        }
        return ip;
    }
}
