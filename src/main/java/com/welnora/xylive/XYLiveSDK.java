package com.welnora.xylive;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Java side of the xylivesdk native library. Each native call is wrapped so that, when the library
 * is not linked, it returns a fallback (-1, 0, empty string or the unchanged url) instead of
 * throwing UnsatisfiedLinkError.
 */
public class XYLiveSDK {
	private static final String LOG_TAG = "XYLiveSDK";
	public static final int VOD_MODE = 1;
	public static final int DOWNLOAD_MODE = 2;// 下载模式
	public static final int HLS_MODE = 3;

	static String version = "6.0.x";
	private static String sdkPath = "";
    static String extraInfo = "";
    /**
     * Random value in 0..9999 that tags every status report from this process.
     */
    static long sessionKey = new Random().nextInt(10000);
    static int logEnabled = 1;

	private static boolean libraryLoaded = false;

	/**
	 * TimeoutWatcher writes the flag file in sdkPath when a load runs over three seconds. While
	 * the file exists, loadsdk skips loading. Only its existence is tested here.
	 */
	static boolean hasLoadFlag() {
		Log.d("xyliveSDK", "path = " + sdkPath);
		try {
			FileInputStream fis = new FileInputStream(sdkPath + "/xysdkloadstatusfile.log");
			fis.close();
			Log.d("xyliveSDK", "sdk load file exist.");
			return true;
		} catch (FileNotFoundException e) {
			Log.d("xyliveSDK", "sdk load file not exist.");
			return false;
		} catch (IOException e) {
			return false;
		}
	}

    public static String downloadUrlRewrite(String url) {
        try {
            url = rewriteUrl(url, DOWNLOAD_MODE);
        } catch (UnsatisfiedLinkError e) {
        }
        return url;
    }

	static boolean deleteLoadFlag() {
		Log.d("xyliveSDK", "delete load flag file");
		File file = new File(sdkPath + "/xysdkloadstatusfile.log");
		if (file.exists()) {
			Log.d("xyliveSDK", "sdk load file has delete.");
			// The result of delete() is not checked, so true means only that the file existed.
			file.delete();
			return true;
		} else {
			Log.d("xyliveSDK", "sdk load file not exist.");
			return false;
		}
	}

	static boolean createLoadFlag() {
		Log.d("xyliveSDK", "path = " + sdkPath);
		try {
			FileOutputStream f = new FileOutputStream(sdkPath + "/xysdkloadstatusfile.log");
			// The content is a single "1". Readers check only that the file exists.
			f.write("1".getBytes());
			f.close();
			Log.d("xyliveSDK", "sdk load file save ok.");
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static String getInfoJson(String type) {
		try {
			return getInfoStringNative(type);
		} catch (UnsatisfiedLinkError e) {
			return "";
		}
	}

	public static String getInfoString() {
		try {
			return getInfoStatusNative();
		} catch (UnsatisfiedLinkError e) {
			return "";
		}
	}

	public static String getVersion() {
		String result;
		try {
			result = getVersionNative();
		} catch (UnsatisfiedLinkError e) {
			return "";
		}
		Log.d(LOG_TAG, "get sdk version, is " + result);
		return result;
	}

	// 初始化
	public static int init() {
		// Loading is attempted until it succeeds once. After a failed attempt, the next init call
		// tries again.
		if (!libraryLoaded) {
            try {
                System.loadLibrary("xylivesdk");
                libraryLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.d(LOG_TAG, "Can't load xylivesdk library: " + e);
            } catch (SecurityException e) {
                Log.d(LOG_TAG, "Encountered a security issue when loading xylivesdk library: " + e);
            }

			if (!libraryLoaded) {
                return (-1);
            }
		}

		try {
			return initNative();
		} catch (UnsatisfiedLinkError e) {
			return -1;
		}
	}

    public static int loadsdk(String path) {
        // If the flag exists, this reports it, asks the tracker whether to clear the flag and
        // returns -1 without loading. Otherwise it starts loading on a background thread and
        // returns 0 at once.
        sdkPath = path;

        if (hasLoadFlag()) {
            upload("[{\"act\":\"more\",\"msg\":\"load status file exist, stop load sdk ver=" + version + " key="
                    + sessionKey + " " + extraInfo + "\"}]");
            startReport();
            return -1;
        }

        new Thread(new SdkLoader()).start();
		return 0;
	}

    // 网络状态改变
	public static int networkChanged() {
		try {
			return networkChangedNative();
		} catch (UnsatisfiedLinkError e) {
			return -1;
		}
	}

	// 播放停止
	public static int playStreamStop(String url) {
		try {
			return stopTask(urlEncode(url));
		} catch (UnsatisfiedLinkError e) {
			return 0;
		}
	}

	// 视频地址重写
	public static String playUrlRewrite(String url) {
		try {
			url = rewriteUrl(url, HLS_MODE);
		} catch (UnsatisfiedLinkError e) {
		}
		return url;
	}

	public static int release() {
		try {
			return releaseNative();
		} catch (UnsatisfiedLinkError e) {
			return -1;
		}
	}

	// 日志开关
	public static int setLogEnable(int enable) {
        // Stored even if the native call fails, so SdkLoader can apply it once the library is
        // loaded.
        logEnabled = enable;
		try {
			return setLogEnableNative(enable);
		} catch (UnsatisfiedLinkError e) {
			return -1;
		}

	}

	/* 将字符串进行urlencode编码 */
	private static String urlEncode(String url) {
		// Characters up to 0xFF, including spaces and '%', pass through as they are. Only
		// characters above 0xFF become UTF-8 percent escapes: '€' (U+20AC) becomes %E2%82%AC.
		StringBuffer sb = new StringBuffer();
		byte[] bts = null;
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if ((c >= 0x0 && c <= 0xff)) {
				sb.append(c);
			} else {

				try {
					bts = String.valueOf(c).getBytes("utf-8");
				} catch (Exception e) {
					System.out.println(e);
					// If encoding fails, the character is dropped.
					bts = new byte[0];
				}
				for (int j = 0; j < bts.length; j++) {
					int ch = (int) bts[j];
					// Java bytes are signed, so adding 256 turns -30 back into 0xE2. Every byte
					// here is at least 0x80, which always gives two hex digits.
					if (ch < 0)
						ch += 256;
					sb.append("%" + Integer.toHexString(ch).toUpperCase());

				}
			}
		}
		String retstr = sb.toString();
		return retstr;
	}

	/**
	 * playUrlRewrite passes HLS_MODE and downloadUrlRewrite passes DOWNLOAD_MODE. If the link
	 * fails, the url is returned unchanged.
	 */
	private static String rewriteUrl(String url, int mode) {
		try {
			url = playUrlRewriteNative(url, mode);
		} catch (UnsatisfiedLinkError e) {
		}
		return url;
	}

    private static int startReport() {
        new Thread(new StartReporter()).start();
        return 0;
    }

    /**
     * Each report gets its own thread. The return value is always 0, whatever the outcome of the
     * post.
     */
    static int upload(final String body) {
        Log.d(LOG_TAG, "xylivesdk upload: " + body);
        new Thread(new UploadTask(body)).start();
        return 0;
    }

    private static native String getInfoStatusNative();

    private static native String getInfoStringNative(String type);

    private static native String getVersionNative();

    private static native int initNative();

    private static native int networkChangedNative();

    private static native String playUrlRewriteNative(String url, int mode);

    private static native int releaseNative();

    private static native int setLogEnableNative(int enable);

    private static native int stopTask(String url);
}
