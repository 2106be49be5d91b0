/*
 * Delivers the emulator-detection result to EmulatorManager, first clearing every callback and
 * message queued on manager.mainHandler and logging the result before notifyResult is called.
 */
package cn.belrafen.cinema.utils;

import com.welrafen.api.utils.LogUtil;

/**
 * 检测结束，回调结果
 */
final class EmulatorResultRunnable implements Runnable {

    final EmulatorManager manager;
    final boolean result;

    EmulatorResultRunnable(EmulatorManager manager, boolean result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void run() {
        // A null token removes all queued callbacks and messages, whatever token they were posted
        // with.
        manager.mainHandler.removeCallbacksAndMessages(null);
        LogUtil.d(manager.tag, "EmulatorDetectUtil complete,result is:" + result);
        manager.notifyResult(result);
    }
}
