/*
 * Sends a JSON body by HTTP POST on its own thread and reports through the same HttpRequest
 * listeners as the GET task. The body is encoded to UTF-8 once, so the Content-length header
 * matches the bytes written. A 200 response calls the done listener twice, first with a reader and
 * then with the raw stream. Any other status calls the fail listener with the code. Every
 * exception, including a null body or a timeout, calls the no-argument fail listener.
 */
package vip.z4k.android.sdk.util;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpPostTask extends Thread {
    final HttpRequest request;
    final String url;
    final String body;

    HttpPostTask(HttpRequest request, String url, String body) {
        this.request = request;
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Encoding before setting headers gives the exact byte count. For example, a body of
            // "é" is one char but two UTF-8 bytes, so Content-length becomes 2.
            byte[] data = this.body.getBytes("UTF-8");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("ACCEPT", "application/json");
            connection.setRequestProperty("Content-length", "" + data.length);
            connection.setRequestProperty("Content-Type", "application/json");
            // Two-second connect and read timeouts, much shorter than the GET task's 15 seconds.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            OutputStream requestOut = connection.getOutputStream();
            requestOut.write(data);
            // The body must be fully written and its stream closed before getResponseCode, which
            // completes the request and waits for the reply.
            requestOut.close();
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                InputStreamReader result = new InputStreamReader(connection.getInputStream());
                if (request.requestDoneListener != null) {
                    request.requestDoneListener.onRequestDone(result);
                    request.requestDoneListener.onRequestDone(connection.getInputStream());
                }
                result.close();
                connection.getInputStream().close();
            } else {
                if (request.requestFailListener != null) {
                    request.requestFailListener.onRequestFail(connection.getResponseCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (request.requestFailListener != null) {
                request.requestFailListener.onRequestFail();
            }
        }
    }
}
