package cn.belrafen.callback;

import cn.belrafen.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /** A device matching the scan rule was found. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The scan ended (timed out or cancelled), with every device found. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /** Every advertisement received, matching or not. */
    public void onLeScan(BleDevice bleDevice) {
    }
}
