/*
 * Uncaught-exception handler that finishes each activity in BaseApplication's shared list, turns
 * voice off and then kills the app's own process, so a crash ends the app instead of leaving
 * screens open.
 */
package cn.belrafen.cinema.application;

import android.os.Process;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.PkLog;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    CrashHandler(PumpkinApplication app) {
        this.app = app;
    }

    final PumpkinApplication app;

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        for (int i = 0; i < BaseApplication.activities.size(); i++) {
            PkLog.i("sss",BaseApplication.activities.get(i).getLocalClassName());
            if(BaseApplication.activities.get(i) != null){
                BaseApplication.activities.get(i).finish();
            }
        }
        // Voice is switched off before the kill because nothing after killProcess runs.
        PumpkinGlobal.getInstance().setVoice(false);
        // 杀死App 进程  当前没任何界面
        Process.killProcess(Process.myPid());
    }
}
