/*
 * Resolves a domain on a background thread and reports the resolved addresses and the lookup time
 * through a callback run on the UI thread. parseDns checks its arguments and starts a new thread
 * with a DnsParseTask, which builds a DnsInfo through createDnsInfo and fillDnsInfo and then posts
 * the listener call to the activity. fillDnsInfo expects NetworkUtils.getDomainIp to return a map
 * with the elapsed milliseconds as a string under "domainUsetime" and the addresses under
 * "domainIp". A failed lookup is retried once, and only if the first attempt took longer than 10
 * seconds.
 */
package cn.belrafen.cinema.netdiagnosis;

import android.content.Context;
import android.text.TextUtils;

import cn.belrafen.cinema.activity.unfluencyrepair.DiagnosisProcessActivity;
import cn.belrafen.cinema.utils.NetworkUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取DnsInfo信息
 */
public class GetDnsInfo {

    private class DnsParseTask implements Runnable {

        Context context;
        String host;
        DnsDomainParseLisener listener;

        DnsParseTask(Context context, String host, DnsDomainParseLisener lisener) {
            this.context = context;
            this.host = host;
            this.listener = lisener;
        }

        @Override
        public void run() {
            // The context is cast to DiagnosisProcessActivity to reach runOnUiThread, so parseDns
            // must be given that activity; any other context throws ClassCastException on the
            // worker thread and the listener is never called.
            final DnsInfo info = createDnsInfo(context, host);
            ((DiagnosisProcessActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.parseResult(info);
                }
            });
        }
    }


    /**
     * 通过域名获取dns
     *
     * @param context  context
     * @param host     域名
     * @param lisener callback
     */
    public void parseDns(Context context, String host, GetDnsInfo.DnsDomainParseLisener lisener) {
        // With no listener nothing runs; a null context or an empty host reports null at once, on
        // the caller's thread.
        if (lisener == null) {
            return;
        }
        if (context == null) {
            lisener.parseResult(null);
            return;
        }
        if (TextUtils.isEmpty(host)) {
            lisener.parseResult(null);
            return;
        }
        // Each call starts its own thread, so parallel calls resolve independently.
        new Thread(new DnsParseTask(context, host, lisener)).start();
    }

    /**
     * 通过域名获取IP
     *
     * @param context context
     * @param host    域名
     * @return dns  信息
     */
    private DnsInfo createDnsInfo(Context context, String host) {
        DnsInfo dnsInfo = new DnsInfo();
        dnsInfo.setDomain(host);
        fillDnsInfo(host, dnsInfo);
        return dnsInfo;
    }

    /**
     * 填充解析结果，首次解析失败且耗时超过10秒时再解析一次
     */
    private void fillDnsInfo(String domain, DnsInfo dnsInfo) {
        Map<String, Object> map = NetworkUtils.getDomainIp(domain);
        String domainUsetime = (String) map.get("domainUsetime");
        InetAddress[] domainIp = (InetAddress[]) map.get("domainIp");
        String formatTime;
        // Times over one second are shown in whole seconds, with the remainder dropped by integer
        // division: 2500 gives "2s", 800 gives "800ms", and exactly 1000 stays "1000ms".
        if (Integer.parseInt(domainUsetime) > 1000) {
            formatTime = Integer.parseInt(domainUsetime) / 1000 + "s";
        } else {
            formatTime = domainUsetime + "ms";
        }
        // A non-null result counts as success even if the array is empty, in which case the IP
        // string stays "".
        if (domainIp != null) {// 第一次请求便返回结果
            String ipStr = "";
            String domainParseIP = "";
            // Joins the addresses with commas; the trailing comma is cut below, so two addresses
            // give "a,b".
            for (InetAddress addr : domainIp) {
                ipStr += (addr.getHostAddress() + ",");
            }
            if (ipStr.length() > 1) {
                domainParseIP = ipStr.substring(0, ipStr.length() - 1);
            } else {
                domainParseIP = ipStr;
            }

            dnsInfo.setDomainParseResult(true);
            dnsInfo.setDomain2Ip(domainParseIP);
            dnsInfo.setDomainParseTime(formatTime);
        } else {// 没有解析出来，进行第二次dns解析
            // The retry happens only when the first failed lookup took over 10000 ms; quicker
            // failures are final.
            if (Integer.parseInt(domainUsetime) > 10000) {
                Map<String, Object> map2 = NetworkUtils.getDomainIp(domain);
                domainUsetime = (String) map2.get("domainUsetime");
                domainIp = (InetAddress[]) map2.get("domainIp");
                formatTime = "";
                if (Integer.parseInt(domainUsetime) > 1000) {
                    formatTime = Integer.parseInt(domainUsetime) / 1000
                            + "s";
                    // In the retry, second-scale times are wrapped as " (12s)" for 12000 ms, while
                    // millisecond times stay plain, such as "500ms".
                    formatTime = " (" + formatTime + ")";
                } else {
                    formatTime = domainUsetime + "ms";
                }
                if (domainIp != null) {
                    String ipStr = "";
                    String domainParseIP = "";
                    for (InetAddress addr : domainIp) {
                        ipStr += (addr.getHostAddress() + ",");
                    }
                    if (ipStr.length() > 0) {
                        domainParseIP = ipStr.substring(0, ipStr.length() - 1);
                    } else {
                        domainParseIP = ipStr;
                    }
                    dnsInfo.setDomainParseResult(true);
                    dnsInfo.setDomain2Ip(domainParseIP);
                    dnsInfo.setDomainParseTime(formatTime);
                } else {// 两次都没有结果，所以解析失败
                    // Both attempts failed, so the IP and time are cleared to empty strings.
                    dnsInfo.setDomainParseResult(false);
                    dnsInfo.setDomain2Ip("");
                    dnsInfo.setDomainParseTime("");
                }
            } else {// 首次解析失败且耗时未超过10秒，解析失败
                dnsInfo.setDomainParseResult(false);
                dnsInfo.setDomain2Ip("");
                dnsInfo.setDomainParseTime("");
            }
        }
    }

    /**
     * 解析结果回调
     */
    public interface DnsDomainParseLisener {
        void parseResult(DnsInfo dnsInfo);
    }


    /**
     * Plain result holder; domainParseTime stays null until fillDnsInfo sets it.
     */
    public static class DnsInfo {
        private String domain = "";
        private String domain2Ip = "";
        private boolean domainParseResult; // true - 解析成功 false -解析失败
        private String domainParseTime;

        public String getDomain() {
            return domain;
        }

        public String getDomain2Ip() {
            return domain2Ip;
        }

        public String getDomainParseTime() {
            return domainParseTime;
        }

        public boolean isDomainParseResult() {
            return domainParseResult;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setDomain2Ip(String domain2Ip) {
            this.domain2Ip = domain2Ip;
        }

        public void setDomainParseResult(boolean domainParseResult) {
            this.domainParseResult = domainParseResult;
        }

        public void setDomainParseTime(String domainParseTime) {
            this.domainParseTime = domainParseTime;
        }

        /**
         * Map keys follow the field names, except that the flag is stored under
         * "isDomainParseResult".
         */
        public Map<String, Object> toMap() {
            Map<String, Object> dnsMap = new HashMap<String, Object>();

            dnsMap.put("domain", domain);
            dnsMap.put("isDomainParseResult", domainParseResult);
            dnsMap.put("domain2Ip", domain2Ip);
            dnsMap.put("domainParseTime", domainParseTime);

            return dnsMap;
        }

        @Override
        public String toString() {
            // One labelled line per field, with the success flag shown as 成功 or 失败.
            StringBuilder buffer = new StringBuilder();
            buffer.append("域名：").append(domain).append("\n")
                    .append("域名解析结果 ：").append(domainParseResult ? "成功" : "失败").append("\n")
                    .append("域名解析的IP：").append(domain2Ip).append("\n")
                    .append("域名解析时间：").append(domainParseTime).append("\n");

            return buffer.toString();
        }
    }
}
