/*
 * Holds the filter settings for a Bluetooth LE scan: service UUIDs, device names with an optional
 * fuzzy flag, a MAC address, an auto-connect flag and a timeout. Instances are filled only through
 * the nested Builder, because the outer class exposes getters and no setters. The filters start as
 * null, both flags as false and the timeout as 10000.
 */
package cn.belrafen.scan;

import java.util.UUID;

public class BleScanRuleConfig {
    // 用于搜索蓝牙服务号的uuid
    private UUID[] serviceUuids = null;
    // 用于搜索指定的蓝牙设备名称
    private String[] deviceNames = null;
    // 用于搜索指定的蓝牙设备Mac
    private String deviceMac = null;
    // 用于判断搜索到之后是否连接蓝牙设备
    private boolean autoConnect = false;
    // 用于判断是否模糊搜索设备名称的标志
    private boolean fuzzy = false;
    // 扫描蓝牙超时
    private long scanTimeOut = 10000;

    public String getDeviceMac() {
        return deviceMac;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    /**
     * Mirrors the outer fields with the same defaults, and each setter returns this so calls
     * chain, e.g. new Builder().setDeviceMac(mac).setScanTimeOut(5000).build().
     */
    public static class Builder {
        // 用于搜索蓝牙服务号的uuid
        private UUID[] serviceUuids = null;
        // 用于搜索指定的蓝牙设备名称
        private String[] deviceNames = null;
        // 用于搜索指定的蓝牙设备Mac
        private String deviceMac = null;
        // 用于判断搜索到之后是否连接蓝牙设备
        private boolean autoConnect = false;
        // 用于判断是否模糊搜索设备名称的标志
        private boolean fuzzy = false;
        // 扫描蓝牙超时
        private long scanTimeOut = 10000;

        /**
         * Copies all six fields, so any new setting must be copied here as well, or built configs
         * keep the default.
         */
        void applyTo(BleScanRuleConfig config) {
            config.serviceUuids = this.serviceUuids;
            config.deviceNames = this.deviceNames;
            config.deviceMac = this.deviceMac;
            config.autoConnect = this.autoConnect;
            config.fuzzy = this.fuzzy;
            config.scanTimeOut = this.scanTimeOut;
        }

        /**
         * Each call creates a fresh config, so changing the builder afterwards does not alter
         * configs already built; arrays are passed by reference, not duplicated.
         */
        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            this.applyTo(config);
            return config;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
            return this;
        }

        /**
         * Sets the fuzzy flag and the names together; calling it with no names stores an empty
         * array rather than null.
         */
        public Builder setDeviceName(boolean fuzzy, String... deviceNames) {
            this.fuzzy = fuzzy;
            this.deviceNames = deviceNames;
            return this;
        }

        public Builder setScanTimeOut(long scanTimeOut) {
            this.scanTimeOut = scanTimeOut;
            return this;
        }

        public Builder setServiceUuids(UUID[] serviceUuids) {
            this.serviceUuids = serviceUuids;
            return this;
        }
    }
}
