// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): the client. The PDS server cannot be reached here: file
// calls answer null (no response) and uploads fail through their listener.
package com.aliyun.pds.sdk;

import android.content.Context;

import com.aliyun.pds.sdk.model.FileCopyRequest;
import com.aliyun.pds.sdk.model.FileCopyResp;
import com.aliyun.pds.sdk.model.FileGetRequest;
import com.aliyun.pds.sdk.model.FileInfoResp;
import com.aliyun.pds.sdk.upload.SDUploadTask;
import com.aliyun.pds.sdk.upload.UploadRequestInfo;

public class SDClient {
    public static final SDClient instance = new SDClient();

    /** File calls: each is a request the server cannot answer, so the response is null. */
    public static class FileApi {
        public FileInfoResp fileGet(FileGetRequest request) {
            return null;
        }

        public FileCopyResp fileCopy(FileCopyRequest request) {
            return null;
        }
    }

    private final FileApi fileApi = new FileApi();

    public void init(Context context, SDConfig config) {
    }

    public FileApi getFileApi() {
        return fileApi;
    }

    public SDUploadTask createUploadTask(String taskId, UploadRequestInfo info, OnCompleteListener onComplete,
                                         OnProgressListener onProgress) {
        SDUploadTask task = new SDUploadTask(taskId, info, onComplete);
        ((SDBaseTask) task).start();
        return task;
    }
}
