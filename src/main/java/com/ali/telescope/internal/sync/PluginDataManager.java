/*
 * Holds process-wide plugin settings in static state: a map from plugin name to its config, a list
 * of force-disabled names and a version string. init records the key that names the config file,
 * reads the saved file or the bundled asset, and then either parses it or falls back to built-in
 * defaults. saveConfig writes a new JSON string to that file but leaves the in-memory state
 * unchanged. Only a later init rebuilds that state.
 */
package com.ali.telescope.internal.sync;

import android.content.Context;
import android.text.TextUtils;

import com.ali.telescope.internal.sync.model.PluginConfig;
import com.ali.telescope.util.FileUtils;
import com.ali.telescope.util.StreamUtils;
import com.ali.telescope.util.StrictRuntime;
import com.ali.telescope.util.TelescopeLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * plugin config data manager.[config from json]
 *
 */
public class PluginDataManager {

    /**
     * The names that isForceDisabled checks; a successful parse replaces the whole list.
     */
    private static ArrayList<String> forceDisabled = new ArrayList<>();

    /**
     * Keyed by plugin name; getPlugins returns this live map, not a copy.
     */
    private static Map<String, PluginConfig> pluginMap = new HashMap<>();

    /**
     * Set from the parsed config, or to "10" by loadDefaults; it stays null until one of them
     * succeeds.
     */
    public static String version;
    // last config string, prevent save the same config.
    private static String lastSaved = "";
    // config key, part of the config file name
    private static String configKey;

    /**
     * init
     *
     * @param context context instance
     * @param key     config key
     */
    public static void init(Context context, String key) {
        // This must be set before readConfig runs, because getConfigFile builds the file name from
        // it.
        configKey = key;
        String configStr = readConfig(context);
        // readConfig returns null on I/O failure, so an unreadable file and asset also lead to
        // defaults. If parsing fails instead, the previous settings stay, which on the first init
        // means empty collections rather than defaults.
        if (TextUtils.isEmpty(configStr)) {
            loadDefaults();
        } else {
            parseConfig(configStr);
        }
    }

    public static void clear() {
        pluginMap.clear();
        forceDisabled.clear();
    }

    /**
     * load default plugin config.
     */
    private static void loadDefaults() {
        // Empties the current collections in place before refilling them.
        clear();
        // CrashReportPlugin is both force-disabled and configured as disabled; every other default
        // plugin is enabled with no params.
        forceDisabled.add("CrashReportPlugin");
        pluginMap.put("CrashReportPlugin", new PluginConfig("CrashReportPlugin", false));
        pluginMap.put("CpuPlugin", new PluginConfig("CpuPlugin", true));
        pluginMap.put("StartPrefPlugin", new PluginConfig("StartPrefPlugin", true));
        pluginMap.put("PageLoadPlugin", new PluginConfig("PageLoadPlugin", true));
        pluginMap.put("SmoothPlugin", new PluginConfig("SmoothPlugin", true));
        pluginMap.put("MemoryPlugin", new PluginConfig("MemoryPlugin", true));
        pluginMap.put("MemoryLeakPlugin", new PluginConfig("MemoryLeakPlugin", true));
        pluginMap.put("AppEventDetectPlugin", new PluginConfig("AppEventDetectPlugin", true));
        pluginMap.put("MemBitmapPlugin", new PluginConfig("MemBitmapPlugin", true));
        pluginMap.put("FdOverflowPlugin", new PluginConfig("FdOverflowPlugin", true));
        pluginMap.put("MainThreadBlockPlugin", new PluginConfig("MainThreadBlockPlugin", true));
        pluginMap.put("MainThreadIoPlugin", new PluginConfig("MainThreadIoPlugin", true));
        pluginMap.put("ResourceLeakPlugin", new PluginConfig("ResourceLeakPlugin", true));
        pluginMap.put("UploadPlugin", new PluginConfig("UploadPlugin", true));
        version = "10";
    }

