/*
 * Routes log lines to Android logcat and to an optional TitanLogCallback. Each d/e call writes to
 * logcat only while log2Console is set, and also sends "[tag] msg", plus ", err:" and the
 * throwable's text, to the callback. The two setters change the Java-side state and, unless
 * skipNative is true, send the same setting to the native layer through TitanSDK.
 */
package titan.sdk.android;

import android.util.Log;

public class TitanSDKLog
{
	static private boolean log2Console = true;
	static private TitanLogCallback logCallback = null;
	static private final String TAG = "TitanSDKLog";

	static private void notifyCallback(String tag, String msg, Throwable tr)
	{
		// The field is read once into a local, so a concurrent setLogCallback(null) cannot clear
		// it between the null test and the call.
		TitanLogCallback callback = logCallback;
		if (callback != null)
		{
			String cbMsg = null;
			if (tr == null)
			{
				cbMsg = String.format("[%s] %s", tag, msg);
			}
			else
			{
				cbMsg = String.format("[%s] %s, err:%s", tag, msg, tr.toString());
			}

			try {
				callback.onLog(cbMsg);
			} catch (Throwable e) {
				// Logs directly through Log.e, not e(), so a throwing callback does not loop back
				// into itself.
				Log.e(TAG, "onLog: ", e);
			}
		}
	}

	static public int d(String tag, String msg)
	{
		// Returns 0 when console output is off.
		int ret = 0;
		if (log2Console)
		{
			ret = Log.d(tag, msg);
		}

		notifyCallback(tag, msg, null);
		return ret;
	}

	static public int d(String tag, String msg, Throwable tr)
	{
		int ret = 0;
		if (log2Console)
		{
			ret = Log.d(tag, msg, tr);
		}

		notifyCallback(tag, msg, tr);
		return ret;
	}

	static public int e(String tag, String msg)
	{
		int ret = 0;
		if (log2Console)
		{
			ret = Log.e(tag, msg);
		}

		notifyCallback(tag, msg, null);		
		return ret;
	}

	static public int e(String tag, String msg, Throwable tr)
	{
		int ret = 0;
		if (log2Console)
		{
			ret = Log.e(tag, msg, tr);
		}

		notifyCallback(tag, msg, tr);
		return ret;
	}

	static public boolean getLog2Console()
	{
		return log2Console;
	}

	static public boolean isLogCallbackEnable()
	{
		return logCallback != null;
	}

	/**
	 * Unlike notifyCallback, the message goes to the callback unchanged, with no tag prefix, and
	 * nothing is written to logcat.
	 */
	static public void onLog(String msg)
	{
		TitanLogCallback callback = logCallback;
		if (callback != null)
		{
			try
			{
				callback.onLog(msg);
			}
			catch (Throwable err)
			{
				Log.e(TAG, "onLog: ", err);
			}
		}
	}

	static public void setLog2Console(boolean enable, boolean skipNative)
	{
		log2Console = enable;
		if (!skipNative)
		{
			try
			{
				TitanSDK.setLogConsoleWrap(enable);
			}
			catch (Throwable err)
			{
				// If the native call fails, the error is still logged, through e().
				TitanSDKLog.e(TAG, "setLog2Console:", err);
			}
		}
	}

	static public void setLogCallback(TitanLogCallback callback, boolean skipNative)
	{
		logCallback = callback;
		if (!skipNative)
		{
			boolean enable = (callback != null);
			try
			{
				TitanSDK.setLogCallbackWrap(enable);
			}
			catch (Throwable err)
			{
				TitanSDKLog.e(TAG, "setLogCallback:", err);
			}
		}
	}
}
