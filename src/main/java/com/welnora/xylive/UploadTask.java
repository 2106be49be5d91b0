package com.welnora.xylive;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Posts one JSON status body to the stats service. The response is read to the end and then
 * discarded, and errors are only logged.
 */
final class UploadTask implements Runnable {
    final String body;

    UploadTask(final String body) {
        this.body = body;
    }

    @Override
    public void run() {
        URL url;
        try {
            url = new URL("http://stats.service.example/o_live_p2p_mobilesdk");
            try {
                StringBuffer sbuf = new StringBuffer();
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                try {
                httpUrlConnection.setConnectTimeout(5000);
                httpUrlConnection.setReadTimeout(30000);
                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setRequestProperty("Accept-Encoding", "identity");
                httpUrlConnection.setRequestProperty("Content-Type", "application/json");
                // The length is counted in bytes of the platform-default encoding, the same bytes
                // written below. Counting characters would give a different number for non-ASCII
                // text.
                httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(this.body.getBytes().length));

                OutputStream out = httpUrlConnection.getOutputStream();
                try {
                    out.write(this.body.getBytes());
                    out.flush();
                } finally {
                    out.close();
                }

                // Waits for the reply, bounded by the 5 s connect timeout and the 30 s read
                // timeout.
                int nRetCode = httpUrlConnection.getResponseCode();
                if (HttpURLConnection.HTTP_OK == nRetCode) {
                    byte[] bytes = new byte[1024 * 8];
                    InputStream is = httpUrlConnection.getInputStream();
                    try {
                        int nReadLen = 0;
                        while ((nReadLen = is.read(bytes)) != -1)
                            sbuf.append(new String(bytes, 0, nReadLen));
                    } finally {
                        is.close();
                    }
                }
                } finally {
                    httpUrlConnection.disconnect();
                }

            } catch (IOException e) {
                Log.d("xyliveSDK", "exception " + e.toString());
            }
        } catch (MalformedURLException e) {
            Log.d("xyliveSDK", "exception " + e.toString());
        }
    }
}
