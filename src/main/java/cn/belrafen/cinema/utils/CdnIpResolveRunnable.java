/*
 * Resolves the host of a CDN URL to an IP address, stores it as cdnIp_a_1 in the shared download
 * log held by PumpkinGlobal, then saves that log. The lookup through InetAddress blocks on DNS, so
 * on Android's main thread it throws NetworkOnMainThreadException, which is caught here. cdnIp_a_1
 * gets "localhost" for file: URLs, the host address on success and an empty string when the lookup
 * fails.
 */
package cn.belrafen.cinema.utils;

import android.os.NetworkOnMainThreadException;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.net.InetAddress;
import java.net.URL;

/**
 * 解析CDN地址对应的IP并保存到下载日志
 */
final class CdnIpResolveRunnable implements Runnable {

    private final String url;

    CdnIpResolveRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // A local file URL has no network host, so no lookup is made.
        if (url.startsWith("file:")) {
            PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "localhost";
        } else {
            try {
                InetAddress address;
                // new URL throws MalformedURLException for a string it cannot parse, and getByName
                // throws UnknownHostException when the host cannot be resolved; both land in the
                // generic catch below.
                address = InetAddress.getByName(new URL(url).getHost());
                PkLog.d("DataUtils", "address is " + address.toString());
                if (address.getHostAddress() != null) {
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = address.getHostAddress();
                } else {
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "";
                }
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
                PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "";
            } catch (Exception e) {
                e.printStackTrace();
                if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "";
                }
                PkLog.d("DataUtils", "exception is happened");
            }
        }
        // Runs after either branch, so the log is saved even when the lookup failed and the IP is
        // empty.
        PumpkinGlobal.getInstance().downloadLogCollect.save();
    }
}
