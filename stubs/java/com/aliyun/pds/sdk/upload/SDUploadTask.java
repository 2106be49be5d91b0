// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): an upload. The PDS server cannot be reached here, so each
// try ends with a FileNotExist error (no local file) or a Network error.
package com.aliyun.pds.sdk.upload;

import com.aliyun.pds.sdk.OnCompleteListener;
import com.aliyun.pds.sdk.SDBaseTask;
import com.aliyun.pds.sdk.SDErrorInfo;
import com.aliyun.pds.sdk.SDFileMeta;
import com.aliyun.pds.sdk.SDTransferError;

import java.io.File;

public class SDUploadTask extends SDBaseTask {
    private final String taskId;
    private final UploadRequestInfo info;
    private final OnCompleteListener onComplete;

    public SDUploadTask(String taskId, UploadRequestInfo info, OnCompleteListener onComplete) {
        this.taskId = taskId;
        this.info = info;
        this.onComplete = onComplete;
    }

    @Override
    public long getFileSize() {
        return info.fileSize;
    }

    @Override
    protected void run() {
        SDErrorInfo error = info.filePath == null || !new File(info.filePath).isFile()
                ? new SDErrorInfo(SDTransferError.FileNotExist, "local file not found: " + info.filePath, null)
                : new SDErrorInfo(SDTransferError.Network, "PDS server is not reachable", null);
        if (state == TaskState.RUNNING) {
            state = TaskState.PAUSED;
            onComplete.onComplete(taskId, new SDFileMeta(null, null), error);
        }
    }
}
