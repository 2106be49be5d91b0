// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): client settings. The SDK talks to the host the app
// gives it (apiHost, the cloud store's domain) with the drive's token, and uploads in parts of the upload block size;
// retries and the download block size are accepted and not used.
package com.aliyun.pds.sdk;

public class SDConfig {
    final SDToken token;
    final String apiHost;
    long connectTimeout = 30;
    long readTimeout = 30;
    final long uploadBlockSize;

    SDConfig(Builder builder) {
        this.token = builder.token;
        this.apiHost = builder.apiHost.endsWith("/") ? builder.apiHost : builder.apiHost + "/";
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.uploadBlockSize = builder.uploadBlockSize;
    }

    public static class Builder {
        private final SDToken token;
        private final String apiHost;
        private long connectTimeout = 30;
        private long readTimeout = 30;
        private long uploadBlockSize = 4L << 20;

        public Builder(SDToken token, String apiHost, long tokenExpireSeconds) {
            this.token = token;
            this.apiHost = apiHost;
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
            this.uploadBlockSize = size;
            return this;
        }

        public Builder connectTimeout(long seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder readTimeout(long seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public SDConfig build() {
            return new SDConfig(this);
        }
    }
}
