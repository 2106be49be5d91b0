package vip.z4k.android.sdk.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP exchange run on its own thread (HttpGetTask, HttpPostTask, ProxyChecker), reporting
 * through the listeners set on it; checkProxy asks the local P2P proxy whether it answers.
 */
public class HttpRequest {

    public interface OnRequestDoneListener {
        void onRequestDone(InputStreamReader result);

        void onRequestDone(InputStream result);
    }

    public interface OnRequestFailListener {
        /**
         * The server answered with a status other than 200.
         */
        void onRequestFail(int statusCode);

        /**
         * No answer (bad URL, connection or I/O error).
         */
        void onRequestFail();
    }

    OnRequestDoneListener requestDoneListener;
    OnRequestFailListener requestFailListener;
    ResultCallback proxyCheckCallback;

    /**
     * Asks http://127.0.0.1:port/ajax2/ping and compares the body with expectedResponse. Waits at
     * most waitMillis for the check; false when the proxy did not answer as expected in time.
     */
    public static boolean checkProxy(int port, int connectTimeout, int readTimeout,
                                     String expectedResponse, int waitMillis) {
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] passed = {false};
        HttpRequest request = new HttpRequest();
        request.proxyCheckCallback = ok -> {
            passed[0] = ok;
            done.countDown();
        };
        new ProxyChecker(request, port, connectTimeout, readTimeout, expectedResponse).start();
        try {
            if (!done.await(waitMillis, TimeUnit.MILLISECONDS)) {
                return false;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return passed[0];
    }
}
