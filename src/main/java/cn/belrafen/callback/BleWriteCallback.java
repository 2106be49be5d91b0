package cn.belrafen.callback;

import cn.belrafen.exception.BleException;

public abstract class BleWriteCallback {

    /** Package current of total was written. */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
