package cn.belrafen.cinema.netdiagnosis;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The DNS servers this device resolves names with: the system properties net.dns1 to net.dns4,
 * else the nameserver lines of /etc/resolv.conf.
 */
public class DNS {

    /** The device's DNS server addresses, in order; empty when none can be read. */
    public static String[] local() {
        List<String> servers = new ArrayList<>();
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            for (int i = 1; i <= 4; i++) {
                Object value = get.invoke(null, "net.dns" + i);
                if (value != null && !value.toString().isEmpty() && !servers.contains(value.toString())) {
                    servers.add(value.toString());
                }
            }
        } catch (Exception ignored) {
            // Not readable on this system; resolv.conf is tried next.
        }
        if (servers.isEmpty()) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/etc/resolv.conf"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("nameserver")) {
                        String server = line.substring("nameserver".length()).trim();
                        if (!server.isEmpty() && !servers.contains(server)) {
                            servers.add(server);
                        }
                    }
                }
            } catch (Exception ignored) {
                // No resolver file either: no servers are known.
            }
        }
        return servers.toArray(new String[0]);
    }

    /** The DNS servers as one text, comma separated ("" when none are known). */
    public static String check() {
        StringBuilder text = new StringBuilder();
        for (String server : local()) {
            if (text.length() > 0) {
                text.append(',');
            }
            text.append(server);
        }
        return text.toString();
    }
}
