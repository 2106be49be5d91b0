/*
 * Collects independent heuristics that guess whether the app runs on an emulator or PC-hosted
 * Android rather than a phone. The inputs are build constants, system properties read through
 * reflection, shell output, CPU info, device files, telephony, Bluetooth and the light sensor.
 * Each public check logs its verdict through PkLog and returns a boolean on its own.
 * isComputerPhone combines five of them, so the first positive check decides.
 * checkIsRunningInEmulator alone uses a score, answering true only when more than two signals
 * agree. Helpers swallow failures and return null or an empty string, which callers treat as
 * suspicious or as no match.
 */
package cn.belrafen.cinema.utils.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class EmulatorCheckUtil {

    private static String TAG = "EmulatorCheckUtil";

    /**
     * Paths checked by checkPipes; the existence of either one is enough for a positive result.
     */
    private static String[] devicePaths = {"/dev/socket/qemud", "/dev/qemu_pipe"};

    /**
     * 运行shell命令
     */
    private static String runShellCommand(String command) {
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream is = null;
        try {
            // Starts an interactive shell and feeds the command on its standard input rather than
            // as exec arguments, so the shell interprets the command line.
            process = Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            is = new BufferedInputStream(process.getInputStream());

            os.write(command.getBytes());
            os.write('\n');
            os.flush();
            // Closing stdin ends the shell's input, so sh exits after the single command and
            // waitFor below can return.
            os.close();

            process.waitFor();

            // The output is read only after the process has exited.
            return readStream(is);
        } catch (Exception e) {
            // Any failure, including an interrupted waitFor, yields null, which
            // checkIsRunningInEmulator counts as a suspect signal.
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // destroy ends the shell if it is still running after an exception.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 获取系统的信息通过反射调用系统的方法
     */
    private static String getSystemProperty(String propName) {
        String line;
        try {
            // SystemProperties is not in the public SDK, so it is located and invoked by
            // reflection; the static get(String) is called with a null receiver.
            Class sp = Class.forName("android.os.SystemProperties");
            Method getMethod = sp.getMethod("get", new Class[]{String.class});
            Object propertyService = getMethod.invoke(null, new Object[]{propName});
            // A null result or any Throwable, such as a missing class or denied access, maps to
            // null, which callers treat like an empty value.
            if (propertyService != null) {
                line = (String) propertyService;
                return line;
            } else {
                return null;
            }
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * 是否是真机或者虚拟机。intel和amd是模拟器
     */
    public static boolean checkIsNotRealPhone() {
        // readCpuInfo returns lowercased text, so the lowercase literals match any case in
        // /proc/cpuinfo; an empty string from a failed read gives false.
        String cpuInfo = readCpuInfo();
        if ((cpuInfo.contains("intel") || cpuInfo.contains("amd"))) {
            PkLog.d(TAG, "---checkIsNotRealPhone--->true");
            return true;
        }
        PkLog.d(TAG, "---checkIsNotRealPhone--->false");
        return false;
    }

    /**
     * 是否是模拟器
     */
    public static boolean checkIsRunningInEmulator() {
        // Each signal below adds one and the result is true only at three or more. For example,
        // empty baseband plus null board plus null platform gives 3.
        int suspectCount = 0;

        // 系统属性检测
        String basebandVersion = getSystemProperty("gsm.version.baseband");
        // The non-short-circuit | evaluates both sides, which works here because equals on a
        // literal accepts null.
        if (((basebandVersion == null) | ("".equals(basebandVersion)))) {
            suspectCount++;
        }
        String buildFlavor = getSystemProperty("ro.build.flavor");
        // Because | evaluates every operand, the vbox test carries its own null guard. A null or
        // empty flavor, or one containing vbox, adds one in total.
        if (((buildFlavor == null) | ("".equals(buildFlavor)))
                | ((buildFlavor != null) && (buildFlavor.contains("vbox")))) {
            suspectCount++;
        }

        String productBoard = getSystemProperty("ro.product.board");
        if ((productBoard == null | "".equals(productBoard))) {
            suspectCount++;
        }

        String boardPlatform = getSystemProperty("ro.board.platform");
        if (((boardPlatform == null) | ("".equals(boardPlatform)))) {
            suspectCount++;
        }

        // 主板与平台不一致
        if ((productBoard != null && boardPlatform != null) && !productBoard.equals(boardPlatform)) {
            suspectCount++;
        }

        // 进程cgroup信息检测
        String cpuAbi = runShellCommand("cat /proc/self/cgroup");
        if ((cpuAbi == null || cpuAbi.length() == 0)) {
            suspectCount++;
        }

        PkLog.d(TAG, "---suspectCount--->" + suspectCount + "---result--->" + (suspectCount > 2));
        if (suspectCount > 2) {
            return true;
        }
        return false;
    }

    /**
     * 模拟器检测二（检测模拟器上的某些文件）
     */
    public static boolean checkPipes() {
        // Returns on the first path that exists, so later paths are not checked once one is found.
        for (int i = 0; i < devicePaths.length; i++) {
            String filePath = devicePaths[i];
            File file = new File(filePath);
            if (file.exists()) {
                PkLog.v(TAG, "找到文件，是模拟器");
                PkLog.d(TAG, "---checkPipes--->true");
                return true;
            }
        }
        PkLog.i(TAG, "没找到文件，不是模拟器");
        PkLog.d(TAG, "---checkPipes--->false");
        return false;
    }

    /**
     * 判断此设备是否是模拟器
     */
    public static boolean isEmulator(Context context) {
        // Without a Context the telephony and package manager checks cannot run, so the method
        // reports no emulator.
        if (context == null) {
            PkLog.d(TAG, "---isEmulator 0--->false");
            return false;
        }

        // Asks the package manager whether any activity handles a dial intent for a sample tel:
        // number. A device with no dialer makes canResolverIntent false, which by itself marks an
        // emulator below.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction("android.intent.action.DIAL");
        boolean canResolverIntent = intent.resolveActivity(context.getPackageManager()) != null;
        PkLog.d(TAG, "---canResolverIntent--->" + canResolverIntent);

        // Conditions are OR-ed left to right, so any single match returns true, such as a
        // fingerprint starting with generic or containing test-keys. The SERIAL unknown test
        // applies only below SDK O, while the SERIAL android test applies on every level.
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase()
                .equals("android")
                || (!canResolverIntent)) {
            PkLog.d(TAG, "---isEmulator--->true");
            return true;
        }
        PkLog.d(TAG, "---isEmulator--->false");
        return false;
    }

    /**
     * 蓝牙为空检测
     */
    public static boolean notHasBlueTooth() {
        // getDefaultAdapter returns null when the device has no Bluetooth support.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            //蓝牙为空
            PkLog.i(TAG, "蓝牙为空");
            PkLog.d(TAG, "---notHasBlueTooth 0--->true");
            return true;
        } else {
            String BTName = mBluetoothAdapter.getName();
            // An adapter whose name is null or empty is treated the same as missing Bluetooth.
            if (TextUtils.isEmpty(BTName)) {
                PkLog.i(TAG, "蓝牙名字为空");
                PkLog.d(TAG, "---notHasBlueTooth 1--->true");
                return true;
            } else {
                PkLog.i(TAG, "蓝牙名字不为空:" + BTName);
                PkLog.d(TAG, "---notHasBlueTooth--->false");
            }
        }
        return false;
    }

    /**
     * 光传感器检测
     */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when no light sensor exists, which is read as a sign of a
        // non-phone device.
        Sensor light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == light) {
            PkLog.d(TAG, "---notHasLightSensorManager--->true");
            return true;
        }
        PkLog.d(TAG, "---notHasLightSensorManager--->false");
        return false;
    }

    /**
     * 检测cpu信息
     */
    public static String readCpuInfo() {
        String result = "";
        Process process = null;
        BufferedReader responseReader = null;
        try {
            // Runs cat by absolute path through ProcessBuilder, without a shell.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are appended without separators, so callers can rely only on substring
                // matches, not on line structure.
                sb.append(readLine);
            }
            responseReader.close();
            // If the process cannot be started or read, the IOException is ignored and the result
            // stays empty.
            result = sb.toString().toLowerCase();

        } catch (IOException ex) {
        } finally {
            try {
                if (responseReader != null) {
                    responseReader.close();
                }
            } catch (IOException ex) {
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    private static String readStream(BufferedInputStream is) {
        if (is == null) {
            return "";
        }
        // Reads in 512-byte chunks and stops after the first read that returns fewer than 512
        // bytes, or -1 at end of stream. For example, 700 bytes available at once are read as 512
        // then 188.
        byte[] bs = new byte[512];
        int len;
        StringBuilder builder = new StringBuilder();
        try {
            do {
                len = is.read(bs);
                if (len > 0) {
                    // Each chunk is decoded separately with the platform default charset.
                    builder.append(new String(bs, 0, len));
                }
            }
            while (len >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


    /**
     * 判断这个手机是否是电脑模拟器
     */
    public static boolean isComputerPhone(Context context) {
        // Short-circuit OR runs the checks in this order and stops at the first one that returns
        // true.
        return isEmulator(context) || notHasLightSensorManager(context) || notHasBlueTooth() ||
                checkIsNotRealPhone() || checkPipes();
    }
}
