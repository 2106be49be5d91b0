/*
 * Turns media URLs into P2P URLs through ServiceProxy, optionally after following HTTP redirects
 * to a final address. Redirects are resolved by probing each URL with automatic following turned
 * off and reading its Location header, until none comes back or a URL repeats. RedirectTask runs
 * that loop as an AsyncTask whose result the blocking callers wait for, while RedirectThread runs
 * it in the background and reports through OnUrlRedirectedListener. The getP2PUrl and getUrl
 * overloads differ only in the type, file id and option they pass.
 */
package vip.z4k.android.sdk.manager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class BusinessManager
{
	public static final String CHARACTERISTIC_FILE_ID = "fuid";
	private static final String TYPE_HLS = "hls";
	private static final String TYPE_VOD = "vod";
	private static final String TYPE_DOWNLOAD = "download";
	private static BusinessManager instance = null;

	public interface OnUrlRedirectedListener {
		public void onUrlRedirected(String p2pUrl);
	}

	class RedirectThread extends Thread {
		private String originalUrl;
		private String currentUrl;
		private OnUrlRedirectedListener listener;

		public RedirectThread(String originalUrl, String currentUrl, OnUrlRedirectedListener listener) {
			this.originalUrl = originalUrl;
			this.currentUrl = currentUrl;
			this.listener = listener;
		}

		@Override
		public void run() {
			if (TextUtils.isEmpty(currentUrl)) {
				Log.e("p2p", "url cannot be empty");
				return;
			}
			// After the loop currentUrl is the last URL that answered without a Location, or the
			// last one before a repeated URL, e.g. A->B->C leaves C. With no redirect it stays the input.
			String lastUrl = currentUrl;
			Set<String> seen = new HashSet<String>();
			do {
				currentUrl = lastUrl;
				seen.add(currentUrl);
				lastUrl = getRedirectLocation(lastUrl);
			} while (!TextUtils.isEmpty(lastUrl) && !seen.contains(lastUrl));

			if (listener != null) {
				// originalUrl holds the tag given to getUrl(tag, url, listener), so it becomes the
				// id here; the listener is called on this worker thread, not on the caller's.
				listener.onUrlRedirected(BusinessManager.this.getUrl(originalUrl, currentUrl));
			}
		}
	}

	private String getRedirectLocation(String url) {
		try {
			URL realUrl = new URL(url);
			Log.d("p2p", "get redirect url for " + url);
			HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
			// Must come before getHeaderField, which connects; with following on, the connection
			// would land on the final response and this hop's Location would be lost.
			conn.setInstanceFollowRedirects(false);
			String lastUrl = conn.getHeaderField("Location");
			conn.disconnect();
			if (!TextUtils.isEmpty(lastUrl)) {
				lastUrl = new URL(realUrl, lastUrl).toString();
				Log.d("p2p", "url " + url + " redirect to " + lastUrl);
			} else {
				Log.w("p2p", "url " + url + " isnot redirected");
			}
			return lastUrl;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	class RedirectTask extends AsyncTask<Object, String, String> {
		@Override
		protected String doInBackground(Object... params) {
			// A null URL yields null, and the blocking callers then keep their input unchanged.
			if (params[0] == null) {
				Log.e("p2p", "url is must");
				return null;
			}
			String url = params[0].toString();
			String lastUrl = url;
			Set<String> seen = new HashSet<String>();
			do {
				url = lastUrl;
				seen.add(url);
				lastUrl = getRedirectLocation(lastUrl);
			} while (!TextUtils.isEmpty(lastUrl) && !seen.contains(lastUrl));

			return url;
		}
	}

    public static BusinessManager getInstance()
    {
        if (null == instance)
        {
            instance = new BusinessManager();
        }

        return instance;
    }

    public int clearUploadRlim()
    {
    	ServiceProxy proxy = ServiceProxy.getInstance();
    	return ServiceProxy.clearUploadRlim();
    }

    public String getP2PUrl(String id, String url)
    {
    	return ServiceProxy.getUrl(url, null, null, id, null, null, null);
    }

    public String getP2PUrl(String id, String url, String type)
    {
    	return ServiceProxy.getUrl(url, null, null, id, type, null, null);
    }

    public String getP2PUrl(String id, String url, String type, String option)
    {
    	return ServiceProxy.getUrl(url, null, null, id, type, null, option);
    }

	/**
	 * Blocks the calling thread until the redirect chain is resolved; on interruption or failure
	 * the input URL is returned.
	 */
	public String getRedirectUrl(String url) {
		try {
			Object result = new RedirectTask().execute(url).get();
			if (result != null) {
				url = result.toString();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return url;
	}

    public String getUrl(String id, String url)
    {
    	return ServiceProxy.getUrl(url, null, null, id, "download", null, null);
    }

	public String getUrl(String id, String url, String fuid) {
		return getUrl(id, url, fuid, true);
	}

    /**
     * fuidFlag is set only when fuid is non-empty, so the flag and the file id are passed together
     * or both as null.
     */
    public String getUrl(String id, String url, String fuid, boolean redirect) {
    	String fuidFlag = null;
    	if (!TextUtils.isEmpty(fuid)) {
    		fuidFlag = CHARACTERISTIC_FILE_ID;
    	}
    	String finalUrl = url;
    	if (redirect) {
			try {
				Log.d("p2p", "new task to redirect url " + finalUrl);
				Object result = new RedirectTask().execute(finalUrl).get();
				if (result != null) {
					Log.d("p2p", "got redirected url " + result.toString());
					finalUrl = result.toString();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		return ServiceProxy.getUrl(finalUrl, fuidFlag, fuid, id, "download", null, null);
    }

	/**
	 * With a listener this returns the input URL at once and delivers the converted URL later;
	 * without one it converts synchronously with no redirect step.
	 */
	public String getUrl(String tag, String url, OnUrlRedirectedListener listener) {
		if (listener == null) {
			return getUrl(tag, url);
		} else {
			new RedirectThread(tag, url, listener).start();
			return url;
		}
	}

	public String getUrl(String id, String url, boolean redirect) {
		return getUrl(id, url, null, redirect);
	}

    public void setUploadRlim(int rate)
    {
    	ServiceProxy proxy = ServiceProxy.getInstance();
    	ServiceProxy.setUploadRlim(rate);
    }
}
