/*
 * Model contract for the personal center; each request takes the listener that receives its
 * outcome.
 */
package cn.belrafen.cinema.activity.main.fragment.self.mode;

/**
 *
 * 个人中心的model
 */

public interface SelfMode {
    void submitScanResult(String device_id, OnLoadSelfListener onLoadSelfListener);
    void getUserData(OnLoadSelfListener onLoadSelfListener);
    void getInternationalUserData(OnLoadSelfListener onLoadSelfListener);
}
