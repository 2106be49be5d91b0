package cn.belrafen.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
