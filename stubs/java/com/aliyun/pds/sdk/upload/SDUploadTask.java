// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): an upload. Each try sends the local file to the cloud
// store's server (the SDClient's host) and reports progress, then success with the new file's id, or the error: no local
// file (FileNotExist), no answer (Network), refused (Server, SpaceNotEnough). Pausing stops the try; resume sends again.
package com.aliyun.pds.sdk.upload;

import com.aliyun.pds.sdk.OnCompleteListener;
import com.aliyun.pds.sdk.OnProgressListener;
import com.aliyun.pds.sdk.SDBaseTask;
import com.aliyun.pds.sdk.SDClient;
import com.aliyun.pds.sdk.SDErrorInfo;
import com.aliyun.pds.sdk.SDFileMeta;
import com.aliyun.pds.sdk.SDTransferError;
import com.aliyun.pds.sdk.exception.SDServerException;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SDUploadTask extends SDBaseTask {
    private static final long PROGRESS_MS = 100;

    private final String taskId;
    private final UploadRequestInfo info;
    private final OnCompleteListener onComplete;
    private final OnProgressListener onProgress;

    public SDUploadTask(String taskId, UploadRequestInfo info, OnCompleteListener onComplete, OnProgressListener onProgress) {
        this.taskId = taskId;
        this.info = info;
        this.onComplete = onComplete;
        this.onProgress = onProgress;
    }

    @Override
    public long getFileSize() {
        return info.fileSize;
    }

    private static String q(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    @Override
    protected void run() {
        File file = info.filePath == null ? null : new File(info.filePath);
        if (file == null || !file.isFile()) {
            fail(new SDErrorInfo(SDTransferError.FileNotExist, "local file not found: " + info.filePath, null));
            return;
        }
        try {
            HttpURLConnection conn = SDClient.instance.open("v2/file/upload?drive_id=" + q(info.driveId)
                    + "&parent_file_id=" + q(info.parentId) + "&name=" + q(info.fileName != null ? info.fileName : file.getName())
                    + "&check_name_mode=" + q(info.checkNameMode) + "&mime_type=" + q(info.mimeType), "application/octet-stream");
            conn.setFixedLengthStreamingMode(file.length());
            long sent = 0;
            long reported = System.currentTimeMillis();
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (state != TaskState.RUNNING) {
                        conn.disconnect();
                        return;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    // progress goes out at most every PROGRESS_MS, as the listeners expect time to pass between reports
                    if (onProgress != null && System.currentTimeMillis() - reported >= PROGRESS_MS) {
                        reported = System.currentTimeMillis();
                        onProgress.onProgressChange(sent);
                    }
                }
            }
            JSONObject answer = SDClient.answer(conn);
            if (state == TaskState.RUNNING) {
                state = TaskState.FINISH;
                onComplete.onComplete(taskId, new SDFileMeta(answer.optString("file_id"), answer.optString("upload_id")),
                        new SDErrorInfo(SDTransferError.None, "", null));
            }
        } catch (SDServerException e) {
            fail(new SDErrorInfo("QuotaExhausted".equals(e.erroCode) ? SDTransferError.SpaceNotEnough : SDTransferError.Server,
                    e.getMessage(), e));
        } catch (IOException e) {
            fail(new SDErrorInfo(SDTransferError.Network, String.valueOf(e.getMessage()), e));
        }
    }

    private void fail(SDErrorInfo error) {
        if (state == TaskState.RUNNING) {
            state = TaskState.PAUSED;
            onComplete.onComplete(taskId, new SDFileMeta(null, null), error);
        }
    }
}
