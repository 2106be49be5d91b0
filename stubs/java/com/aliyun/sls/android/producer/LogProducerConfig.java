// Stand-in for the Aliyun SLS Android SDK (log service producer): producer settings. The log
// service cannot be reached here, so the settings are accepted and not used.
package com.aliyun.sls.android.producer;

public class LogProducerConfig {
    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret, String securityToken) {
    }

    public void setEndpoint(String endpoint) {
    }

    public void setProject(String project) {
    }

    public void setLogstore(String logstore) {
    }

    public void setTopic(String topic) {
    }

    public void setPersistent(int persistent) {
    }

    public void setPersistentFilePath(String path) {
    }

    public void setPersistentMaxFileCount(int count) {
    }

    public void setPersistentMaxFileSize(int size) {
    }

    public void setPersistentMaxLogCount(int count) {
    }

    public void setDropDelayLog(int drop) {
    }

    public void setDropUnauthorizedLog(int drop) {
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
    }
}
