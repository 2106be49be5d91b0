/*
 * Timeout path of emulator detection: interrupts the detecting thread and reports false to
 * EmulatorManager whatever the thread would have found.
 */
package cn.belrafen.cinema.utils;

import com.welrafen.api.utils.LogUtil;

/**
 * 5秒后自动返回结果false
 */
final class EmulatorTimeoutRunnable implements Runnable {
    final EmulatorManager emulatorManager;
    final Thread thread;

    EmulatorTimeoutRunnable(EmulatorManager manager, Thread tThread) {
        emulatorManager = manager;
        thread = tThread;
    }

    @Override
    public final void run() {
        // interrupt only sets the thread's interrupt flag; detection stops only if its code checks
        // the flag or is blocked in an interruptible call.
        thread.interrupt();
        LogUtil.d(emulatorManager.tag, "five sec gone,result is:false");
        emulatorManager.notifyResult(false);
    }
}
