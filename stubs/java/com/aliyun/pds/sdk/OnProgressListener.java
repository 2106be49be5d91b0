// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): bytes transferred so far.
package com.aliyun.pds.sdk;

public interface OnProgressListener {
    void onProgressChange(long progress);
}
