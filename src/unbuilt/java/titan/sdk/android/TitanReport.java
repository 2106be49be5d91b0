/*
 * Collects error reports keyed by URL plus error text, counts repeats, and posts them in batches
 * as a JSON array over HTTPS. addReport fills the pending map under the shared lock and starts a
 * Timer that runs ReportTask every 5 seconds. Each run swaps out the pending map, serializes the
 * batch, posts it, and merges it back if the post failed and there is room. After a success, posts
 * wait at least 30 seconds. An empty queue stops the timer. release marks the instance released,
 * schedules one final immediate flush and drops the singleton.
 */
package titan.sdk.android;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitanReport {

    private final long minReportIntervalMs = 30 * 1000;    //上报最小间隔ms
    private Timer timer;                                    //定时器
    /**
     * A failed batch is merged back only if the combined size is below this: 60 pending plus 50
     * failed is 110, so those 50 are dropped.
     */
    private final long maxPending = 100;                //请求队列最大长度
    private HashMap<String, GetUrl> pendingItems = new HashMap<String, GetUrl>(); //请求队列
    /**
     * Zero means the next run may post at once; it is reset whenever the timer stops.
     */
    private long lastReportTime = 0;                        //上次上报成功时间
    private final Object lock = new Object();
    private boolean released = false;

    private static TitanReport singleton = null;
    /**
     * Creates the instance lazily, so a call after release() builds a fresh one with an empty
     * queue.
     */
    public static TitanReport instance() {
        if(singleton == null)
            singleton = new TitanReport();;
        return singleton;
    }

    private static final String TAG = "TitanReport";
    private static final String CONFIG_FILE_NAME = "titan.config";
    private static String configDir;
    private static String deviceId;

    /**
     * Returns the cached id if one is set, and keeps returning null until configDir is set.
     * Otherwise it parses the first line of the config file as JSON and takes its "DID" field; on
     * a read or parse error the id stays unset and is retried on the next call.
     */
    private String loadDeviceId() {
        if (TextUtils.isEmpty(configDir) || !TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        File configFile = new File(configDir + File.separator + CONFIG_FILE_NAME);
        if (configFile.exists()) {
            try {
                try (FileReader fileReader = new FileReader(configFile);
                     BufferedReader bufferedReader = new BufferedReader(fileReader)) {
                    String did = bufferedReader.readLine();
                    JSONObject jsoDevice = new JSONObject(did);
                    deviceId = jsoDevice.getString("DID");
                }
            } catch (IOException | JSONException ex) {
                TitanSDKLog.e(TAG, "config file error: " + ex.getMessage());
            }
        }
        return deviceId;
    }

    /**
     * Static, so it applies to every instance; it is checked both when queueing and when posting.
     */
    private static boolean enabled = true;
    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    private class ReportTask extends TimerTask{
        public void flushReports() {
            // check is there any items to be reported
            synchronized (lock) {
                // Stopping here and clearing lastReportTime lets the next addReport start a new
                // timer whose first tick posts at once.
                if(pendingItems.size()==0) {
                    if(timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    lastReportTime = 0;
                    TitanSDKLog.d(TAG, "cancel schedule report when no item");
                    return;
                }
            }

            //not report too frequently
            if(System.currentTimeMillis() - lastReportTime < minReportIntervalMs) {
                // The items stay queued; with 5-second ticks and a 30-second minimum, only about
                // every sixth tick after a success reaches the post.
                return;
            }

            // get pendingItems and clear queue
            JSONArray array = new JSONArray();
            HashMap<String, GetUrl> recentItems;
            synchronized (lock) {
                // Swapping in a new map lets addReport keep queueing while the network post runs
                // outside the lock.
                recentItems = pendingItems;
                pendingItems = new HashMap<>();
                Iterator<GetUrl> iterator = recentItems.values().iterator();
                while (iterator.hasNext()) {
                    GetUrl item = iterator.next();
                    item.startTime = System.currentTimeMillis();
                    array.put(item.assemble());
                }
            }
            
            // https post
            boolean result = true;
            String host = "https://gw.report.example/report/error/v2?os=android&did=";
            host += loadDeviceId();
            host += "&sdkver=1.10.32";
            // The JSON text escapes slashes in URLs as backslash-slash; this turns them back into
            // plain slashes.
            String message = array.toString().replace("\\/", "/");
            // When disabled, result stays true, so the batch is treated as sent and discarded and
            // the throttle is restarted.
            if(enabled) {
                result = TitanHttpClient.postHttpMessage(host, message);
            }

            // if post fail, put back to queue
            synchronized (lock) {
                if(!released) {
                    if (result) {
                        lastReportTime = System.currentTimeMillis();
                    } else {
                        if (pendingItems.size() + recentItems.size() < maxPending) {
                            // A batch entry whose key was queued again during the post adds its
                            // count to the newer entry.
                            for (String key : recentItems.keySet()) {
                                GetUrl queued = pendingItems.get(key);
                                if (queued != null) {
                                    // Example: the batch held count 3 and the key was queued again
                                    // once during the post, so the newer entry ends with count 4.
                                    queued.count += recentItems.get(key).count;
                                } else {
                                    pendingItems.put(key, recentItems.get(key));
                                }
                            }
                        }
                    }
                } else {
                    // After release, the batch is not requeued whatever the post result, and this
                    // timer ends with this run.
                    if(timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    TitanSDKLog.d(TAG, "cancel schedule report when release " + this);
                    return;
                }
            }
        };

        /**
         * Catching everything keeps an exception from ending the Timer thread, which would
         * otherwise stop all later runs.
         */
        public void run() {
            try {
                flushReports();
            } catch (Throwable e) {
                TitanSDKLog.e(TAG, "task: " + e.getMessage());
            }
        }
    }

    /**
     * Holds one report. count starts at 0 and is raised by addReport; startTime is filled in when
     * a batch is flushed.
     */
    public static class GetUrl {
        public static String NO_ERROR = "ok";
        public static String ERROR_PORT = "port";
        public static String ERROR_PROXY = "proxy";
        public static String ERROR_URL_FORMAT = "m3u8";
        public static String ERROR_PROTOCOL = "protocol";
        public static String ERROR_USER = "user";

        String url;
        long startTime;
        long timestamp = System.currentTimeMillis();
        String streamType;
        int count;
        String error;
        String description;
        String mode = "GET_URL";
        long timeout;
        long sdkStart;

        public GetUrl(String url, String type, String error, long timeout, long sdkStart) {
            this(url, type, error, timeout, sdkStart, "");
        }

        public GetUrl(String url, String type, String error, long timeout, long sdkStart, String description) {
            this.url =  url; this.count = 0; this.streamType = type; this.error = error;
            this.description = description; this.timeout = timeout; this.sdkStart = sdkStart;
            // An empty URL keeps the map key and equals from failing on a null URL.
            if(url == null) this.url = "";
        }

        /**
         * On a JSON error it logs and returns the fields put so far.
         */
        public JSONObject assemble() {
            JSONObject json = new JSONObject();
            try {
                json.put("mode", mode);
                json.put("t0", startTime);
                json.put("url", url);
                json.put("styp", streamType);
                json.put("count", count);
                json.put("ts", timestamp);
                json.put("error", error);
                json.put("description", description);
                json.put("timeout", timeout);
                json.put("sdkstart", sdkStart);
            } catch (JSONException e) {
                TitanSDKLog.e(TAG, "json error: " + e.getMessage());
            }
            return json;
        }

        public boolean equals(Object opponent) {
            if( !(opponent instanceof GetUrl) ) {
                return false;
            } else {
                // Compares the same two fields that addReport joins into the map key.
                return this.url.equals(((GetUrl) opponent).url) && this.error.equals(((GetUrl) opponent).error);
            }
        }
    }

    /**
     * The key is url followed by error, so URL "u" with error "port" gives "uport". A first item
     * is stored with count 1. A repeat only raises the stored entry's count, and the passed object
     * is not kept.
     */
    public void addReport(final GetUrl item) {
        if(!enabled) {
            TitanSDKLog.d(TAG, "report disabled");
            return;
        }
        try{
            synchronized (lock) {
                if (!pendingItems.containsKey(item.url + item.error)) {
                    item.count++;
                    pendingItems.put(item.url + item.error, item);
                } else {
                    pendingItems.get(item.url + item.error).count++;
                }

                if (timer == null) {
                    TitanSDKLog.d(TAG, "start schedule report");
                    timer = new Timer();
                    // A zero delay means the first flush runs right away.
                    timer.scheduleAtFixedRate(new ReportTask(), 0, 5 * 1000); // 5s 上报
                }
            }
        } catch (Throwable e) {
            TitanSDKLog.e(TAG, "addReport: " + e.getMessage());
        }
    }

    /**
     * Clearing lastReportTime lets the one-shot task post at once, bypassing the 30-second
     * throttle. That task still works on this instance's queue even though instance() will now
     * return a new object. If no timer was running, nothing is flushed.
     */
    public void release() {
        try{
            synchronized (lock) {
                released = true;
                lastReportTime = 0;
                if(timer != null) {
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new ReportTask(), 0);
                }
                singleton = null;
                TitanSDKLog.d(TAG, "release report " + this);
            }
        } catch (Throwable e) {
            TitanSDKLog.e(TAG, "release: " + e.getMessage());
        }
    }

    public void setConfigDir(String configDir) {
        // configDir is static, so this sets it for every instance; loadDeviceId reads it only when
        // the id is first needed.
        this.configDir = configDir;

    }
}
