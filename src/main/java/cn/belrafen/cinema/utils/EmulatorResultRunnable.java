package cn.belrafen.cinema.utils;

import com.welrafen.api.utils.LogUtil;

/**
 * 检测结束，回调结果
 */
final class EmulatorResultRunnable implements Runnable {

    final EmulatorCheckFunction checkFunction;
    final boolean result;

    EmulatorResultRunnable(EmulatorCheckFunction checkFunction, boolean result) {
        this.checkFunction = checkFunction;
        this.result = result;
    }

    @Override
    public final void run() {
        // Drops everything still queued on the manager's handler before reporting, so queued work
        // there cannot run after this result.
        checkFunction.manager.handler.removeCallbacksAndMessages(null);
        LogUtil.d(checkFunction.manager.tag, "EmulatorDetectUtil complete,result is:" + result);
        checkFunction.manager.notifyResult(result);
    }
}
