// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): told when a transfer task ends, with errorInfo code None on success.
package com.aliyun.pds.sdk;

public interface OnCompleteListener {
    void onComplete(String taskId, SDFileMeta fileMeta, SDErrorInfo errorInfo);
}
