/*
 * Gathers device and app information for an Android app: total memory, model and OS version, the
 * app's version name, IMEI, a local IPv4 address, MAC addresses from several sources, the active
 * network type, and a random per-install ID. All methods are static. The only shared state is the
 * fixed thread pool and the cached install ID. The MAC helpers chain: getMacAddressNew falls back
 * to getMacAddress, which formats the eth0 bytes from getHardwareAddress, while getMacAddressCMD
 * tries the wlan0 file, then the eth0 file, then netcfg output. Most failures are passed to
 * ExceptionErrorCollectManager and turned into a default return value rather than thrown.
 */
package cn.belrafen.cinema.vclog.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主要用于获取设备信息
 */
public class AtvUtils {

    /**
     * Shared pool of 15 threads, created once in the static initializer and handed out by getPool;
     * nothing in this class shuts it down.
     */
    private static ExecutorService executorService;
    /**
     * Cached install ID; stays null until a getsIDid call succeeds, then is reused for the life of
     * the process.
     */
    private static String sID;
    /**
     * Name of the file in the app's private files directory that stores the install ID.
     */
    private static final String INSTALLATION = "INSTALLATION";
    private static final int THREAD_MAX_NUMBER = 15;
    /**
     * Paths that can be passed to getHardInfo as filePath; getTotalMemorySize uses its own literal
     * path instead of this constant.
     */
    public static final String meminfo = "/proc/meminfo";// 系统内存信息文件
    public static final String cpuinfo = "/proc/cpuinfo";


    static {
        executorService = Executors.newFixedThreadPool(THREAD_MAX_NUMBER);// 最多开启15个线程
    }

    /**
     * 获得设备总内存
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static long getDeviceMem(Context context) {
        long mTotalSize = 0;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memory);

        // MemoryInfo.totalMem only exists from API 16, which is why the method carries the
        // TargetApi annotation and checks the version first.
        if (AtvUtils.getSDKVersionNumber() < 16) {
            mTotalSize = AtvUtils.getTotalMemorySize(context) * 1024;
        } else {
            mTotalSize = memory.totalMem;
        }

        return mTotalSize;
    }

    /**
     * 获得机型型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }


    /**
     * 获得一些硬件信息 返回字符串
     *
     * @return
     */

    public static String getHardInfo(String filePath) {

        BufferedReader localBufferedReader = null;
        StringBuilder localStringBuilder = new StringBuilder();
        try {
            localBufferedReader = new BufferedReader(new FileReader(new File(filePath)));
            String line = null;
            while ((line = localBufferedReader.readLine()) != null) {
                if (line.trim().equals("")) {
                    continue;
                }
                String[] arrayOfString = line.split(":");
                if (arrayOfString.length > 1) {
                    // Every pair is prefixed with a comma so no first-item flag is needed; the one
                    // extra leading comma is cut off after the loop.
                    localStringBuilder.append(",");
                    localStringBuilder.append(arrayOfString[0].trim());
                    localStringBuilder.append(":");
                    localStringBuilder.append(arrayOfString[1].trim());
                }
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            PkLog.e("hard", "getCPUFeature error," + e.toString());
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    PkLog.e("hard", "getCPUFeature error," + e.toString());
                }
            }
        }

        String hardInfo = localStringBuilder.toString();
        if (hardInfo.startsWith(",")) {
            hardInfo = localStringBuilder.toString().substring(1);
        }

