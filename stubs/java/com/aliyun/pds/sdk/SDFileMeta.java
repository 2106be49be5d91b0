// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): the remote file a transfer made (ids null when it failed).
package com.aliyun.pds.sdk;

public class SDFileMeta {
    public final String fileId;
    public final String uploadId;

    public SDFileMeta(String fileId, String uploadId) {
        this.fileId = fileId;
        this.uploadId = uploadId;
    }
}
