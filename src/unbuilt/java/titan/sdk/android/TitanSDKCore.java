package titan.sdk.android;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TitanSDKCore
{
	static private final String logTag = "TitanSDKCore";
	static private String nativeLibraryDir = "";
	/**
	 * Zero means no token; start() refuses to run while it is zero.
	 */
	static private int authToken = 0;
	static private int listenPort = 0;
	static private int pauseTimeout = 0;
	static private int sleepTimeout = 0;
	static private Context appContext = null;
	/**
	 * The same list objects are placed into the start() config map, so the JSON is built from
	 * whatever they hold at that moment.
	 */
	static private final ArrayList<String> requestBypassKeys = new ArrayList<String>();
	static private final ArrayList<String> responseBypassKeys = new ArrayList<String>();
	static private final ArrayList<String> requestHeaderLines = new ArrayList<String>();
	static private final ArrayList<String> responseHeaderLines = new ArrayList<String>();
	/**
	 * Wall-clock millis of the last successful start() call; resolveUrlWithWait waits only inside
	 * the first 3000 ms after it, and every report records it.
	 */
	static private long startTime = 0;
	static private Timer proxyTimer = null;
	/**
	 * Written by the checker thread and by callers of resolveUrlWithWait; URLs are only rewritten
	 * while it is true.
	 */
	static private boolean proxyReady = false;
	/**
	 * Counts fast retries made while the data port is still unset; start() resets it to zero
	 * before scheduling the first check.
	 */
	static private int retryCount = 0;

	/**
	 * Each run probes once and schedules a fresh instance on proxyTimer, forming a chain that ends
	 * when stop() clears the timer.
	 */
	static private class ProxyChecker extends TimerTask
	{
		static private final int DEFAULT_DELAY_MS = 3000;
		/**
		 * Delays in ms for the first ten checks made while the port is unset: retryCount 0 waits
		 * 50, 1 waits 100, and so on up to 9 waiting 500; from then on each check waits 60000.
		 */
		static private final int retryTimes[] =
		{
			50, 100, 150, 200, 250, 300, 400, 500, 500, 500
		};

		private void checkProxy()
		{
			// stop() sets proxyTimer to null, so a check already queued ends the chain here.
			if (proxyTimer == null)
			{
				TitanSDKLog.e(logTag, String.format("[proxy]: check quit"));
				return;
			}

			String msg = "";
			// Five-minute default, kept only when the probe succeeds.
			int delay = 5 * 60 * 1000;
			int dataport = TitanSDK.getPort();
			if (dataport <= 0)
			{
				proxyReady = false;
				delay = nextDelay();
				msg = String.format("[proxy]: sdk not ready, dataport=%d, try=%d, delay=%d",
						dataport, retryCount, delay);
			}
			else if (!TitanHttpClient.checkProxy(dataport, 500, 500,
					"{\"ping\":\"pong\"}", 500))
			{
				// The port is set but the ping probe returned false; the next check comes in one
				// minute, with no fast retries.
				delay = 60 * 1000;
				msg = String.format("[proxy]: proxy found, dataport=%d, try=%d, delay=%d",
						dataport, retryCount, delay);
				proxyReady = false;
			}
			else
			{
				msg = String.format("[proxy]: check ok, dataport=%d, try=%d, delay=%d",
						dataport, retryCount, delay);
				proxyReady = true;
			}

			TitanSDKLog.d(logTag, msg);
			// Read into a local because stop() can null the field between the test and the call;
			// if the timer was cancelled, schedule throws IllegalStateException, which run()
			// catches and logs.
			Timer timer = proxyTimer;
			if (timer != null)
				timer.schedule(new ProxyChecker(), delay);
		}

		public int nextDelay()
		{
			int delay = 0;
			// retryCount only advances here, so it counts only checks that found no data port.
			if (retryCount < retryTimes.length)
			{
				delay = retryTimes[retryCount];
				nextRetry();
			}
			else
			{
				delay = 60 * 1000;
			}
			return delay;
		}

		@Override
		public void run()
		{
			try
			{
				// Catching Throwable keeps a failing check from escaping the timer thread, but a
				// failed check schedules no successor, so the chain stops.
				checkProxy();
			}
			catch (Throwable err)
			{
				TitanSDKLog.d(logTag, "[proxy]: run failed. ", err);
			}
		}
	}

	static public void addHttpHeaderBypassKey(String key)
	{
		// Null or empty keys are rejected, and duplicates are ignored.
		if (key == null || "".equals(key))
		{
			TitanSDKLog.d(logTag, "addHttpHeaderBypassKey: invalid key(nil)");
			return;
		}

		if (requestBypassKeys.contains(key))
		{
			TitanSDKLog.d(logTag, String.format("addHttpHeaderBypassKey: duplicated key(%s)", key));
			return;
		}

		requestBypassKeys.add(key);
	}

	static public void addHttpHeaderLine(HttpDirection dir, String line)
	{
		if (line == null || "".equals(line))
		{
			TitanSDKLog.d(logTag, "addHttpHeaderLine: invalid line(nil)");
			return;
		}

		// DIRECTION_BOTH adds the line to both lists, checking each list for duplicates on its
		// own; a direction that matches neither branch adds nothing.
		if (dir == HttpDirection.DIRECTION_REQUEST ||
			dir == HttpDirection.DIRECTION_BOTH)
		{
			if (requestHeaderLines.contains(line))
			{
				TitanSDKLog.d(logTag, String.format("addHttpHeaderLine: duplicated request line(%s)", line));
			}
			else
			{
				requestHeaderLines.add(line);
			}
		}

		if (dir == HttpDirection.DIRECTION_RESPONSE ||
			dir == HttpDirection.DIRECTION_BOTH)
		{
			if (responseHeaderLines.contains(line))
			{
				TitanSDKLog.d(logTag, String.format("addHttpHeaderLine: duplicated response line(%s)", line));
			}
			else
			{
				responseHeaderLines.add(line);
			}
		}
	}

	static public void addHttpResponseHeaderBypassKey(String key)
	{
		if (key == null || "".equals(key))
		{
			TitanSDKLog.d(logTag, "addHttpResponseHeaderBypassKey: invalid key(nil)");
			return;
		}

		if (responseBypassKeys.contains(key))
		{
			TitanSDKLog.d(logTag, String.format("addHttpResponseHeaderBypassKey: duplicated key(%s)", key));
			return;
		}

		responseBypassKeys.add(key);
	}

	/**
	 * Returns a URL on the local proxy, or the original url on any failure; retry is only recorded
	 * in reports.
	 */
	static private String resolveUrl(String fileName, String url, String type, String option, long retry)
	{
		String retUrl = url;
		String errMsg = null;
		// The do/while(false) gives every failure check a single exit through break, with retUrl
		// still holding the original url.
		do
		{
			if (appContext == null || fileName == null || url == null || type == null)
			{
				errMsg = ((appContext == null) ? "context null" : "") +
						((fileName == null) ? "last segment null" : "") +
						((url == null) ? "url null" : "") +
						((type == null) ? "protocol null" : "");
				TitanReport.instance().addReport(new TitanReport.GetUrl(
						url, type, TitanReport.GetUrl.ERROR_USER, retry, startTime, errMsg));
				break;
			}

			try
			{
				int dataport = TitanSDK.getPort();
				if (dataport <= 0)
				{
					errMsg = String.format("p2p disabled<2>: dataport=%d", dataport);
					TitanSDKLog.e(logTag, errMsg);
					TitanReport.instance().addReport(new TitanReport.GetUrl(
							url, type, TitanReport.GetUrl.ERROR_PORT, retry, startTime));
					break;
				}
				
				if (!proxyReady)
				{
					errMsg = String.format("p2p disabled<3>: proxy found");
					TitanSDKLog.e(logTag, errMsg);
					TitanReport.instance().addReport(new TitanReport.GetUrl(
							url, type, TitanReport.GetUrl.ERROR_PROXY, retry, startTime));
					break;
				}

				String q = "";
				if (option != null)
				{
					// For example, a non-null option is appended as "&option=<escaped>" after the
					// rest of the query.
					q = "&option=" + TitanBase64.urlEscape(option);
				}

				String escapedUrl = TitanBase64.urlEscape(url);
				String proxyUrl;
				switch (type)
				{
				case "dl":
				case "vod":
					proxyUrl = String.format("http://127.0.0.1:%d/titan_pcdn_service/%s?type=%s&url=%s", dataport,
							URLEncoder.encode(fileName),
							type,
							escapedUrl);
					break;
				case "m3u8":
					Uri uri = Uri.parse(url);
					String path = uri.getEncodedPath();
					if ((path == null) || !path.startsWith("/"))
					{
						errMsg = String.format("p2p disabled<1>: invalid originUrl=%s, urlPath=%s", url, path);
						TitanSDKLog.e(logTag, errMsg);
						TitanReport.instance().addReport(new TitanReport.GetUrl(
								url, type, TitanReport.GetUrl.ERROR_URL_FORMAT, retry, startTime));
						// These failures return directly instead of using break; the result is the
						// same original url.
						return url;
					}
					proxyUrl = String.format("http://127.0.0.1:%d%s?type=m3u8&url=%s", dataport, path, escapedUrl);
					break;
				default:
					errMsg = String.format("p2p disabled<5>: invalid protocol=%s", type);
					TitanSDKLog.e(logTag, errMsg);
					TitanReport.instance().addReport(new TitanReport.GetUrl(
							url, type, TitanReport.GetUrl.ERROR_PROTOCOL, retry, startTime));
					return url;
				}

				String resultUrl = proxyUrl + q;
				TitanSDKLog.d(logTag, String.format("p2p url: %s -> %s", url, resultUrl));
				retUrl = resultUrl;
			}
			catch (Throwable err)
			{
				errMsg = "p2p disabled<0>: ";
				TitanSDKLog.e(logTag, errMsg, err);
				// Unlike the other reports, this one passes the exception message where an ERROR_*
				// code goes.
				TitanReport.instance().addReport(new TitanReport.GetUrl(
						url, type, err.getMessage(), retry, startTime));
				retUrl = url;
			}
		}
		while(false);

		return retUrl;
	}

	/**
	 * Blocks only when the proxy is not ready yet, timeout is positive, and the call comes within
	 * 3000 ms of start.
	 */
	static private String resolveUrlWithWait(String fileName, String url, String type, String option, int timeout)
	{
		long expired = startTime + 3000;
		long now = System.currentTimeMillis();
		if (!proxyReady && (timeout > 0) && (now < expired))
		{
			// The deadline is the earlier of now+timeout and startTime+3000. Started at T and
			// called at T+1000 with timeout 200, it waits until T+1200; called at T+2900, it waits
			// until T+3000. When never started, startTime is 0, so the window has long passed.
			expired = (timeout + now <= expired) ? (now + timeout) : expired;
			// wait until the local proxy answers or the deadline passes
			while(now < expired && !proxyReady)
			{
				int dataport = TitanSDK.getPort();
				if ((dataport > 0) &&
					TitanHttpClient.checkProxy(dataport, 200, 200, "{\"ping\":\"pong\"}", 200))
				{
					proxyReady = true;
					break;
				}

				TitanUtils.sleepNoException(10);
				now = System.currentTimeMillis();
			}

			// After waiting, or when no wait applies, resolveUrl does the conversion and still
			// returns the original url if the proxy is not ready.
			return resolveUrl(fileName, url, type, option, timeout);
		}
		else
		{
			return resolveUrl(fileName, url, type, option, timeout);
		}
	}

	synchronized static public String getDownloadUrl(String url, String option)
	{
		// Uses a default wait of 200 ms.
		return getDownloadUrl(url, option, 200);
	}

	static public String getRawUrl(String pUrl)
	{
		return TitanBase64.getRawUrl(pUrl);
	}

	synchronized static public String getVodUrl(String url, String option)
	{
		return getVodUrl(url, option, 200);
	}

	/**
	 * Returns the value before the increment.
	 */
	static int nextRetry()
	{
		return retryCount++;
	}

	static public void setListenPort(int port)
	{
		listenPort = port;
	}

	static public void setNativeLibraryDir(String dir)
	{
		// A null dir is ignored, so the previous directory stays.
		if (dir != null)
			nativeLibraryDir = dir;
	}

	static public void setPauseTimeout(int timeout)
	{
		pauseTimeout = timeout;
	}

	synchronized static public void setReportEnable(boolean enable)
	{
		TitanReport.setEnable(enable);
	}

	static public void setSleepTimeout(int timeout)
	{
		sleepTimeout = timeout;
	}

	static public void setToken(int token)
	{
		authToken = token;
	}

	synchronized static public void setLogCallback(TitanLogCallback callback)
	{
		TitanSDKLog.setLogCallback(callback, false);
	}

	synchronized static public void setLogConsole(boolean enable)
	{
		TitanSDKLog.setLog2Console(enable, false);
	}

	synchronized static public void start(Context ctx)
	{
		TitanSDKLog.d(logTag, String.format("start: enter. version=%s", "1.10.32"));
		// A non-null appContext marks a start already in progress or done; the early exits below
		// leave it null, so start can be tried again.
		if (appContext != null)
		{
			TitanSDKLog.d(logTag, "start: leave, service started.");
			return;
		}

		if (ctx == null)
		{
			TitanSDKLog.d(logTag, "start: invalid ctx(nil)");
			return;
		}

		if (authToken == 0)
		{
			TitanSDKLog.d(logTag, String.format("start: invalid token(%#x)", authToken));
			return;
		}

		// Set before the thread starts so repeated start() calls return early.
		appContext = ctx;
		startTime = System.currentTimeMillis();
		// The JSON is built now, on the calling thread, so header lines added after this point do
		// not reach the native SDK.
		HashMap<String, Object> config = new HashMap<>();
		config.put("token", authToken);
		config.put("listen_port", listenPort);
		config.put("pause_timeout", pauseTimeout);
		config.put("sleep_timeout", sleepTimeout);
		config.put("http_request_header_bypass_keys", requestBypassKeys);
		config.put("http_response_header_bypass_keys", responseBypassKeys);
		config.put("http_request_header_lines", requestHeaderLines);
		config.put("http_response_header_lines", responseHeaderLines);
		final String configJson = new JSONObject(config).toString();
		final Context context = appContext;
		// Loading the native library and starting the SDK run off the caller's thread; start()
		// returns without waiting for them.
		Thread thr = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					TitanSDKLog.d(logTag, String.format("start-async: abis=[%s, %s], os=%d, app=%d",
							Build.CPU_ABI, Build.CPU_ABI2, Build.VERSION.SDK_INT,
							context.getApplicationInfo().targetSdkVersion));

					String configDir = TitanConfig.getAppDataDirectory(context);
					TitanReport.instance().setConfigDir(configDir);

					File file = new File(nativeLibraryDir);
					TitanSDKLog.d(logTag, String.format("start-async: start. root=%s, dynLib=%s(exists=%b), config=%s",
							configDir,
							nativeLibraryDir, file.exists(),
							configJson));

					TitanSDK.loadLibrary(context, nativeLibraryDir);
					TitanSDK.start(context, configDir, configJson);

					synchronized (TitanSDKCore.class)
					{
						// stop() may have run while native code was loading; then no checks are scheduled.
						if (appContext != context || proxyTimer != null)
							return;

						proxyTimer = new Timer();
						proxyReady = false;
						retryCount = 0;
						// The first check runs 50 ms after setup.
						proxyTimer.schedule(new ProxyChecker(), 50);
					}

					TitanSDKLog.d(logTag, String.format("start-async: ok. start=%d, delay1=%d",
							startTime, (System.currentTimeMillis() - startTime)));
				}
				catch (Throwable err)
				{
					TitanSDKLog.d(logTag, "start-async: failed. ", err);
				}
			}
		};
		thr.start();

		TitanSDKLog.d(logTag, "start: leave.");
	}

	synchronized static public void stop()
	{
		TitanSDKLog.d(logTag, "stop: enter.");
		// Does nothing if start never succeeded, so header lists filled before such a failed start
		// are kept.
		if (appContext == null)
			return;

		if (proxyTimer != null)
		{
			// The timer is cancelled before the native stop so no more probes run against a
			// stopping SDK.
			proxyTimer.cancel();
			proxyTimer = null;
		}

		try
		{
			// Native stop errors are logged, not rethrown, so the cleanup below always runs.
			TitanSDK.stop(appContext);
		}
		catch (Throwable err)
		{
			TitanSDKLog.d(logTag, "stop: failed. ", err);
		}

		requestBypassKeys.clear();
		responseBypassKeys.clear();
		requestHeaderLines.clear();
		responseHeaderLines.clear();
		TitanReport.instance().release();
		startTime = 0;
		appContext = null;
		startTime = 0;
		TitanSDKLog.d(logTag, "stop: leave.");
	}

	/**
	 * Returns url unchanged and records a report when the SDK is not started or url is null.
	 */
	synchronized static public String getDownloadUrl(String url, String option, int timeout)
	{
		if (appContext == null || url == null)
		{
			String errMsg = ((appContext == null) ? "context null" : "") +
					((url == null) ? "url null" : "");
			TitanReport.instance().addReport(new TitanReport.GetUrl(
					url, "dl", TitanReport.GetUrl.ERROR_USER, timeout, startTime, errMsg));
			return url;
		}

		// The last path segment becomes the file name in the proxy path; a URL without one cannot
		// be proxied.
		String fileName = Uri.parse(url).getLastPathSegment();
		if (fileName == null || "".equals(fileName))
		{
			String errMsg = "last segment" + ((fileName == null) ? " null" : " empty");
			TitanReport.instance().addReport(new TitanReport.GetUrl(
					url, "dl", TitanReport.GetUrl.ERROR_USER, timeout, startTime, errMsg));
			return url;
		}

		return resolveUrlWithWait(fileName, url, "dl", option, timeout);
	}

	synchronized static public String getVodUrl(String url, String option, int timeout)
	{
		String fileName = null;
		String protocol = "vod";
		if (appContext == null || url == null)
		{
			String errMsg = ((appContext == null) ? "context null" : "") +
					((url == null) ? "url null" : "");
			TitanReport.instance().addReport(new TitanReport.GetUrl(
					url, "vod", TitanReport.GetUrl.ERROR_USER, timeout, startTime, errMsg));
			return url;
		}

		fileName = Uri.parse(url).getLastPathSegment();
		if (fileName == null || "".equals(fileName))
		{
			String errMsg = "last segment" + ((fileName == null) ? " null" : " empty");
			TitanReport.instance().addReport(new TitanReport.GetUrl(
					url, "vod", TitanReport.GetUrl.ERROR_USER, timeout, startTime, errMsg));
			return url;
		}

		// The suffix test is case-sensitive, so "a.M3U8" stays in vod mode.
		if (fileName.endsWith(".m3u8") || fileName.endsWith(".m3u"))
		{
			protocol = "m3u8";
		}

		return resolveUrlWithWait(fileName, url, protocol, option, timeout);
	}
}
