// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): an upload. It asks the cloud store's server (the
// SDClient's host) for an upload of the file, sends the file in parts of the upload block size, reporting progress after
// each, and completes it, then reports success with the new file's id, or the error: no local file (FileNotExist), no
// answer (Network), refused (Server, SpaceNotEnough). A pause stops it between parts; resume goes on with the next part.
package com.aliyun.pds.sdk.upload;

import com.aliyun.pds.sdk.OnCompleteListener;
import com.aliyun.pds.sdk.OnProgressListener;
import com.aliyun.pds.sdk.SDBaseTask;
import com.aliyun.pds.sdk.SDClient;
import com.aliyun.pds.sdk.SDErrorInfo;
import com.aliyun.pds.sdk.SDFileMeta;
import com.aliyun.pds.sdk.SDTransferError;
import com.aliyun.pds.sdk.exception.SDServerException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SDUploadTask extends SDBaseTask {
    private static final long PROGRESS_MS = 100;

    private final String taskId;
    private final UploadRequestInfo info;
    private final OnCompleteListener onComplete;
    private final OnProgressListener onProgress;
    /** The server's upload of this file, once asked for, and how many of its parts it has taken. */
    private volatile String uploadId;
    private volatile long partsSent;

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
            long size = file.length();
            if (uploadId == null) {
                uploadId = SDClient.instance.post("v2/file/create", new JSONObject().put("drive_id", info.driveId)
                        .put("parent_file_id", info.parentId).put("name", info.fileName != null ? info.fileName : file.getName())
                        .put("check_name_mode", info.checkNameMode).put("mime_type", info.mimeType).put("size", size))
                        .getString("upload_id");
                partsSent = 0;
            }
            long partSize = SDClient.instance.uploadBlockSize();
            long reported = System.currentTimeMillis();
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                for (long offset = partsSent * partSize; offset < size; offset = partsSent * partSize) {
                    if (!going()) {
                        return;
                    }
                    byte[] part = new byte[(int) Math.min(partSize, size - offset)];
                    in.seek(offset);
                    in.readFully(part);
                    HttpURLConnection conn = SDClient.instance.open("v2/file/upload_part?upload_id=" + q(uploadId)
                            + "&part_number=" + (partsSent + 1), "application/octet-stream");
                    conn.setFixedLengthStreamingMode(part.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(part);
                    }
                    SDClient.answer(conn);
                    partsSent++;
                    // progress goes out at most every PROGRESS_MS, as the listeners expect time to pass between reports
                    if (onProgress != null && System.currentTimeMillis() - reported >= PROGRESS_MS) {
                        reported = System.currentTimeMillis();
                        onProgress.onProgressChange(offset + part.length);
                    }
                }
            }
            if (!going()) {
                return;
            }
            JSONObject answer = SDClient.instance.post("v2/file/complete", new JSONObject().put("upload_id", uploadId));
            if (going()) {
                state = TaskState.FINISH;
                onComplete.onComplete(taskId, new SDFileMeta(answer.optString("file_id"), uploadId),
                        new SDErrorInfo(SDTransferError.None, "", null));
            }
        } catch (SDServerException e) {
            if ("NotFound.Upload".equals(e.erroCode)) {
                // the server no longer holds the upload: the next try starts a new one
                uploadId = null;
            }
            fail(new SDErrorInfo("QuotaExhausted".equals(e.erroCode) ? SDTransferError.SpaceNotEnough : SDTransferError.Server,
                    e.getMessage(), e));
        } catch (IOException | JSONException e) {
            fail(new SDErrorInfo(SDTransferError.Network, String.valueOf(e.getMessage()), e));
        }
    }

    private void fail(SDErrorInfo error) {
        if (going()) {
            state = TaskState.PAUSED;
            onComplete.onComplete(taskId, new SDFileMeta(null, null), error);
        }
    }
}
