// Stands in for Aliyun player's DNS helper (com.aliyun.dns.DomainProcessor): domains added for
// pre-resolution are looked up once in the background through the system resolver.
package com.aliyun.dns;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

public class DomainProcessor {

    private static final DomainProcessor INSTANCE = new DomainProcessor();
    private final Set<String> domains = new HashSet<>();

    public static DomainProcessor getInstance() {
        return INSTANCE;
    }

    public void addPreResolveDomain(String domain) {
        synchronized (domains) {
            if (!domains.add(domain)) {
                return;
            }
        }
        Thread thread = new Thread(() -> {
            try {
                InetAddress.getAllByName(domain);
            } catch (Exception ignored) {
                // an unresolved name is looked up again by whoever uses it
            }
        }, "dns-preresolve");
        thread.setDaemon(true);
        thread.start();
    }
}
