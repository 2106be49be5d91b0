package com.welnora.xylive;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Asks the tracker for start parameters. A reply of exactly [1] deletes the flag file, so the next
 * loadsdk call loads the library again.
 */
final class StartReporter implements Runnable {


    @Override
    public void run() {
        try {
            Log.d("xyliveSDK", "start request");

            // The version is appended as it is, without URL encoding.
            URL url = new URL("http://tracker.service.example/action.server.php?Action=RequestStartParam&tag=mb&version=" + XYLiveSDK.version + "&platform=and");

            try {
                StringBuffer sbuf = new StringBuffer();
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setConnectTimeout(5000);
                httpUrlConnection.setReadTimeout(30000);
                httpUrlConnection.setRequestMethod("GET");
                // Asks the server not to compress the body, so the bytes read below are the text
                // that gets compared.
                httpUrlConnection.setRequestProperty("Accept-Encoding", "identity");

                int nRetCode = httpUrlConnection.getResponseCode();

                Log.d("xyliveSDK", "resp code " + nRetCode + " content length " + httpUrlConnection.getContentLength());

                // A non-200 response leaves the flag file in place.
                if (HttpURLConnection.HTTP_OK == nRetCode) {
                    byte[] bytes = new byte[1024 * 8];
                    InputStream is = httpUrlConnection.getInputStream();
                    int nReadLen = 0;
                    while ((nReadLen = is.read(bytes)) != -1) {
                        // Each chunk is decoded with the platform charset. A multi-byte character
                        // split across two 8 KB reads would not decode correctly, but a short
                        // reply like [1] fits in one read.
                        sbuf.append(new String(bytes, 0, nReadLen));
                    }

                    // Only an exact match counts. A newline or spaces around [1] leave the flag in
                    // place.
                    if (sbuf.toString().compareTo("[1]") == 0) {
                        Log.d("xyliveSDK", "need delete file");
                        XYLiveSDK.deleteLoadFlag();
                    }

                    Log.d("xyliveSDK", "data = " + sbuf.toString());
                }
            } catch (IOException e) {
                // Network errors are only logged, and the flag stays.
                Log.d("xyliveSDK", "exception " + e.toString());
            }
        } catch (MalformedURLException e) {
            Log.d("xyliveSDK", "exception " + e.toString());
        }
    }

}
