package cn.belrafen.callback;

import cn.belrafen.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** The characteristic sent data. */
    public abstract void onCharacteristicChanged(byte[] data);
}
