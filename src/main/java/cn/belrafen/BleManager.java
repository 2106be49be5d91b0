// Stands in for the Bluetooth LE device layer (scan, connect, notify, write): no AR device can be
// reached here, so scans find nothing and connections, notifications and writes fail.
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

import java.util.Collections;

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
     * Scans until the scan rule's timeout; no device answers here, so the result is empty.
     */
    public void scan(BleScanCallback callback) {
        if (scanState == BleScanState.STATE_SCANNING) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        handler.post(() -> callback.onScanStarted(true));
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
            handler.post(() -> callback.onScanFinished(Collections.emptyList()));
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        return false;
    }

    /**
     * Tries to connect; the device cannot be reached here, so the attempt fails.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        handler.post(() -> {
            callback.onStartConnect();
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_NOT_FOUND_DEVICE,
                    "device not reachable"));
        });
    }

    public void disconnectAllDevice() {
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        handler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER,
                "device not connected")));
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      byte function, BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, split, true, 0L, function, callback);
    }

    /**
     * Writes the data (split into packages when asked); with no device connected the write fails.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, byte function,
                      BleWriteCallback callback) {
        handler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER,
                "device not connected")));
    }
}
