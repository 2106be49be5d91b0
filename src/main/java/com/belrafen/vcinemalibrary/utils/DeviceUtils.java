/*
 * Static helpers that read device facts from Android system services, Build fields, a shell read
 * of a sysfs file and reflection, and turn some of them into identifiers. The identifier methods
 * build on one another: getUniqueIdentification hashes the model, getIMEI and getLocalMacAddress
 * together. getIMEI persists its answer under the "device_imei" preference so later calls can
 * reuse it, and getUUID1 keeps a random UUID in a file for the same reason. Several methods catch
 * failures, report them to ExceptionErrorCollectManager and return a fallback such as an empty
 * string, a placeholder, zero or null.
 */
package com.belrafen.vcinemalibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceUtils {

    /**
     * Ignores context and prefixes the OS release, so release "12" gives "Android_12".
     */
    public static String getDeviceVersion(Context context) {
        String osVersion = Build.VERSION.RELEASE;
        return "Android_" + osVersion;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // widthPixels is an int but xdpi is a float, so the division is floating-point. For
        // example, 1080x1920 pixels at 400 dpi on both axes gives sqrt(2.7² + 4.8²) ≈ 5.5 inches,
        // which is below the 7-inch cut-off, so the result is false.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 7.0;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 获取IMEI，先使用缓存的15位值，否则使用deviceID，如果为空，则生成15位随机数字
     *
     */
    public static String getIMEI(final Context context) {
        // A cached value is reused only when it is exactly 15 characters long. Anything else is
        // looked up again, including a saved device ID of another length.
        String imei = SPUtils.getInstance().getString("device_imei");
        if (!TextUtils.isEmpty(imei) && imei.length() == 15) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId may throw, for example a SecurityException without the phone-state
        // permission. The failure is reported and treated as no ID, so the random fallback below
        // takes over.
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            imei = "";
        }
        // 很多时候通过TelephonyManager拿不到IMEI，所以需要自己生成。
        if (TextUtils.isEmpty(imei)) {
            imei = generateRandomDigits(15);

        }
        // The chosen value is persisted whether it is real or random, so the next call returns it,
        // provided it has 15 characters.
        SPUtils.getInstance().saveString("device_imei", imei);
        return imei;
    }

    /**
     * generate a string of random digits with specified length
     *
     * @param length number of digits to be generated
     */
    private static String generateRandomDigits(final int length) {
        // Each position is an independent digit from 0 to 9, so leading zeros are possible and the
        // result has exactly length characters. A length of 0 gives an empty string.
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context) {
        String mac;
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // A null manager or null connection info throws here and lands in the catch.
            @SuppressLint("HardwareIds") String localMac = wifiManager.getConnectionInfo().getMacAddress();
            return localMac;
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            // Any failure yields this fixed placeholder text instead of an exception.
            mac = "XX:XX:XX:XX:XX:XX";
        }
        return mac;
    }

    /**
     * 读取wifi的mac地址
     *
     * @return String
     */
    public static String getMac() {
        // Stays empty when the command prints nothing or the read fails.
        String result = "";
        Process pp = null;
        try {
            String Mac = "";

            // 读取wlan0的mac地址
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            try {
                // 去除多余空格
                while (Mac != null) {
                    Mac = input.readLine();
                    if (Mac != null) {
                        result = Mac.trim();
                        break;
                    }
                }
            } finally {
                input.close();
                ir.close();
            }
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (pp != null) {
                // The child process is destroyed on every path, including after an IOException.
                pp.destroy();
            }
        }
        return result;
    }

    public static boolean isOpenGps(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on does not make this
        // true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取UUID
     *
     *
     * @return 由设备ID、SIM序列号与Android_ID生成的UUID（Universally Unique IDentifier)
     */
    public static UUID getUUID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null return into the text "null", so the hashCode calls
        // below never see null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The androidId hash becomes the most significant bits. The least significant bits combine
        // the device-ID hash, shifted up 32 bits, with the SIM serial hash, so the same three
        // inputs always give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid;
    }

    /**
     * 生成UUID
     *
     * @return 随机UUID字符串
     */
    public static String genRandomStr() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();

    }

    /**
     * 将随机UUID缓存到文件，已存在时直接读取
     *
     * @return UUID字符串
     */
    public static String getUUID1(Context context) {
        String deviceId;

        // The path resolves to androiduuid.txt in the app's private files folder. Once the file
        // exists, its contents are returned, so the random value stays the same across calls.
        String strPath = context.getFilesDir().getPath() + File.separator + UUID_FILE_NAME;
        if (FileUtils.isExistsFilePath(strPath)) {
            deviceId = FileUtils.readFileToStr(strPath);
        } else {
            deviceId = genRandomStr();
            FileUtils.saveFileToSdcard(deviceId, strPath);
        }

        return deviceId;
    }

    //生成路径
    public static final String UUID_FILE_PATH = "/data" + File.separator;
    //生成的文件名
    public static final String UUID_FILE_NAME = "androiduuid.txt";


    /**
     * @return 移动设备信息
     */
    public static String getDeviceInfo() {
        String systemVersion = getSystemVersion();
        String deviceModel = getDeviceModel();

        String version = "Android";
        // getSystemVersion returns the bare release, so the else branch is what normally runs. For
        // example, model "X" with release "11" gives "X[Android_11]".
        if (systemVersion.contains("Android_")) {
            version = systemVersion;
        } else {
            version += "_" + systemVersion;
        }
        return deviceModel + "[" + version + "]";
    }


    /**
     * 获取魅族SmartBar的高度
     *
     * @return SmartBar高度，获取失败时为0
     */
    public static int getSmartBarHeight(Context context) {
        try {
            // Looks up a field on the internal dimen class by reflection. On builds that lack it,
            // getField throws and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("mz_action_button_min_height");
            // The field holds a resource ID, which getDimensionPixelSize converts into pixels for
            // this context's display.
            int height = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isMeizu() {
        // Exact, case-sensitive comparison against the brand string.
        return Build.BRAND.equals("Meizu");
    }

    public static Point getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getSize writes the width into x and the height into y, both in pixels.
        display.getSize(outPoint);
        return outPoint;
    }

    /**
     * 运营商的获取
     */
    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's operator code. Only the listed codes map to a name; a
        // null code or any other code returns an empty string.
        String IMSI = telephonyManager.getSimOperator();
        String providersName = "";
        if (IMSI != null) {
            if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007"))
                providersName = "中国移动";
            else if (IMSI.equals("46001"))
                providersName = "中国联通";
            else if (IMSI.equals("46003"))
                providersName = "中国电信";
        }
        return providersName;
    }

    /**
     * 手机信息的获取
     */
    public static String getDeviceInfoOnlyId(Context context) {
        JSONObject obj;
        try {
            obj = new JSONObject();

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();

            obj.put("mac", mac);

            // The fallback order is telephony device ID, then Wi-Fi MAC, then ANDROID_ID. A device
            // with no device ID therefore gets the mac value under both keys.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = mac;
            }

            if (StringUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            obj.put("device_id", deviceId);

            return obj.toString();

        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }

        // Reached only when something above threw, so callers get null rather than a JSON string.
        return null;
    }

    /**
     * 手机信息的获取电话号码
     *
     * @return 电话号码
     */
    public static String getPhoneNo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * 唯一标识
     * 摘要（www.手机型号IMEI号mac地址vcinema.cn）
     */
    public static String getUniqueIdentification(Context context) {
        // The parts are joined with fixed text before hashing. Because getIMEI may generate and
        // persist a random value, the result stays stable only as long as that preference and the
        // MAC address do.
        String result = "www." + getDeviceModel()
                + getIMEI(context)
                + getLocalMacAddress(context)
                + "belrafen.cn";
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        result = AppUtil.getMessageDigest(result.getBytes());
        return result;
    }

}
