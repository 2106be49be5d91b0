package cn.belrafen.cinema.activity.splash;

import com.belrafen.vcinemalibrary.utils.PkLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The emulator check's result, reported once by EmulatorManager; the splash flow goes on from here.
 */
class SplashEmulatorListener implements Function1<Boolean, Unit> {
    final SplashActivity activity;

    SplashEmulatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean isEmulator) {
        PkLog.d("SplashActivity", "---emulator check--->" + isEmulator);
        activity.init();
        return Unit.INSTANCE;
    }
}
