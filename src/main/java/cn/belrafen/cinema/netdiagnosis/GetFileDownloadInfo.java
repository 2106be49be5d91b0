/*
 * Downloads a URL in an AsyncTask to measure how many bytes arrive and how long that takes, then
 * hands the result to a listener on the UI thread. onPreExecute creates a fresh FileDonwloadInfo
 * and records the start time. doInBackground opens the connection with 5-second connect and read
 * timeouts and reads the body to the end, and onPostExecute passes the info to the listener.
 * Failures are written into the info as a cause string rather than thrown. doInBackground returns
 * null, so the data travels only through the fileDownloadInfo field.
 */
package cn.belrafen.cinema.netdiagnosis;

import android.content.Context;
import android.os.AsyncTask;

import cn.belrafen.cinema.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求下载用时
 */
public class GetFileDownloadInfo extends AsyncTask<String, Integer, String> {

    private Context context;
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private DownloadLisener lisener = null;
    private FileDonwloadInfo fileDownloadInfo = null;


    public GetFileDownloadInfo(Context context, DownloadLisener lisener) {
        this.context = context;
        this.lisener = lisener;
    }

    /**
     * Set in onPreExecute, so the measured time includes connecting and waiting for the response,
     * not only reading the body.
     */
    private long startTime;

    @Override
    protected void onPreExecute() {
        fileDownloadInfo = new FileDonwloadInfo();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected String doInBackground(String... params) {
        InputStream in = null;
        try {
            // Only the first parameter is used, so execute needs at least one URL. The URL is
            // recorded before connecting, so HTTP and IO failures still report it, while a
            // malformed URL leaves it "".
            URL url = new URL(params[0]);
            fileDownloadInfo.setDownloadFileUrl(url.toString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(CONNECT_TIMEOUT);


            // Only 200 counts as success; every other status is recorded as a failure with its
            // code.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                int length;
                // Reads in 1 KB chunks and discards the data, keeping only the byte count.
                byte[] buffer = new byte[1024];
                int bytes = 0;
                while (true) {
                    length = in.read(buffer);
                    if (-1 == length) {
                        break;
                    }
                    bytes += length;
                }

                fileDownloadInfo.setDownloadSuccess(true);
                fileDownloadInfo.setFileLength(bytes);
                // For example, a start of 1000 and an end of 3500 give a use time of 2500 ms.
                long endTime = System.currentTimeMillis();
                long useTime = endTime - startTime;
                fileDownloadInfo.setFileDownloadUseTime(useTime);

            } else {
                fileDownloadInfo.setDownloadSuccess(false);
                // For example, a 404 response gives the cause "ResponseCode:404".
                fileDownloadInfo.setCauseOfFailure("ResponseCode:" + conn.getResponseCode());
                conn.disconnect();
            }
        } catch (SocketTimeoutException e) {
            fileDownloadInfo.setDownloadSuccess(false);
            fileDownloadInfo.setCauseOfFailure("SocketTimeoutException!");
        } catch (MalformedURLException e2) {
            fileDownloadInfo.setDownloadSuccess(false);
            fileDownloadInfo.setCauseOfFailure("MalformedURLException!");
        } catch (IOException e) {
            fileDownloadInfo.setDownloadSuccess(false);
            fileDownloadInfo.setCauseOfFailure("IOException!");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // A null listener is allowed; the result is then dropped.
        if (null != lisener) {
            lisener.callback(fileDownloadInfo);
        }
    }

    public interface DownloadLisener {
        void callback(FileDonwloadInfo info);
    }

    /**
     * 文件，所需要的用时。
     */
    public static class FileDonwloadInfo {
        /**
         * Length and use time stay 0 on failure, because only the success branch sets them.
         */
        private String downloadFileUrl = "";
        private boolean downloadSuccess;  //true - 成功，false - 失败
        private String causeOfFailure = "";
        private long fileLength;
        private long fileDownloadUseTime = 0;

        public String getCauseOfFailure() {
            return causeOfFailure;
        }

        public String getDownloadFileUrl() {
            return downloadFileUrl;
        }

        public long getFileDownloadUseTime() {
            return fileDownloadUseTime;
        }

        public long getFileLength() {
            return fileLength;
        }

        public boolean isDownloadSuccess() {
            return downloadSuccess;
        }


        public void setCauseOfFailure(String causeOfFailure) {
            this.causeOfFailure = causeOfFailure;
        }

        public void setDownloadFileUrl(String fileUrl) {
            this.downloadFileUrl = fileUrl;
        }

        public void setDownloadSuccess(boolean downloadSuccess) {
            this.downloadSuccess = downloadSuccess;
        }

        public void setFileDownloadUseTime(long fileDownloadUseTime) {
            this.fileDownloadUseTime = fileDownloadUseTime;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }


        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("downloadFileUrl", downloadFileUrl);
            map.put("isDownloadSuccess", downloadSuccess);
            map.put("causeOfFailure", causeOfFailure);
            map.put("fileLength", fileLength);
            map.put("fileDownloadUseTime", fileDownloadUseTime);

            return map;
        }

        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder();
            // On failure the cause is added on its own line; the size is formatted by
            // NetworkUtils.getPrintSize and the time is printed in 毫秒.
            buffer.append("文件路径：").append(downloadFileUrl).append("\n")
                    .append("是否下载成功：").append(downloadSuccess ? "下载成功" : ("下载失败 \n" +
                    "下载失败原因：" + causeOfFailure)).append("\n")
                    .append("文件大小：").append(NetworkUtils.getPrintSize(fileLength))
                    .append("\n").append("下载文件用时：").append(fileDownloadUseTime).append("毫秒\n");
            return buffer.toString();
        }

    }
}
