/*
 * Gathers a snapshot of the app, the device and the local network for a diagnosis report.
 * getDevInfo fills a DevInfo from PackageManager (version code, version name, app label), Build
 * fields, the client id from AphClientIdManager and several NetworkUtils queries. Addresses are
 * looked up only while a connection is reported: on Wi-Fi it also takes the local IP and the
 * gateway from Wi-Fi helpers, otherwise it takes the mobile address and leaves the gateway empty.
 * DevInfo is a plain holder that can render itself as a key map or as multi-line readable text.
 */
package cn.belrafen.cinema.netdiagnosis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.belrafen.cinema.utils.NetworkUtils;

import com.belrafen.vcinemalibrary.utils.AphClientIdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于检测本地环境
 */
public class GetEnvInfo {

    /**
     * 获取设备信息
     * @param context context
     * @return 环境信息
     */
    public DevInfo getDevInfo(Context context) {
        // A null context yields null instead of a partial DevInfo, so callers must check for it.
        if (context == null) {
            return null;
        }
        // Fields start at their defaults: empty strings, version code 0 and not connected.
        DevInfo devInfo = new DevInfo();

        PackageManager packageManager = context.getPackageManager();

        if (null != packageManager) {
            try {
                // Uses the app's own package with no flags. NameNotFoundException is caught, so
                // the device and network fields below are still filled; only the version and name
                // fields keep their defaults.
                PackageInfo packInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                if (null != packInfo) {
                    devInfo.setAppVersionCode(packInfo.versionCode);
                    devInfo.setAppVersionString(packInfo.versionName);
                }
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(context.getPackageName(), 0);
                if (null != applicationInfo) {
                    devInfo.setAppName((String) packageManager
                            .getApplicationLabel(applicationInfo));
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Build constants describe the device and do not need the context.
        devInfo.setDevManufacturer(Build.MANUFACTURER);
        devInfo.setDevBrand(Build.BRAND);
        devInfo.setDevModel(Build.MODEL);
        devInfo.setDevSystemVersion(Build.VERSION.RELEASE);
        // The device ID is the client id held by the AphClientIdManager singleton, not an Android
        // hardware id.
        devInfo.setDeviceID(AphClientIdManager.getInstance().getClientId());

        boolean isNetWorkConnected = NetworkUtils
                .isNetworkConnected(context);

        devInfo.setNetworkConnected(isNetWorkConnected);
        devInfo.setNetworkType(NetworkUtils.getNetWorkType(context));

        // Addresses and DNS are collected only if the first connection check succeeded; otherwise
        // IP, gateway and DNS stay empty strings.
        if (devInfo.isNetworkConnected()) {
            // Loopback default, kept if the second connection check below reports no network.
            String lcalIp = "127.0.0.1";
            String gatewayIp = "";


            isNetWorkConnected = NetworkUtils.isNetworkConnected(context);
            String netType = NetworkUtils.getNetWorkType(context);
            if (isNetWorkConnected) {
                // The type must equal "WIFI" exactly; any other value, mobile included, takes the
                // branch without a gateway.
                if ("WIFI".equals(netType)) {
                    lcalIp = NetworkUtils.getLocalIpByWifi(context);
                    gatewayIp = NetworkUtils.pingGateWayInWifi(context);
                } else {
                    lcalIp = NetworkUtils.getLocalIpBy3G();
                }
            }
            devInfo.setLocalIP(lcalIp);
            devInfo.setLocalGateway(gatewayIp);

            // Two DNS servers are read under the keys "dns1" and "dns2".
            devInfo.setLocalDNS(NetworkUtils.getLocalDns("dns1"));
            devInfo.setLocalDNS2(NetworkUtils.getLocalDns("dns2"));
        }

        return devInfo;
    }

    /**
     * Plain holder for the environment snapshot; string fields default to "" so toString never
     * prints "null" unless a setter stores null.
     */
    public static class DevInfo {
        private int appVersionCode; // 应用的版本号
        private String appVersionString = ""; // 应用的版本名称
        private String appName = ""; // 应用名称
        private String deviceID = ""; // 设备id
        private String devManufacturer = ""; // 设备厂商
        private String devBrand = ""; // 设备品牌
        private String devModel = ""; // 设备类型
        private String devSystemVersion = ""; // 设备系统版本

        private boolean networkConnected; // 当前是否有可用联网
        private String networkType = ""; // 联网类型
        private String localIP = "";
        private String localGateway = "";
        private String localDNS = ""; // 本地的 DNS
        private String localDNS2 = ""; // 本地的 DNS


        public String getAppName() {
            return appName;
        }

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionString() {
            return appVersionString;
        }

        public String getDevBrand() {
            return devBrand;
        }

        public String getDevManufacturer() {
            return devManufacturer;
        }

        public String getDevModel() {
            return devModel;
        }

        public String getDevSystemVersion() {
            return devSystemVersion;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public String getLocalDNS() {
            return localDNS;
        }

        public String getLocalDNS2() {
            return localDNS2;
        }

        public String getLocalIP() {
            return localIP;
        }

        public String getLocalGateway() {
            return localGateway;
        }

        public String getNetworkType() {
            return networkType;
        }

        public boolean isNetworkConnected() {
            return networkConnected;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public void setAppVersionString(String appVersionString) {
            this.appVersionString = appVersionString;
        }

        public void setDevBrand(String devBrand) {
            this.devBrand = devBrand;
        }

        public void setDevManufacturer(String devManufacturer) {
            this.devManufacturer = devManufacturer;
        }

        public void setDevModel(String devModel) {
            this.devModel = devModel;
        }

        public void setDevSystemVersion(String devSystemVersion) {
            this.devSystemVersion = devSystemVersion;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setLocalDNS(String localDNS) {
            this.localDNS = localDNS;
        }

        public void setLocalDNS2(String localDNS2) {
            this.localDNS2 = localDNS2;
        }

        public void setLocalIP(String localIP) {
            this.localIP = localIP;
        }

        public void setLocalGateway(String gateWay) {
            this.localGateway = gateWay;
        }

        public void setNetworkConnected(boolean isNetworkConnected) {
            this.networkConnected = isNetworkConnected;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        /**
         * Keys match the field names; networkConnected and localDNS2 appear only in toString, not
         * in this map.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> devInfoMap = new HashMap<String, Object>();
            devInfoMap.put("appVersionCode", appVersionCode);
            devInfoMap.put("appVersionString", appVersionString);
            devInfoMap.put("appName", appName);
            devInfoMap.put("deviceID", deviceID);
            devInfoMap.put("devBrand", devBrand);
            devInfoMap.put("devManufacturer", devManufacturer);
            devInfoMap.put("devModel", devModel);
            devInfoMap.put("devSystemVersion", devSystemVersion);
            devInfoMap.put("networkType", networkType);
            devInfoMap.put("localIP", localIP);
            devInfoMap.put("localGateway", localGateway);
            devInfoMap.put("localDNS", localDNS);
            return devInfoMap;
        }

        @Override
        public String toString() {
            // One labelled line per field, with the connection flag shown as 已联网 or 未联网.
            StringBuilder buffer = new StringBuilder();
            buffer.append("应用名称：").append(appName).append("\n")
                    .append("应用版本号：").append(appVersionCode).append("\n")
                    .append("应用版本名称：").append(appVersionString).append("\n")
                    .append("设备ID：").append(deviceID).append("\n")
                    .append("设备制造商：").append(devManufacturer).append("\n")
                    .append("设备品牌：").append(devBrand).append("\n")
                    .append("设备类型：").append(devModel).append("\n")
                    .append("设备系统版本号：").append(devSystemVersion).append("\n")
                    .append("当前是否联网:").append(networkConnected ? "已联网" : "未联网").append("\n")
                    .append("当前联网类型：").append(networkType).append("\n")
                    .append("本地IP：").append(localIP).append("\n")
                    .append("本地网关：").append(localGateway).append("\n")
                    .append("本地DNS：").append(localDNS).append("\n")
                    .append("本地DNS2：").append(localDNS2).append("\n");

            return buffer.toString();
        }

    }
}