        return hardInfo;
    }


    /**
     * Returns the raw bytes of the interface named exactly "eth0". Returns null when no interface
     * has that name or when listing interfaces throws SocketException.
     */
    private static byte[] getHardwareAddress() {

        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();

            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                networkInterface.getName();
                if (networkInterface.getName().equals("eth0")) {
                    return networkInterface.getHardwareAddress();
                }
            }
        } catch (SocketException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取IMEI
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // Returns "" when the telephony lookup throws, such as a SecurityException when the
        // phone-state permission is not granted; otherwise it returns whatever getDeviceId gives.
        String id = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return id;
    }

    public static String getLocalIPV4Address() {

        String address = "192.168.1.1";

        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();

            while (enumeration.hasMoreElements()) {
                NetworkInterface iface = enumeration.nextElement();
                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        address = inetAddress.getHostAddress();
                        return address;
                    }
                }

            }
        } catch (SocketException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }

        return address;

    }

    /**
     * 获得本机的mac
     *
     * @return
     */
    public static String getMac() {
        String macSerial = "";
        String command = "cat /sys/class/net/wlan0/address ";
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";

            // Ends at the first line read or at end of stream, so at most one line is consumed.
            for (; line != null; ) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }
            input.close();
            ir.close();
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (pp != null) {
                pp.destroy();
            }
        }

        return macSerial;
    }


    /**
     * 返回16进制 MAC 地址, 如：ABCDEF11222一定要是XX:XX:XX:XX:XX:XX
     *
     * @param colon
     * @return
     */
    public static String getMacAddress(boolean colon) {
        StringBuffer strBuffer = new StringBuffer();
        try {
            byte[] macBytes = getHardwareAddress();

            if (macBytes != null) {
                for (int i = 0; i < macBytes.length; i++) {
                    String currentByteInStr = Integer.toHexString(macBytes[i] & 0XFF);
                    if (currentByteInStr.length() == 1) {
                        strBuffer.append("0");
                    }
                    strBuffer.append(currentByteInStr.toUpperCase());
                    if (colon) {
                        strBuffer.append(":");
                    }
                }
            }
            // With no address bytes and colon true, substring(0, -1) throws, and the catch below
            // turns that into the same "" result.
            if (colon) {
                return strBuffer.substring(0, strBuffer.length() - 1);
            } else {
                return strBuffer.toString();
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * wlan优先
     *
     * @return
     */
    public static String getMacAddressCMD() {

        String macSerial = "";


        // macSerial starts empty, so the wlan0 read always runs.
        if (StringUtils.isNull(macSerial)) {
            PkLog.d("Utils", "wlan0 gotten");

            String addressPath = "/sys/class/net/wlan0/address";
            BufferedReader input = null;
            try {
                input = new BufferedReader(new FileReader(new File(addressPath)));

                String line = null;

                // There is no break, so the last non-blank line of the file is the one kept.
                while ((line = input.readLine()) != null) {
                    if (line.trim().equals(""))
                        continue;
                    PkLog.d("Utils", "line is " + line);
                    macSerial = line.trim();
                    PkLog.d("Utils", "macSerial is " + macSerial);
                }

            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            } finally {
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
        }
        // Colons and zeros are stripped before the emptiness test, so "00:00:00:00:00:00" counts
        // as missing just like "".
        if (StringUtils.isNull(macSerial.replace(":", "").replace("0", ""))) {
            PkLog.d("Utils", "eth0 is gotten");
            String addressPath = "/sys/class/net/eth0/address";
            BufferedReader input = null;
            try {
                input = new BufferedReader(new FileReader(new File(addressPath)));

                String line = null;

                while ((line = input.readLine()) != null) {
                    if (line.trim().equals(""))
                        continue;
                    PkLog.d("Utils", "line is " + line);
                    macSerial = line.trim();
                    PkLog.d("Utils", "macSerial is " + macSerial);
                }

            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            } finally {
                try {
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
        }


        if (StringUtils.isNull(macSerial.replace(":", "").replace("0", ""))) {
            PkLog.d("Utils", "netcfg is gotten");
            String command = "netcfg";
            BufferedReader input = null;
            InputStreamReader ir = null;

            try {
                // Each netcfg line is split on whitespace, and only lines with exactly five fields
                // (name, state, IP, flags, MAC) are considered.
                Process pp = Runtime.getRuntime().exec(command);
                ir = new InputStreamReader(pp.getInputStream());
                input = new BufferedReader(ir);

                String line = null;

                // 逐行解析 netcfg 输出：名称 状态 IP 标志 MAC
                while ((line = input.readLine()) != null) {
                    if (line.trim().equals(""))
                        continue;
                    PkLog.d("Utils", "line is " + line);
                    String items[] = line.split("\\s+");

                    if (items.length == 5) {
                        String name = items[0].trim().toLowerCase();
                        String state = items[1].trim().toLowerCase();
                        String ipaddr = items[2].trim().toLowerCase();

                        // Skips p2p interfaces, any interface whose name starts with "lo",
                        // interfaces that are down, and entries bound to 127.0.0.1.
                        if (name.startsWith("p2p") || name.startsWith("lo") || state.equals("down") || ipaddr.startsWith("127.0.0.1")) {
                            continue;
                        }

                        macSerial = items[4].trim();
                        // An all-zero MAC is cleared so the loop goes on to the next interface;
                        // the first non-zero MAC ends the loop. If no line qualifies, the result
                        // is the earlier all-zero value, or "" after a zero netcfg entry.
                        if (StringUtils.isNull(macSerial.replace(":", "").replace("0", ""))) {
                            macSerial = "";
                        }
                        PkLog.d("Utils", "macSerial is " + macSerial);
                        if (StringUtils.isNotNull(macSerial)) {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            } finally {
                try {
                    if (input != null)
                        input.close();
                    if (ir != null)
                        ir.close();
                } catch (IOException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
        }
        return macSerial;
    }

    /**
     * wifi开启时通过WifiManager获取mac，否则读取eth0的mac
     *
     * @param context
     * @return
     */
    public static String getMacAddressNew(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
                String mac1 = (info != null) ? info.getMacAddress() : "";
                // 如果mac中存在： 例如 aa:bb:cc:dd:ee:ff 需要拆开来拼接成 aabbccddeeff返回
                String macAddress = "";
                if (mac1.contains(":")) {
                    String[] split = mac1.split(":");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < split.length; i++) {
                        sb.append(split[i]);
                    }
                    macAddress = sb.toString().toUpperCase();
                } else {
                    macAddress = mac1.toUpperCase();
                }

                return macAddress;
            } else {
                return getMacAddress(false);
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every caller gets the same pool, so tasks from all callers share at most 15 threads and
     * extra tasks wait in the executor's queue.
     */
    public static ExecutorService getPool() {
        return executorService;

    }

    /**
     * 获得sdk版本
     *
     * @return
     */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * 获得系统版本
     *
     * @return
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取系统总内存 适合API 15以下
     *
     * @param context 可传入应用程序上下文。
     * @return 系统总内存的大小，取自 /proc/meminfo 的 MemTotal。
     */
    public static long getTotalMemorySize(Context context) {
        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader localBufferedReader = new BufferedReader(fr, 2048);
            String memoryLine = localBufferedReader.readLine();
            String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
            localBufferedReader.close();
            totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return totalMemorySize;
    }

    /**
     * 获得当前版本号
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info;
            info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return "unknownVersion";
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot both create the file. The first call
     * writes a random UUID to INSTALLATION if the file is absent, then reads it back. The ID
     * survives restarts until the app's files directory is cleared. Unlike the other methods here,
     * failures are rethrown as RuntimeException; sID stays null, so the next call retries.
     */
    public synchronized static String getsIDid(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);

            try {
                // Write only when the file is missing, so an existing ID is never replaced.
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    /**
     * -1/0/1/2/3
     *
     * @param context
     * @return
     */
    public static int isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return -1;
        }
        switch (activeNetInfo.getType()) {
            // 代表移动网络
            case ConnectivityManager.TYPE_MOBILE:
                return 1;
            // 网络类型为wimax
            case ConnectivityManager.TYPE_WIMAX:
            // 网络类型为以太网
            case ConnectivityManager.TYPE_ETHERNET:
                return 2;
            // 网络类型为蓝牙
            case ConnectivityManager.TYPE_BLUETOOTH:
                return 3;
            // wifi 及其他网络
            default:
                break;
        }
        return 0;
    }

    /**
     * Reads the whole file into a buffer sized to its length and decodes it with the platform
     * default charset. A UUID string is plain ASCII, so it reads back exactly as written.
     */
    private static String readInstallationFile(File installation)
            throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * Creates or overwrites the file with a fresh 36-character random UUID string; getsIDid only
     * calls this when the file does not exist.
     */
    private static void writeInstallationFile(File installation)
            throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

}
