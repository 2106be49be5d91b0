/*
 * Bound Android service that hosts the SDK. The first onBind copies configuration from the intent
 * extras into TitanSDKCore, starts it, and marks the service running; later binds return the same
 * binder without reconfiguring. Binder calls pass URL conversion straight to TitanSDKCore and let
 * the client register one callback that receives log lines. onDestroy stops the core and clears
 * serviceRunning, so the next bind starts it again. Requests to start the service with
 * startService are stopped at once.
 */
package titan.sdk.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

public class TitanService extends Service
{
	private final static String TAG = "TitanService";
	/**
	 * Registered with TitanSDKLog only while a client callback is set; it reads the static
	 * callback into a local and wraps each remote call in runNoException.
	 */
	private static TitanLogCallback logForwarder = new TitanLogCallback()
	{
		private static void invokeCallback(ITitanServiceCallback cb, String msg)
		{
			cb.onLog(msg);
		}

		@Override public void onLog(String msg)
		{
			ITitanServiceCallback cb = callback;
			if (cb != null)
				TitanUtils.runNoException(() -> invokeCallback(cb, msg));
		}
	};

	/**
	 * Holds a single client callback; a new registration replaces the old one.
	 */
	private static ITitanServiceCallback callback = null;
	/**
	 * Static, so it outlives a single service instance within the process.
	 */
	private static boolean serviceRunning = false;
	private final IBinder binder = new ITitanService.Stub()
		{
			@Override public String getDownloadUrl(String url, String option, int timeout)
			{
				return TitanSDKCore.getDownloadUrl(url, option, timeout);
			}

			@Override public String getVodUrl(String url, String option, int timeout)
			{
				return TitanSDKCore.getVodUrl(url, option, timeout);
			}

			@Override public void registerCallback(ITitanServiceCallback cb)
			{
				TitanSDKLog.d("ITitanService", "[TitanSDK]: registerLogCallback. ");
				callback = cb;
				// A null cb unregisters, and native log forwarding is switched off with it.
				TitanSDKLog.setLogCallback((null == cb) ? null : logForwarder, false);
			}

			@Override public void setLogConsole(boolean enable)
			{
				TitanSDKLog.setLog2Console(enable, false);
			}

			@Override public void setReportEnable(boolean enable)
			{
				TitanReport.setEnable(enable);
			}
		};

	@Override
	synchronized public IBinder onBind(Intent intent)
	{
		if (serviceRunning)
		{
			TitanSDKLog.d(TAG, "onBind: service running");
			return binder;
		}

		TitanSDKLog.d(TAG, "onBind: start service");
		serviceRunning = true;
		TitanSDKCore.setNativeLibraryDir(intent.getStringExtra("NATIVE_LIBRARY_DIR"));
		// A missing extra gives 0 for every int value; a 0 token makes TitanSDKCore.start return
		// without starting.
		TitanSDKCore.setToken(intent.getIntExtra("TOKEN", 0));
		TitanSDKCore.setListenPort(intent.getIntExtra("LISTEN_PORT", 0));
		TitanSDKCore.setPauseTimeout(intent.getIntExtra("PAUSE_TIMEOUT", 0));
		TitanSDKCore.setSleepTimeout(intent.getIntExtra("SLEEP_TIMEOUT", 0));

		ArrayList<String> bypassKeys = intent.getStringArrayListExtra("HTTP_REQUEST_HEADER_BYPASS_KEYS");
		if (bypassKeys != null)
		{
			for (String key : bypassKeys)
			{
				TitanSDKCore.addHttpHeaderBypassKey(key);
			}
		}

		bypassKeys = intent.getStringArrayListExtra("HTTP_RESPONSE_HEADER_BYPASS_KEYS");
		if (bypassKeys != null)
		{
			for (String key : bypassKeys)
			{
				TitanSDKCore.addHttpResponseHeaderBypassKey(key);
			}
		}

		ArrayList<String> requestHeaderLines = intent.getStringArrayListExtra("HTTP_REQUEST_HEADER_LINES");
		if (requestHeaderLines != null)
		{
			for (String line : requestHeaderLines)
			{
				// Request and response lines come from separate extras, so neither list uses
				// DIRECTION_BOTH.
				TitanSDKCore.addHttpHeaderLine(HttpDirection.DIRECTION_REQUEST, line);
			}
		}

		ArrayList<String> responseHeaderLines = intent.getStringArrayListExtra("HTTP_RESPONSE_HEADER_LINES");
		if (responseHeaderLines != null)
		{
			for (String line : responseHeaderLines)
			{
				TitanSDKCore.addHttpHeaderLine(HttpDirection.DIRECTION_RESPONSE, line);
			}
		}

		TitanSDKCore.start(this);

		return binder;
	}

	@Override
	public void onDestroy()
	{
		TitanSDKLog.d(TAG, "onDestroy: stop service");
		super.onDestroy();
		try
		{
			TitanSDKCore.stop();
		}
		catch (Throwable err)
		{
			TitanSDKLog.d(TAG, "onDestroy: failed. ", err);
		}

		// Cleared after stop so the next onBind configures and starts the core again.
		serviceRunning = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		TitanSDKLog.d(TAG, String.format("onStartCommand: why here? startId=%d", startId));
		// START_NOT_STICKY means the system does not restart the service for this request if the
		// process is killed.
		stopSelf(startId);
		return Service.START_NOT_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		TitanSDKLog.d(TAG, "onUnbind: ");
		return super.onUnbind(intent);
	}
}
