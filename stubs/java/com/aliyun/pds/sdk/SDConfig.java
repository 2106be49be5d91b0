// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): client settings. The PDS server cannot be reached here,
// so the settings are accepted and not used.
package com.aliyun.pds.sdk;

public class SDConfig {
    public static class Builder {
        public Builder(SDToken token, String apiHost, long tokenExpireSeconds) {
        }

        public Builder maxRetryCount(int count) {
            return this;
        }

        public Builder canFastUpload(boolean can) {
            return this;
        }

        public Builder isDebug(boolean debug) {
            return this;
        }

        public Builder downloadBlockSize(long size) {
            return this;
        }

        public Builder uploadBlockSize(long size) {
            return this;
        }

        public Builder connectTimeout(long seconds) {
            return this;
        }

        public Builder readTimeout(long seconds) {
            return this;
        }

        public SDConfig build() {
            return new SDConfig();
        }
    }
}
