/*
 * Helpers for the ping code: small HTTP fetches, background execution and posting to the main
 * thread.
 */
package cn.belrafen.cinema.netdiagnosis;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ping 相关的工具类
 */
public final class Util {

	private static final int BUFFER_SIZE = 65536;

	/**
	 * Returns null for a non-200 response, a declared length over 65536 bytes, or an empty body;
	 * with an unknown length (-1) it reads at most 65536 bytes, so a longer body is cut off.
	 */
	static byte[] fetchBytes(final String file) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(file).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		try {
			if (connection.getResponseCode() != 200) {
				return null;
			}
			final int contentLength = connection.getContentLength();
			final int maxBufferSize = contentLength < 0 ? BUFFER_SIZE : contentLength;
			if (maxBufferSize > BUFFER_SIZE) {
				return null;
			}
			final InputStream inputStream = connection.getInputStream();
			final byte[] buffer = new byte[BUFFER_SIZE];
			// Reads until the stream ends or the buffer is full.
			int count = 0;
			try {
				int read;
				while (count < BUFFER_SIZE
						&& (read = inputStream.read(buffer, count, BUFFER_SIZE - count)) > 0) {
					count += read;
				}
			} finally {
				inputStream.close();
			}
			if (count <= 0) {
				return null;
			}
			// Trims to the bytes read; for example, 1000 bytes read gives a 1000-byte array
			// instead of the 65536-byte buffer.
			if (count < BUFFER_SIZE) {
				final byte newBuffer[] = new byte[count];
				System.arraycopy(buffer, 0, newBuffer, 0, count);
				return newBuffer;
			}
			return buffer;
		} finally {
			connection.disconnect();
		}
	}

	static String fetchString(final String file) throws IOException {
		final byte[] bytes = fetchBytes(file);
		// Decodes with the platform default charset.
		return bytes == null ? null : new String(bytes);
	}

	static String fetchStringGbk(final String file) throws IOException {
		final byte[] bytes = fetchBytes(file);
		return bytes == null ? null : new String(bytes, "GBK");
	}

	static void executeTask(final Runnable task) {
		// AsyncTask.execute runs the Runnable on AsyncTask's default serial executor, so tasks
		// queue one after another; older platforms get a new thread each time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			AsyncTask.execute(task);
		} else {
			new Thread(task).start();
		}
	}

	static void runOnMainThread(final Runnable task) {
		// Creates a new main-looper Handler on each call, so it works from any thread.
		final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
		mainThreadHandler.post(task);
	}

}
