// Stands in for Aliyun's public DNS SDK (com.alibaba.pdns.DNSResolver): resolves through the system
// resolver (java.net.InetAddress) and keeps the answers in a cache bounded in size and age, with a
// shorter-lived cache for names that did not resolve. Options of the HTTP DNS service itself (account,
// short mode, IPv6, speed test, prefetch schedule, scheme, port) have no effect on the system resolver.
package com.alibaba.pdns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class DNSResolver {

    private static final DNSResolver INSTANCE = new DNSResolver();

    private static boolean enableCache = true;
    private static int maxTtlCache = 3600;
    private static int maxNegativeCache = 30;

    private int maxCacheSize = 100;
    private final Map<String, Entry> cache = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
            return size() > maxCacheSize;
        }
    };

    private static final class Entry {
        final String ip;
        final long expiresAt;

        Entry(String ip, long expiresAt) {
            this.ip = ip;
            this.expiresAt = expiresAt;
        }
    }

    public static void Init(Context ctx, String account) {
    }

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    public static void setEnableShort(boolean enable) {
    }

    public static void setEnableIPv6(boolean enable) {
    }

    public static void setEnableCache(boolean enable) {
        enableCache = enable;
    }

    public static void setEnableSpeedTest(boolean enable) {
    }

    public static void setEnableSchedulePrefetch(boolean enable) {
    }

    /** Longest time in seconds an answer stays cached. */
    public static void setMaxTtlCache(int seconds) {
        maxTtlCache = seconds;
    }

    /** Time in seconds a failed lookup stays cached. */
    public static void setMaxNegativeCache(int seconds) {
        maxNegativeCache = seconds;
    }

    public static void setSchemaType(String schema) {
    }

    public static void setSpeedPort(int port) {
    }

    public synchronized void setMaxCacheSize(int size) {
        maxCacheSize = size;
    }

    /** Resolves the domains in the background so later lookups hit the cache. */
    public void preLoadDomains(String qType, String[] domains) {
        Thread thread = new Thread(() -> {
            for (String domain : domains) {
                getIPV4ByHost(domain);
            }
        }, "pdns-preload");
        thread.setDaemon(true);
        thread.start();
    }

    /** First IPv4 address of the host as text, or null when it does not resolve. */
    public String getIPV4ByHost(String host) {
        long now = System.currentTimeMillis();
        if (enableCache) {
            synchronized (this) {
                Entry entry = cache.get(host);
                if (entry != null && entry.expiresAt > now) {
                    return entry.ip;
                }
            }
        }
        String ip = null;
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ip = address.getHostAddress();
                    break;
                }
            }
        } catch (Exception ignored) {
            // unresolved: cached below as a negative answer
        }
        if (enableCache) {
            synchronized (this) {
                cache.put(host, new Entry(ip, now + 1000L * (ip != null ? maxTtlCache : maxNegativeCache)));
            }
        }
        return ip;
    }
}
