package cn.belrafen.cinema.projectscreen.lebo;

import com.belrafen.projectionscreen.bean.DeviceInfo;

/**
 * Told by {@link LelinkHelper} what casting does. States: 1 receivers found, 2 search failed,
 * 3 no receiver found, 10 connected, 11 disconnected, 12 connection failed, 20 playing, 21 paused,
 * 22 completed, 23 stopped, 25 progress (extra: long[]{duration, position} in seconds), 26 play
 * failed.
 */
public interface IUIUpdateListener {

    void onUpdateText(String text);

    void onUpdateState(int state, Object extra);

    /**
     * The DLNA device now connected.
     */
    default void onDeviceChange(DeviceInfo deviceInfo) {
    }
}
