/*
 * Probes a proxy on a local loopback port by GETing a fixed ping path and comparing the body with
 * an expected string. It then reports one boolean through the HttpRequest's proxyCheckCallback.
 * The check runs on its own thread with caller-supplied timeouts. The result starts false and
 * becomes true only when the status is 200 and the joined body equals expectedResponse exactly.
 * Every failure, including timeouts and any Throwable, is logged and still reaches the callback as
 * false, after the reader has been closed.
 */
package vip.z4k.android.sdk.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

class ProxyChecker extends Thread {
    final HttpRequest request;
    final int port;
    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects, and zero means waiting
     * indefinitely.
     */
    final int connectTimeout;
    final int readTimeout;
    final String expectedResponse;

    ProxyChecker(HttpRequest request, int port, int connectTimeout, int readTimeout, String expectedResponse) {
        this.request = request;
        this.port = port;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.expectedResponse = expectedResponse;
    }

    @Override
    public void run() {
        String url = String.format("http://127.0.0.1:%d/ajax2/ping", port);
        Log.d("p2p", String.format("checkProxyAsync: enter! url=%s, tmo=(%d, %d)",
                url, connectTimeout, readTimeout));

        boolean result = false;
        BufferedReader in = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET"); // default: GET

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            connection.connect();
            int statusCode = connection.getResponseCode();
            Log.d("p2p", String.format("checkProxyAsync: connect ok! statusCode=%d", statusCode));
            if(HttpURLConnection.HTTP_OK == statusCode){
                InputStream inputStream = connection.getInputStream();
                in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String individual;
                String data = "";
                // readLine strips line terminators, so bodies "pong\n" and "po\nng" both become
                // "pong" before the comparison.
                while ((individual = in.readLine()) != null) {
                    data += individual;
                }

                // A null expectedResponse throws NullPointerException here. The Throwable handler
                // catches it, so result stays false.
                result = expectedResponse.equals(data);
                if(result) {
                    Log.d("p2p", String.format("checkProxyAsync: PASS: http data ok! "));
                }
                else {
                    Log.e("p2p", String.format("checkProxyAsync: NO-PASS: result failed. result=%s, expection=%s",
                            data, expectedResponse));
                }
            }
            else {
                Log.e("p2p", String.format(
                        "checkProxyAsync: NO-PASS: HTTP failed. Check Proxy! statusCode=%d", statusCode));
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException must be caught before IOException because it is a subclass.
            // The order only changes which message is logged.
            Log.e("p2p", String.format(
                    "checkProxyAsync: NO-PASS: socket timeout. Check Proxy! message=%s", e.getMessage()));
        } catch (IOException e) {
            Log.e("p2p", String.format(
                    "checkProxyAsync: NO-PASS: IOException found! message=%s", e.getMessage()));
        } catch (Throwable e) {
            // Catching Throwable keeps runtime errors from killing the thread silently and logs
            // the stack trace.
            Log.e("p2p", String.format(
                    "checkProxyAsync: NO-PASS: Throwable found! message=%s", e.getMessage()), e);
        } finally {
            // finally block used to close resources
            if (null != in) {
                try {
                    in.close();
                    Log.d("p2p", String.format("checkProxyAsync: close socket ok"));
                } catch (IOException e) {
                    Log.e("p2p", String.format(
                            "checkProxyAsync: Error in close input-stream: message=%s", e.getMessage()));
                }
            }
        }

        Log.d("p2p", String.format("checkProxyAsync: ok=%b.", result));
        // Reached on every path because all exceptions are caught above. The callback runs on this
        // worker thread, not the caller's.
        if(null != request.proxyCheckCallback) {
            request.proxyCheckCallback.onResult(result);
        }
    }
}
