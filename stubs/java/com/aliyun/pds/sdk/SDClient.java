// Stand-in for the Aliyun PDS Android SDK (com.aliyun.pds.sdk): the client. It talks to the cloud store's server at
// the host given in init (the app gets it from its API's getPdsInfo), sending the drive's token: file details,
// copies and uploads (in parts, see SDUploadTask). A call the server refuses or cannot answer gives null (file calls) or an error (uploads).
package com.aliyun.pds.sdk;

import android.content.Context;

import com.aliyun.pds.sdk.exception.SDServerException;
import com.aliyun.pds.sdk.model.FileCopyRequest;
import com.aliyun.pds.sdk.model.FileCopyResp;
import com.aliyun.pds.sdk.model.FileGetRequest;
import com.aliyun.pds.sdk.model.FileInfoResp;
import com.aliyun.pds.sdk.upload.SDUploadTask;
import com.aliyun.pds.sdk.upload.UploadRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SDClient {
    public static final SDClient instance = new SDClient();

    private volatile SDConfig config;

    /** File calls to the server; null when it refuses or cannot be reached. */
    public class FileApi {
        public FileInfoResp fileGet(FileGetRequest request) {
            try {
                JSONObject o = post("v2/file/get", new JSONObject().put("drive_id", request.driveId).put("file_id", request.fileId));
                FileInfoResp resp = new FileInfoResp();
                resp.fileId = o.optString("file_id");
                resp.parentFileId = o.optString("parent_file_id");
                resp.driveId = o.optString("drive_id");
                resp.name = o.optString("name");
                resp.type = o.optString("type");
                resp.category = o.optString("category");
                resp.thumbnail = o.optString("thumbnail");
                resp.createdAt = o.optString("created_at");
                resp.updatedAt = o.optString("updated_at");
                return resp;
            } catch (IOException | JSONException | SDServerException e) {
                return null;
            }
        }

        public FileCopyResp fileCopy(FileCopyRequest request) {
            try {
                JSONObject o = post("v2/file/copy", new JSONObject().put("drive_id", request.driveId).put("file_id", request.fileId)
                        .put("to_drive_id", request.toDriveId).put("to_parent_file_id", request.toParentId).put("new_name", request.newName));
                FileCopyResp resp = new FileCopyResp();
                resp.fileId = o.optString("file_id");
                resp.driveId = o.optString("drive_id");
                return resp;
            } catch (IOException | JSONException | SDServerException e) {
                return null;
            }
        }
    }

    private final FileApi fileApi = new FileApi();

    public void init(Context context, SDConfig config) {
        this.config = config;
    }

    public FileApi getFileApi() {
        return fileApi;
    }

    public SDUploadTask createUploadTask(String taskId, UploadRequestInfo info, OnCompleteListener onComplete,
                                         OnProgressListener onProgress) {
        SDUploadTask task = new SDUploadTask(taskId, info, onComplete, onProgress);
        ((SDBaseTask) task).start();
        return task;
    }

    /** The size of an upload's parts, as the app configured it. */
    public long uploadBlockSize() {
        return config == null ? 4L << 20 : Math.max(1, config.uploadBlockSize);
    }

    /** A connection to path on the server, with the drive's token. */
    public HttpURLConnection open(String path, String contentType) throws IOException {
        SDConfig c = config;
        if (c == null) {
            throw new IOException("SDClient is not initialised");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(c.apiHost + path).openConnection();
        conn.setConnectTimeout((int) (c.connectTimeout * 1000));
        conn.setReadTimeout((int) (c.readTimeout * 1000));
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Authorization", "Bearer " + c.token.accessToken);
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    /** The server's JSON answer; an answer with an error_code becomes an SDServerException. */
    public static JSONObject answer(HttpURLConnection conn) throws IOException, SDServerException {
        int status = conn.getResponseCode();
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        try {
            JSONObject o = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            String code = o.optString("error_code", "0");
            if (!"0".equals(code)) {
                throw new SDServerException(code, o.optString("error_info"));
            }
            return o;
        } catch (JSONException e) {
            throw new IOException("not a JSON answer (HTTP " + status + ")", e);
        }
    }

    /** Posts a JSON body to path on the server; its JSON answer. */
    public JSONObject post(String path, JSONObject body) throws IOException, SDServerException {
        HttpURLConnection conn = open(path, "application/json; charset=utf-8");
        try {
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return answer(conn);
        } finally {
            conn.disconnect();
        }
    }
}
