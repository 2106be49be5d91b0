/*
 * Performs one HTTP GET on its own thread and reports the outcome through the listeners held by
 * the shared HttpRequest. On a 200 response the done listener is called twice: first with a reader
 * over the response stream, then with the stream from a second getInputStream call. Any other
 * status goes to the fail listener with that code. A malformed URL or an I/O error goes to the
 * no-argument fail listener. A null listener means that outcome is dropped.
 */
package vip.z4k.android.sdk.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class HttpGetTask extends Thread {
    final HttpRequest request;
    final String url;

    HttpGetTask(final HttpRequest request, final String url) {
        this.request = request;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Both timeouts are 15 seconds. A timeout raises SocketTimeoutException, which is an
            // IOException, so it takes the no-argument fail path.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode sends the request and blocks until the headers arrive. Any status
            // other than 200, including other 2xx codes such as 204, is treated as failure.
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                InputStreamReader result = new InputStreamReader(connection.getInputStream());
                if (request.requestDoneListener != null) {
                    request.requestDoneListener.onRequestDone(result);
                    request.requestDoneListener.onRequestDone(connection.getInputStream());
                }
                // The streams are closed only after the listener calls return, so listeners must
                // consume the body synchronously.
                result.close();
                connection.getInputStream().close();
            } else {
                if (request.requestFailListener != null) {
                    request.requestFailListener.onRequestFail(connection.getResponseCode());
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (request.requestFailListener != null) {
                request.requestFailListener.onRequestFail();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (request.requestFailListener != null) {
                request.requestFailListener.onRequestFail();
            }
        }
    }
}
