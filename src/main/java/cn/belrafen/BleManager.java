// Stands in for the Bluetooth LE device layer (scan, connect, notify, write): the devices in range
// are the stand-in headsets of stubs/java/stubs/device/ArHeadset.java.
package cn.belrafen;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import cn.belrafen.callback.BleGattCallback;
import cn.belrafen.callback.BleNotifyCallback;
import cn.belrafen.callback.BleScanCallback;
import cn.belrafen.callback.BleWriteCallback;
import cn.belrafen.data.BleDevice;
import cn.belrafen.data.BleScanState;
import cn.belrafen.exception.BleException;
import cn.belrafen.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.device.ArHeadset;

/**
 * The app's Bluetooth LE access. Scans run for the scan rule's timeout and report the devices
 * found; callbacks arrive on the main thread.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Map<String, ArHeadset> connected = new HashMap<>();
    private boolean enableLog;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    private final Runnable scanTimeout = this::finishScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.context = application;
    }

    public BleManager enableLog(boolean enable) {
        this.enableLog = enable;
        return this;
    }

    /** Connection attempts after a failure, and the pause between them. */
    public BleManager setReConnectCount(int count, long interval) {
        this.reConnectCount = count;
        this.reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        this.connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        this.operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }

    @SuppressWarnings("deprecation")
    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /**
     * Scans until the scan rule's timeout, reporting each device in range that advertises one of
     * the rule's services.
     */
    public void scan(BleScanCallback callback) {
        if (scanState == BleScanState.STATE_SCANNING) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        handler.post(() -> callback.onScanStarted(true));
        UUID[] services = scanRuleConfig.getServiceUuids();
        for (ArHeadset headset : ArHeadset.inRange()) {
            BleDevice found = new BleDevice(headset.bluetoothDevice(), -50, headset.advertisement());
            handler.post(() -> {
                if (scanCallback != callback) {
                    return;
                }
                callback.onLeScan(found);
                if (services == null || services.length == 0 || Arrays.asList(services).contains(headset.getService())) {
                    scanResults.add(found);
                    callback.onScanning(found);
                }
            });
        }
        handler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
    }

    public void cancelScan() {
        handler.removeCallbacks(scanTimeout);
        finishScan();
    }

    private void finishScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        scanState = BleScanState.STATE_IDLE;
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        if (callback != null) {
            List<BleDevice> results = new ArrayList<>(scanResults);
            handler.post(() -> callback.onScanFinished(results));
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && connected.containsKey(bleDevice.getMac());
    }

    private ArHeadset inRange(BleDevice bleDevice) {
        for (ArHeadset headset : ArHeadset.inRange()) {
            if (bleDevice != null && headset.getMac().equals(bleDevice.getMac())) {
                return headset;
            }
        }
        return null;
    }

    /**
     * Connects to the device when it is in range; otherwise the attempt fails.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        ArHeadset headset = inRange(bleDevice);
        handler.post(() -> {
            callback.onStartConnect();
            if (headset != null) {
                connected.put(bleDevice.getMac(), headset);
                callback.onConnectSuccess(bleDevice, null, 0);
                return;
            }
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_NOT_FOUND_DEVICE,
                    "device not reachable"));
        });
    }

    public void disconnectAllDevice() {
        connected.clear();
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        ArHeadset headset = bleDevice == null ? null : connected.get(bleDevice.getMac());
        if (headset != null) {
            headset.setNotifier(data -> handler.post(() -> callback.onCharacteristicChanged(data)));
            handler.post(callback::onNotifySuccess);
            return;
        }
        handler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER,
                "device not connected")));
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      byte function, BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, split, true, 0L, function, callback);
    }

    /**
     * Writes the data as a start packet [1,0,function,0], data packets [2,len,function,index]
     * (20 bytes of data each when split, else one), and an end packet [0,count,function,0]; with no
     * device connected the write fails.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, byte function,
                      BleWriteCallback callback) {
        ArHeadset headset = bleDevice == null ? null : connected.get(bleDevice.getMac());
        if (headset != null && data != null) {
            int size = split ? 20 : Math.max(data.length, 1);
            List<byte[]> packets = new ArrayList<>();
            packets.add(new byte[]{1, 0, function, 0});
            for (int i = 0, index = 0; i < data.length; i += size, index++) {
                int len = Math.min(size, data.length - i);
                byte[] packet = new byte[len + 4];
                packet[0] = 2;
                packet[1] = (byte) len;
                packet[2] = function;
                packet[3] = (byte) index;
                System.arraycopy(data, i, packet, 4, len);
                packets.add(packet);
            }
            packets.add(new byte[]{0, (byte) (packets.size() - 1), function, 0});
            for (int i = 0; i < packets.size(); i++) {
                byte[] packet = packets.get(i);
                int current = i + 1;
                handler.post(() -> {
                    headset.write(packet);
                    callback.onWriteSuccess(current, packets.size(), packet);
                });
            }
            return;
        }
        handler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER,
                "device not connected")));
    }
}