    /**
     * parse json config
     *
     * @param configStr json
     */
    private static void parseConfig(String configStr) {
        JSONObject configObj = null;
        String version = "";
        // These locals shadow the static fields, so a failed parse leaves the live state
        // untouched; that is why the assignments below are class-qualified.
        Map<String, PluginConfig> pluginMap = new HashMap<String, PluginConfig>();
        ArrayList<String> forceDisable = new ArrayList<String>();
        boolean isParseOk = false;

        try {
            configObj = new JSONObject(configStr);
            // A missing version, plugins array, name or enable key throws JSONException and
            // discards the whole config; forceDisable and params are optional.
            version = configObj.getString("version");
            if (configObj.has("forceDisable")) {
                JSONArray disableArray = configObj.getJSONArray("forceDisable");
                for (int i = 0; i < disableArray.length(); i++) {
                    forceDisable.add(disableArray.getString(i));
                }
            } else {
                TelescopeLog.i("PluginDataManager", "localConfig file no 'disable' phase!");
            }
            JSONArray pluginArray = configObj.getJSONArray("plugins");
            for (int i = 0; i < pluginArray.length(); i++) {
                JSONObject pluginObj = pluginArray.getJSONObject(i);
                String pluginName = pluginObj.getString("name");
                boolean enable = pluginObj.getBoolean("enable");
                JSONObject params = null;
                if (pluginObj.has("params")) {
                    params = pluginObj.getJSONObject("params");
                }
                // A repeated plugin name overwrites the earlier entry.
                pluginMap.put(pluginName, new PluginConfig(pluginName, enable, params));
            }
            isParseOk = true;
        } catch (JSONException e) {
            // Errors are reported and swallowed, and isParseOk stays false.
            StrictRuntime.onHandle("PluginDataManager", "localConfig file json error", e);
        } catch (Exception e) {
            StrictRuntime.onHandle("PluginDataManager", "localConfig file error", e);
        }

        if (isParseOk) {
            // Clearing first also empties any map or list a caller obtained earlier, before the
            // fresh collections replace them.
            clear();
            PluginDataManager.pluginMap = pluginMap;
            PluginDataManager.forceDisabled = forceDisable;
            PluginDataManager.version = version;
            // Remembering the loaded text lets saveConfig skip rewriting an identical config.
            lastSaved = configStr;
        }
    }

    public static Map<String, PluginConfig> getPlugins() {
        return pluginMap;
    }

    public static boolean isForceDisabled(String pluginName) {
        return forceDisabled.contains(pluginName);
    }

    /**
     * save config file to disk.
     *
     * @param configJsonStr json
     * @param context       context instance
     */
    public static void saveConfig(String configJsonStr, Context context) {
        // Skips empty input and any text equal to the last loaded or written config; for example,
        // saving the same JSON twice writes only once.
        if (!TextUtils.isEmpty(configJsonStr) && !configJsonStr.equals(lastSaved)) {
            File cfgFile = getConfigFile(context);
            if (!cfgFile.getParentFile().exists()) {
                cfgFile.getParentFile().mkdirs();
            }
            synchronized (lastSaved) {
                try {
                    FileUtils.writeFile(cfgFile, configJsonStr, Charset.forName("utf-8"));
                    // This is updated only after a successful write, so a failed write is tried
                    // again on the next identical call.
                    lastSaved = configJsonStr;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * read config file
     *
     * @param context context instance
     * @return file text
     */
    public static String readConfig(Context context) {
        File configFile = getConfigFile(context);
        String result = null;
        try {
            // An empty file counts as absent, and the bundled asset is read instead.
            if (configFile.exists() && configFile.length() > 0) {
                result = FileUtils.readFile(configFile, Charset.forName("utf-8"));
            } else {
                result = StreamUtils.readStream(context.getAssets().open("telescope/pluginConfig.json"), Charset.forName("utf-8"));
            }
        } catch (IOException e) {
            // Any read failure, including a missing asset, yields null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private static File getConfigFile(Context context) {
        String cacheDir = FileUtils.getDirPath(context, "config");
        File configDir = new File(cacheDir);
        if (!configDir.exists()) {
            configDir.mkdir();
        }

        // With key "main" this gives plugin_config_main.json; a null key gives
        // plugin_config_null.json.
        String fileName = String.format("plugin_config_%s.json", configKey);

        return new File(configDir, fileName);

    }


}
